package com.ralravo.android.application.ui.procedures;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.activity.ProcedureDocumentActivity;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.services.business.api.InitializationApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J22: documents added to a new and to an existing procedure, listed from the side menu, renamed, a document opened with its pages. */
@RunWith(RobolectricTestRunner.class)
public class ProcedureTest {

    @Test
    public void documentsAddedToProceduresAreListedRenamedAndOpened() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        CoreContext.getInstance().setSessionToken("procedure-test");
        CoreContext.getInstance().setAuthendicated(true);
        BusinessContext.getInstance().setLaunchedBusinessId("1");
        BusinessTabActivity host = Robolectric.buildActivity(BusinessTabActivity.class).setup().get();
        StandIn.settle();
        AddToProcedurePopUp popUp = popUp(host, "1021", "DOCUMENT", 1101, 1102);
        ((EditText) popUp.findViewById(R.id.etCreateNewPL)).setText("Opening");
        popUp.findViewById(R.id.btnSaveNewPL).performClick();
        StandIn.settle();
        popUp = popUp(host, "1022", "DOCUMENT_CONDITIONAL", 1103);
        ((ViewGroup) popUp.findViewById(R.id.llMultiPL)).getChildAt(0).performClick();
        popUp.findViewById(R.id.btnSaveMultiPL).performClick();
        StandIn.settle();

        ((NavigationView) host.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.navProcedures, 0);
        ProcedureActivity procedures = Robolectric.buildActivity(ProcedureActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        StandIn.settle();
        assertEquals(Arrays.asList("Opening"), names((RecyclerView) procedures.findViewById(R.id.rvProcedures)));
        rows((RecyclerView) procedures.findViewById(R.id.rvProcedures)).getChildAt(0).findViewById(R.id.itemProcedureLayout).performClick();
        ProcedureItemActivity items = Robolectric.buildActivity(ProcedureItemActivity.class, shadowOf(procedures).getNextStartedActivity()).setup().get();
        StandIn.settle();
        RecyclerView docs = (RecyclerView) items.findViewById(R.id.rvProceduresItems);
        assertEquals(Arrays.asList("Opening checklist", "Closing checklist", "Leave request"), names(docs));

        items.findViewById(R.id.btnEditProcedureItems).performClick();
        ((EditText) items.findViewById(R.id.etProcedureItemTitle)).setText("Morning");
        items.findViewById(R.id.btnEditProcedureItems).performClick();
        StandIn.settle();
        procedures.findViewById(R.id.btnEditProcedures).performClick();
        procedures.findViewById(R.id.btnEditProcedures).performClick();
        StandIn.settle();
        assertEquals(Arrays.asList("Morning"), names((RecyclerView) procedures.findViewById(R.id.rvProcedures)));

        rows(docs).getChildAt(0).findViewById(R.id.itemProcedureLayout).performClick();
        Activity document = Robolectric.buildActivity(ProcedureDocumentActivity.class, shadowOf(items).getNextStartedActivity()).setup().get();
        StandIn.settle();
        assertEquals("Machines", ((TextView) document.findViewById(R.id.pageTitle)).getText().toString());
    }

    private static AddToProcedurePopUp popUp(Activity host, String moduleId, String type, int... docs) {
        SparseBooleanArray selected = new SparseBooleanArray();
        for (int id : docs) selected.put(id, true);
        AddToProcedurePopUp popUp = new AddToProcedurePopUp(selected, moduleId, type, host);
        popUp.show();
        StandIn.settle();
        return popUp;
    }

    private static RecyclerView rows(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvProcedureName)).getText().toString());
        return names;
    }
}
