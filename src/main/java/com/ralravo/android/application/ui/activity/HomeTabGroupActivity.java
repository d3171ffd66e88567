/*
 * Hosts the home tab's child screen. On creation, and again on every reorder, it looks up the
 * module stored under "custom-home". When that module is unauthorized, it starts BlankActivity as
 * the child; otherwise it starts HomeActivity with the module id and the module's first page. When
 * no such module exists, no child is started. Its exit dialog asks for confirmation, then clears
 * the channel list, restarts BusinessTabActivity as a new task and finishes this group.
 */
package com.ralravo.android.application.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.sybetix.android.database.model.Module;

import java.io.Serializable;
import java.util.Random;

public class HomeTabGroupActivity extends RalravoActivityGroup {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is keyed by module name, so a missing "custom-home" entry yields null and the
        // whole selection below is skipped.
        Module module = ApplicationContext.getInstance().getNameModuleMap().get("custom-home");
        if (module != null) {
            if (ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
                // An unauthorized module gets a placeholder child under a fixed id (the class
                // name) instead of the home page.
                this.startChildActivity(BlankActivity.class.getName(), new Intent(this, BlankActivity.class));
            } else {
                Intent intent = new Intent(this, HomeActivity.class).putExtra("MODULE_ID", module.getId());
                // Only the first page is passed, under key "page".
                if (module.getPages().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("page", (Serializable) module.getPages().get(0));
                    intent.putExtras(bundle);
                }
                // The child id is the class name plus a random int, which may be negative (for
                // example the name followed by -1372), so repeated starts almost never reuse an
                // id.
                this.startChildActivity(HomeActivity.class.getName() + new Random().nextInt(), intent);
            }
        }
    }

    @Override
    public void onReOrder() {
        super.onReOrder();
        // The dashboard's static instance is null when no dashboard exists; the action bar is
        // shown again only when there is one.
        if (DashboardActivity.getINSTANCE() != null) {
            DashboardActivity.getINSTANCE().getActionBar().show();
        }
        // Same selection as onCreate, so each reorder starts a fresh home or blank child from the
        // current authorization state.
        Module module = ApplicationContext.getInstance().getNameModuleMap().get("custom-home");
        if (module != null) {
            if (ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
                this.startChildActivity(BlankActivity.class.getName(), new Intent(this, BlankActivity.class));
            } else {
                Intent intent = new Intent(this, HomeActivity.class).putExtra("MODULE_ID", module.getId());
                if (module.getPages().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("page", (Serializable) module.getPages().get(0));
                    intent.putExtras(bundle);
                }
                this.startChildActivity(HomeActivity.class.getName() + new Random().nextInt(), intent);
            }
        }
    }

    /**
     * Builds the exit confirmation; "Yes" leaves to the business tabs, and "No" only closes the
     * dialog.
     */
    @Override
    protected void createDialog(final Context context) {
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
        alertDlg.setMessage("Are you sure you want to exit from vPub?");
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must choose Yes or
        // No.
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(context, BusinessTabActivity.class);
                intent.putExtra("Selection", "1");
                intent.putExtra("fromvPub", true);
                // NEW_TASK with CLEAR_TASK discards the current task, so BusinessTabActivity
                // becomes the root and back cannot return to this group.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The channel list is cleared before leaving, so the next screen starts without
                // the old channels.
                ChannelContext.getInstance().setChannels(null);
                startActivity(intent);
                HomeTabGroupActivity.this.finish();
                // Runs after finish: no enter animation, and this screen slides out to the left.
                overridePendingTransition(0, R.anim.anim_slide_out_left);
            }
        });
        alertDlg.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // not required.
            }
        });
        AlertDialog alert = alertDlg.create();
        alert.show();
    }

}
