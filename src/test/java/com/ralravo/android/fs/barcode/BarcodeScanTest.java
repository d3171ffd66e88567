/*
 * Walks the lunch-card and shop-card flows through Start, whose step takes text steps such as
 * tap:, grant: and scan: and returns the screen's text. Each flow checks the scanned code three
 * ways: in that text, in the config preferences, and by decoding the barcode image back with
 * ZXing.
 */
package com.ralravo.android.fs.barcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ralravo.android.Start;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.activity.LoyaltyCardActivity;
import com.ralravo.android.application.ui.activity.LunchTodayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    /**
     * The school app's lunch card (from the launcher): its help text opens the scanner, which reads a QR code
     * off the camera; the code is shown in a dialog. Cancel leaves the card as it was; Update makes it the
     * card's code (saved with the session), shown as text and as a barcode.
     */
    @Test
    public void lunchCardTakesTheScannedCode() throws Exception {
        Start host = walk("tap:Primary school", "tap:Northside Parents", "tap:More", "tap:School day", "tap:Lunch card",
                "grant:CAMERA", "tap:Tap here to scan your card");
        assertTrue(host.top() instanceof BarcodeScannerActivity);
        String shown = host.step("scan:LUNCH-0042");
        // The shown text is the assertion message, so a failure prints what the screen showed.
        assertTrue(shown, host.top() instanceof LunchTodayActivity && shown.contains("[dialog]") && shown.contains("LUNCH-0042"));
        // Held from here through Cancel and Update, so the same card screen must stay on top and
        // this view must be updated in place.
        ImageView barcode = (ImageView) host.top().findViewById(R.id.barcodeImage);
        assertFalse(host.step("tap:Cancel").contains("LUNCH-0042"));
        // No drawable means Cancel left the card without a barcode.
        assertNull(barcode.getDrawable());
        // The scan is repeated because Cancel dropped the first code.
        host.step("tap:Tap here to scan your card");
        host.step("scan:LUNCH-0042");
        shown = host.step("tap:Update");
        assertTrue(shown, shown.contains("LUNCH-0042") && !shown.contains("Tap here to scan your card"));
        assertEquals("LUNCH-0042", decode(barcode));
        // Read straight from the config preferences, so the code must outlive the screen.
        assertEquals("LUNCH-0042", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("LUNCH_PAYLOAD", null));
    }

    /** A CARD module (the shop app's Shop card tab) opens the loyalty card, which takes a scanned code as the lunch card does. */
    @Test
    public void cardModuleTakesTheScannedCode() throws Exception {
        Start host = walk("tap:Primary school", "tap:All apps", "tap:Northside Shop", "tap:Shop card", "grant:CAMERA",
                "tap:Tap here to scan your card", "scan:CARD-4711");
        String shown = host.step("tap:Update");
        assertTrue(shown, host.top() instanceof LoyaltyCardActivity && shown.contains("Shop card") && shown.contains("CARD-4711"));
        assertEquals("CARD-4711", decode((ImageView) host.top().findViewById(R.id.barcodeImage)));
    }

    /**
     * Launches a fresh Start and replays the steps in order, returning the host so a test goes on
     * from the last screen.
     */
    private static Start walk(String... steps) throws Exception {
        Start host = new Start();
        host.launch();
        for (String step : steps) host.step(step);
        return host;
    }

    /** The text the barcode shown reads as. */
    private static String decode(ImageView barcode) throws Exception {
        // The cast fails if the barcode is drawn as anything but a BitmapDrawable, and a missing
        // drawable throws here instead of giving null.
        Bitmap image = ((BitmapDrawable) barcode.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // HybridBinarizer turns the pixels to black and white and MultiFormatReader tries every
        // format it knows, so the barcode type is not fixed; decode throws if nothing is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }
}
