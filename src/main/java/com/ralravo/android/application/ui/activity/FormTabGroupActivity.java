/*
 * Hosts one module inside an activity group. It loads the module named by the MODULE_ID extra and
 * starts, as the group's child, either a BlankActivity when the module is unauthorized or a
 * FormActivity for that module. onReOrder repeats that choice after showing the dashboard action
 * bar. Results for gallery picks, camera captures and the slider menu arrive here; bitmaps go to
 * FormBuilder, and the current child's reload or refresh flags are cleared. createDialog builds
 * the exit confirmation dialog.
 */
package com.ralravo.android.application.ui.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.gaf.ui.FormBuilder;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Module;

import java.io.FileNotFoundException;
import java.util.Random;

public class FormTabGroupActivity extends RalravoActivityGroup
{

    /**
     * Module loaded in onCreate and reused by onReOrder; when the id matches no stored row it
     * stays null, and no child is started.
     */
    private Module module;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with MODULE_ID; getExtras() is dereferenced
        // without a null check.
        String module_id = extras.getString("MODULE_ID");
        this.module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module_id);
        if (this.module != null)
        {
            if (ApplicationContext.getInstance().isUnAuthorizedModule(this.module.getId()))
            {
                // BlankActivity is started under a fixed child id, while each FormActivity start
                // gets a random suffix.
                startChildActivity("com.ralravo.android.application.ui.activity.BlankActivity", new Intent(this, BlankActivity.class));
            }
            else
            {
                Intent formActivity = new Intent(this, FormActivity.class);
                formActivity.putExtra("MODULE_ID", this.module.getId());
                // Appending Random.nextInt() makes the child id differ on each start, for example
                // the class name followed by -1482937 or 55012.
                startChildActivity("com.ralravo.android.application.ui.activity.FormActivity" + new Random().nextInt(), formActivity);
            }
        }

    }

    public void onReOrder()
    {
        super.onReOrder();
        // Shows the dashboard's action bar again on reorder, but only if the dashboard instance
        // exists.
        if (DashboardActivity.getINSTANCE() != null)
            DashboardActivity.getINSTANCE().getActionBar().show();

        if (module != null)
        {
            if (ApplicationContext.getInstance().isUnAuthorizedModule(this.module.getId()))
            {
                startChildActivity("com.ralravo.android.application.ui.activity.BlankActivity", new Intent(this, BlankActivity.class));
            }
            else
            {
                Intent formActivity = new Intent(this, FormActivity.class);
                formActivity.putExtra("MODULE_ID", this.module.getId());
                startChildActivity("com.ralravo.android.application.ui.activity.FormActivity" + new Random().nextInt(), formActivity);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Same gallery decoding as FormActivity, but toasts use the current child as their
        // context, and the child's reload flag is cleared even when decoding fails.
        if (requestCode == IInputWidgetConstants.RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data)
        {
            Uri selectedImage = data.getData();
            ContentResolver cr = this.getBaseContext().getContentResolver();
            Bitmap bitmap;
            try
            {
                bitmap = BitmapFactory.decodeStream(cr.openInputStream(selectedImage));
                FormBuilder.setInputBitMap(data.getStringExtra("LOAD_IMAGE_VIEW_ID"), bitmap);

            }
            catch (FileNotFoundException e)
            {
                Toast.makeText(this.getLocalActivityManager().getCurrentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
            catch (OutOfMemoryError e)
            {
                Toast.makeText(this.getLocalActivityManager().getCurrentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            ((RalravoActivity) this.getLocalActivityManager().getCurrentActivity()).setNeedReloading(false);

        }
        else if (requestCode == IInputWidgetConstants.RESULT_CAMERA_IMAGE && resultCode == RESULT_OK && null != data)
        {
            // With no "data" extra, nothing is passed to FormBuilder, whereas FormActivity passes
            // null in that case; the child's reload flag is cleared either way.
            if (data.hasExtra("data"))
            {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                FormBuilder.setInputBitMap(data.getStringExtra("LOAD_IMAGE_VIEW_ID"), photo);
                ((RalravoActivity) this.getLocalActivityManager().getCurrentActivity()).setNeedReloading(false);
            }
            ((RalravoActivity) this.getLocalActivityManager().getCurrentActivity()).setNeedReloading(false);
        }
        else if (requestCode == 0)
        {
            // Same result codes as FormActivity, applied to the current child, which is expected
            // to be a RalravoActivity.
            if (resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE)
            {
                ((RalravoActivity) this.getLocalActivityManager().getCurrentActivity()).setNeedRefresh(false);
            }
            else if (resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH)
            {
                ((RalravoActivity) this.getLocalActivityManager().getCurrentActivity()).setNeedReloading(false);
                // The refresh task runs with the current child activity as its context, not the
                // group.
                new AppRefreshTask(this.getLocalActivityManager().getCurrentActivity()).execute();
            }
        }
    }

    @Override
    protected void createDialog(final Context context)
    {
        // The dialog cannot be cancelled with back or an outside tap, so the user must choose one
        // of the two buttons.
        AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
        alertDlg.setMessage("Are you sure you want to exit from vPub?");
        alertDlg.setCancelable(false);
        alertDlg.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
                // Yes clears the channels and opens BusinessTabActivity as a new task that
                // replaces the current one, passing Selection "1" and the return flag. It then
                // finishes this group.
                Intent intent = new Intent(context, BusinessTabActivity.class);
                intent.putExtra("Selection", "1");
                intent.putExtra("fromvPub", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ChannelContext.getInstance().setChannels(null);
                startActivity(intent);
                finish();
                // The exit slides out to the left with no enter animation.
                overridePendingTransition(0, R.anim.anim_slide_out_left);
            }
        });
        // No only dismisses the dialog.
        alertDlg.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        alertDlg.create().show();
    }

}
