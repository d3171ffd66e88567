package com.ralravo.android.application;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ralravo.android.StandIn;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Submission;
import com.sybetix.android.database.model.SubmissionDao;
import com.sybetix.android.document.rest.PendingSubmissionResult;
import com.sybetix.android.document.rest.api.DocumentRestApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void submissionQueuedOfflineIsKeptAndResentWhenTheNetworkComesBack() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        // server settings the app's start gives (see res/values/server.xml)
        InitializationApi.getInstance().setServerUrlProtocol("https");
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        SubmissionDao dao = DatabaseContext.getInstance().getDaoSession().getSubmissionDao();
        // the row DocumentController's offline branch writes for the first page of "Opening checklist"
        Submission queued = new Submission();
        queued.setDocId(1101L);
        queued.setApplicationId(101L);
        queued.setBusinessId(1L);
        queued.setLastCompletedPage(1111L);
        queued.setCompletedPageIds("1111");
        queued.setCompletedDates("2024-01-02T10:00:00.000Z");
        queued.setCompletedPageActionIds("1121");
        queued.setPageFeedbackIds("1");
        queued.setPageFeedbackValues("all on");
        dao.insert(queued);

        // a pending-submissions reply replaces the stored submissions but keeps the queued one
        new DocumentRestApiClient().pendingDocuments(LocationSessionUtils.getConsumerLocationInfo());
        assertEquals(1, dao.count());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, false));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.settle();
        assertNull(dao.load(queued.getId()).getSubmissionId());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.settle();

        assertNotNull(dao.load(queued.getId()).getSubmissionId());
        PendingSubmissionResult pending = new DocumentRestApiClient().pendingDocuments(LocationSessionUtils.getConsumerLocationInfo());
        assertEquals(1, pending.getPendingSubmissions().size());
        assertEquals(1101L, (long) pending.getPendingSubmissions().get(0).getDocId());
    }
}
