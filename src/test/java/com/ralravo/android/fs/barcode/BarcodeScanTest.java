package com.ralravo.android.fs.barcode;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralravo.android.Start;
import com.ralravo.android.application.ui.action.LaunchBarcodeScannerActivityAction;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.activity.GenericTabGroupActivity;
import com.ralravo.android.core.ui.RalravoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    /**
     * From the menu tab of an app opened from the launcher, the scanner (which no screen of the app starts:
     * its launch action is run on the tab's screen) reads a QR code off the camera; the tab group gets the
     * result and shows its text.
     */
    @Test
    public void scannedCodeShownByTheTabGroup() throws Exception {
        Start host = new Start();
        host.launch();
        host.step("tap:Coffee and bakery");
        host.step("tap:Harbor Cafe");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GenericTabGroupActivity group = (GenericTabGroupActivity) ((DashboardActivity) host.top()).getCurrentActivity();
        RalravoActivity tab = (RalravoActivity) group.getCurrentActivity();
        new LaunchBarcodeScannerActivityAction().run(tab, tab.getController());
        host.follow();
        BarcodeScannerActivity scanner = (BarcodeScannerActivity) host.top();
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceView surface = (SurfaceView) root.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Field field = scanner.getCameraManager().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(frame("CARD-4711", size));
        for (int i = 0; i < 200 && !scanner.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = host.follow();
        assertTrue(shown, host.top() instanceof DashboardActivity && shown.contains("[dialog]") && shown.contains("CARD-4711"));
        assertFalse(host.step("tap:Update").contains("CARD-4711"));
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
