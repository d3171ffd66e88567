/*
 * Shows the lunch payload stored in SessionContext as a barcode for the "card-lunch" module.
 * initialize looks the module up once, caches its title and writes the name label. engage checks
 * authorization against that module, sets the tab title and calls updateBarcodeImage when a
 * payload exists. updateBarcodeImage derives the image size from the display and passes it to
 * displayBarcode. rebindFieldsToUI reloads the module row from the database, so title changes come
 * from the stored record.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.LaunchBarcodeScannerActivityAction;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.fs.barcode.qrcode.QRCodeEncoder;
import com.sybetix.android.database.DatabaseContext;

/**
 * This class is for display barcode for personal identification
 */

public class LunchTodayController extends RalravoControllerBase{
    /**
     * Stays "My Card" when no "card-lunch" module is mapped.
     */
    private String title = "My Card";
    @Override
    protected IModel createModel() {
        return SessionContext.getInstance();
    }

    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
        module = ApplicationContext.getInstance().
                getNameModuleMap().get("card-lunch");
        if(module!=null) {
            title = module.getTitle();
        }

        TextView nameText = (TextView) getActivity().findViewById(R.id.nameText);
        // The full name appears only for an authenticated account with a first name, e.g. first
        // "Jo" and last "Doe" gives "Your Card (Jo Doe)".
        if(ConsumerAccountContext.getInstance().isAuthendicated() && ConsumerAccountContext.getInstance().getFirstName()!=null){
            nameText.setText("Your Card "+"("+ConsumerAccountContext.getInstance().getFirstName()+" "+ ConsumerAccountContext.getInstance().getLastName()+")");
        }else{
            nameText.setText("Your Card");
        }
        // Tapping the help text starts the barcode scanner until updateBarcodeImage hides it.
        registerViewAction(R.id.helpText, new LaunchBarcodeScannerActivityAction());
    }

    @Override
    public void engage() {
        // Uses the module found in initialize or reloaded by rebindFieldsToUI; a null module
        // counts as allowed.
        if(module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
            super.engage();

            if(actionBar1!=null && navigationMode.equalsIgnoreCase("TAB"))
                {
                  actionBar1.setTitle(title);
                }

            // With a null payload nothing is drawn and the help text stays visible.
            String payload = SessionContext.getInstance().getLunchPayLoad();
            String payloadFormat= SessionContext.getInstance().getLunchPayLoadFormat();

            if(payload!=null){
                updateBarcodeImage(payload,payloadFormat);
            }
        }
    }



    @Override
    public void rebindFieldsToUI() {
        if(module == null || !ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
            if(module!=null){
                // Replaces the module with its current database row; a null result skips the title
                // step below.
                module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
            }
            super.rebindFieldsToUI();

            if(actionBar1!=null&&module!=null)
            {
                actionBar1.setTitle(module.getTitle());
            }
        }
    }


    @Override
    public void disengage() {
        super.disengage();
    }

    public void updateBarcodeImage(String payload, String format){
        ImageView imageView = (ImageView) getActivity().findViewById(R.id.barcodeImage);

        //Remove the help text
        getActivity().findViewById(R.id.helpText).setVisibility(View.GONE);

        //determine the barcode size from the screen size
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = (int)(display.getWidth()*.7);
        // Example: a 720 x 1280 display gives width (int)504.0 = 504 and height 1280 / 7 = 182,
        // the fraction dropped by integer division.
        int height = display.getHeight()/7;

        displayBarcode(payload, format,imageView, height, width);
        TextView cardValueText = (TextView) getActivity().findViewById(R.id.cardValueText);
        cardValueText.setText(payload);

    }

    private void displayBarcode(String payload, String format, ImageView barcodeImageView, int height, int width){

        try {
            // Only the width goes to the encoder; FIT_XY below stretches the bitmap to exactly
            // width x height.
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(payload,
                    null, "TEXT_TYPE", format,width);
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            // The cast needs the image view's parent to be a RelativeLayout; otherwise the
            // exception is caught below and no image is set.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)barcodeImageView.getLayoutParams();

            imageParams.width = width;
            imageParams.height = height;
            barcodeImageView.setLayoutParams(imageParams);
            barcodeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            barcodeImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Failures are printed and swallowed; the caller still writes the payload into
            // cardValueText.
            e.printStackTrace();
        }

    }

    /**
     * Rotates the bitmap 270 degrees clockwise into a new filtered bitmap and shows that copy in
     * the given view.
     */
    protected void rotateImage(ImageView image, Bitmap bMap){
        Matrix matrix = new Matrix();
        matrix.postRotate(270);
        Bitmap bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
        image.setImageBitmap(bMapRotate);
    }

    @Override
    public Object getModule() {
        return module;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

    }


}
