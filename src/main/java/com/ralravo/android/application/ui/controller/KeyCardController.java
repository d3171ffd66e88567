package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.application.ui.action.CloseLoginActivityAction;
import com.ralravo.android.fs.barcode.qrcode.QRCodeEncoder;
import com.google.zxing.BarcodeFormat;

/**
 * Controller for KeyCardActivity.  Displays the barcode payload as a QR code
 * and as text.  Also has a close button which closes the activity.
 */
public class KeyCardController
extends RalravoControllerBase {

    /**
     * The intent extra key holding the barcode payload.
     */
    public static final String BARCODE_VALUE_KEY = "BARCODE_VALUE";

    /**
     * The barcode string (payload) to display
     */
    private String payload = null;

    /** 
     * Initializes the parent class, reads the payload and registers the view actions.
     * @param activity the activity which calls this controller
     * @param savedInstanceState the Bundle from the activity
     */
    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
        // The base class must be set up before the payload is read and the close button
        // registered.
        super.initialize(activity, savedInstanceState);

        //store the barcode payload (string) from the intent in the payload (String) variable
        getPayload(activity);

        //register the close button action
        registerViewAction();


    }

    /**
     * Function which sets the payload variable to the string passed in the activity's intent.
     * @param activity
     */
    private void getPayload(Activity activity) {
        // Null when the intent has no BARCODE_VALUE extra; nothing is then shown.
        payload = activity.getIntent().getStringExtra(BARCODE_VALUE_KEY);
    }

    /**
     * Registers the close button with its corresponding action.
     */
    private void registerViewAction() {
        registerViewAction(R.id.closeButton, new CloseLoginActivityAction());
    }

    @Override
    public void engage() {
        super.engage();
    }

    /**
     * Synchs data to the UI components.
     */
    @Override
    public void rebindFieldsToUI() {

        //execute the default actions in the parent class
        super.rebindFieldsToUI();

        // With no payload, the text and the QR image are both left unchanged.
        if (payload != null) {
            //edit the text view to display the payload string
            TextView barcodeValueText = (TextView) this.getActivity().findViewById(R.id.barcodeValueText);
            // The text is set before encoding, so it still shows if the QR encoding fails.
            barcodeValueText.setText(payload); 

            //call the displayBarcode() function
            displayBarcode(payload);
        }

    }

    /**
     * Encodes the payload as a QR code and displays it in the barcode ImageView.
     * @param payload the barcode's value as a String
     */
    private void displayBarcode(String payload) {

        //set the imageView ImageView to hold the barcode image
        ImageView barcodeImageView = (ImageView) this.getActivity().findViewById(R.id.barcode_image_view);

        //calculate maximum screen dimensions
        Display display = ((WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        int width = display.getWidth();
        int height = display.getHeight();
        //use the smaller dimension (width or height) to calculate max size
        int smallerDimension = width < height ? width : height;
        //set smallerDimension to reserve and empty margin on the barcode
        smallerDimension = smallerDimension * 7/8;

        // The QR side is 7/8 of the smaller screen side, with integer arithmetic. Example: 1080 x
        // 1920 gives 1080 * 7 / 8 = 945.
        try {
            //object which is used to hold the String payload and encode it (retrieve bitmap)
            QRCodeEncoder encoder  = new QRCodeEncoder(payload, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
            //store the bitmap
            Bitmap bitmap = encoder.encodeAsBitmap();
            //display the bitmap
            barcodeImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Any encoding failure leaves the image view without a barcode.
            e.printStackTrace();
        }

    }

    @Override
    public void fetchData() {
    }

    /**
     * Function which is used to create the model for the Ralravo activity.
     */
    @Override
    protected IModel createModel() {
        return SessionContext.getInstance();
    }

    @Override
    public void handlePermission(int requestCode, String[] permissions,
            int[] grantResults) {
    }

    @Override
    public Object getModule() {
        // This screen is not tied to a module.
        return null;
    }
}
