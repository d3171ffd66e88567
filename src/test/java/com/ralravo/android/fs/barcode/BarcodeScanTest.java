package com.ralravo.android.fs.barcode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.action.LaunchBarcodeScannerActivityAction;
import com.ralravo.android.application.ui.activity.CatalogsActivity;
import com.ralravo.android.application.ui.activity.GenericTabGroupActivity;
import com.ralravo.android.application.ui.activity.LaunchVPubActivity;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.services.business.api.InitializationApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    /** From a tab of an open app, the scanner reads a QR code off the camera and the tab group shows its text. */
    @Test
    public void scannedCodeShownByTheTabGroup() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent open = new Intent(app, LaunchVPubActivity.class).putExtra("BUSINESS_ID", "1")
                .putExtra("APPLICATION_ID", "101").putExtra("APPLICATION_NAME", "Harbor Cafe");
        Robolectric.buildActivity(LaunchVPubActivity.class, open).setup().get();
        StandIn.settle();
        RalravoActivity tab = Robolectric.buildActivity(CatalogsActivity.class,
                new Intent(app, CatalogsActivity.class).putExtra("MODULE_ID", "1011")).setup().get();
        new LaunchBarcodeScannerActivityAction().run(tab, tab.getController());
        Intent scan = shadowOf(app).getNextStartedActivity();
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, scan).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceView surface = (SurfaceView) root.getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field field = scanner.getCameraManager().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        ((ShadowCamera) org.robolectric.shadow.api.Shadow.extract(camera)).invokePreviewCallback(frame("CARD-4711", size));
        for (int i = 0; i < 200 && !scanner.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // The result reaches the tab group that hosts the screen (under Robolectric a group can't start its child).
        GenericTabGroupActivity group = Robolectric.buildActivity(GenericTabGroupActivity.class,
                new Intent(app, GenericTabGroupActivity.class).putExtra("MODULE_ID", "none")).setup().get();
        group.onActivityResult(0, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("CARD-4711", shadowOf(shown).getMessage().toString());
    }

    /** The camera's preview frame (NV21) of a QR code filling the middle of the picture. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 0xff);
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y)) data[(top + y) * size.width + left + x] = 0;
        return data;
    }
}
