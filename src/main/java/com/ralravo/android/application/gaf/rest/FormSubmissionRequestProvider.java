/*
 * Builds the JSON body of a form submission, shaped as {"data":{"form":{"id":…},"values":[…]}},
 * from FormSubmissionRequestParams. Each input definition is looked up by id in inputValues. Empty
 * values are left out, list values become one entry per element, attachment-type inputs send the
 * attachment key and MIME type from mAttachmentData, and other values are sent as they are. Inputs
 * of type SECTION first add entries for their child inputs through appendCustomSectionJSONObjects.
 * Helpers also shrink a Bitmap to a 300 dp box and encode it as Base64 JPEG.
 */
package com.ralravo.android.application.gaf.rest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.ralravo.android.application.gaf.ui.widgets.ScalingUtilities;
import com.ralravo.android.services.business.rest.RestApiRequestProviderBase;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.Input;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormSubmissionRequestProvider extends RestApiRequestProviderBase<FormSubmissionRequestParams>
{
    @Override
    public String getMethodName(FormSubmissionRequestParams paramObj)
    {
        return "/consumer/api/core/form/submission";
    }

    @Override
    public String getOperationName()
    {
        return "formSubmissionRequest";
    }

    @Override
    protected void appendCustomJSONObjects(JSONObject requestJSON, FormSubmissionRequestParams requestParams) throws JSONException
    {
        JSONObject dataObj = new JSONObject();
        JSONObject formObj = new JSONObject();
        formObj.put("id", requestParams.formId);
        dataObj.put("form", formObj);

        JSONArray valuesArray = new JSONArray();

        // Entries are appended in input order; for example A="x" then B=["1","2"] gives entries
        // for A "x", B "1", B "2", each written as {"input":{"id":…},"value":…}.
        for (Input input : requestParams.inputs)
        {
            // Case-sensitive match; the children's entries come before the section's own, and the
            // section input itself is still handled below under its own id.
            if (input.getType() .equals( "SECTION")){
                appendCustomSectionJSONObjects(input.getInputs(), valuesArray, requestParams);

            }
            String key = input.getId();
            Object value = requestParams.inputValues.get(key);
            // A missing value or an empty string produces no entry at all, including for
            // attachment inputs.
            if (value == null || (value instanceof String && ((String)value).length() == 0))
            {
                continue;
            }

            if(value instanceof List)
            {
                List valueList = (List)value;
                for(Object v : valueList)
                {
                    JSONObject valueObj = new JSONObject();
                    JSONObject inputObj = new JSONObject();
                    inputObj.put("id", key);
                    valueObj.put("input", inputObj);
                    // Each element is sent as its toString() text, so numbers become strings.
                    valueObj.put("value", v.toString());

                    valuesArray.put(valueObj);
                }
            }

            else
            {
                String type = input.getType();
                JSONObject valueObj = new JSONObject();
                JSONObject inputObj = new JSONObject();
                inputObj.put("id", key);
                valueObj.put("input", inputObj);
                // Type names here match in any case; for these types the value itself is never
                // sent, only the attachment metadata.
                if (type.equalsIgnoreCase("ATTACHMENT_FILE")
                        || type.equalsIgnoreCase("ATTACHMENT_AUDIO")
                        || type.equalsIgnoreCase("ATTACHMENT_VIDEO")
                        || type.equalsIgnoreCase("IMAGE"))
                {
                    List<HashMap<String, AttachmentData>> data = requestParams.mAttachmentData;
                    if (data != null)
                    {
                        // Every map is searched; if several hold this input id, the last one's key
                        // and MIME type win because put replaces them. With no match the entry
                        // carries only the input id.
                        for (HashMap<String, AttachmentData> dd : data)
                        {
                            AttachmentData mAttachmentData = dd.get(key);
                            if (mAttachmentData != null)
                            {
                                valueObj.put("attachmentObjectKey", mAttachmentData.getAttachmentObjectKey());
                                valueObj.put("mimeType", mAttachmentData.getMimeType());
                            }
                        }
                    }

                }
                else
                {
                    // The raw object is put, so its JSON type follows the Java type stored in
                    // inputValues.
                    valueObj.put("value", value);
                }


                valuesArray.put(valueObj);
            }
        }

        dataObj.put("values", valuesArray);

        requestJSON.put("data", dataObj);
    }

    /**
     * Same per-input rules as the main loop, but without the SECTION check, so a section nested in
     * a section is handled as a plain input and its children are not visited.
     */
    private void appendCustomSectionJSONObjects(List<Input> sectionInputs, JSONArray valuesArray, FormSubmissionRequestParams requestParams) throws JSONException
    {
        for (Input input : sectionInputs)
        {

            String key = input.getId();
            Object value = requestParams.inputValues.get(key);
            if (value == null || (value instanceof String && ((String)value).length() == 0))
            {
                continue;
            }

            if(value instanceof List)
            {
                List valueList = (List)value;
                for(Object v : valueList)
                {
                    JSONObject valueObj = new JSONObject();
                    JSONObject inputObj = new JSONObject();
                    inputObj.put("id", key);
                    valueObj.put("input", inputObj);
                    valueObj.put("value", v.toString());

                    valuesArray.put(valueObj);
                }
            }

            else
            {
                String type = input.getType();
                JSONObject valueObj = new JSONObject();
                JSONObject inputObj = new JSONObject();
                inputObj.put("id", key);
                valueObj.put("input", inputObj);
                if (type.equalsIgnoreCase("ATTACHMENT_FILE")
                        || type.equalsIgnoreCase("ATTACHMENT_AUDIO")
                        || type.equalsIgnoreCase("ATTACHMENT_VIDEO")
                        || type.equalsIgnoreCase("IMAGE"))
                {
                    List<HashMap<String, AttachmentData>> data = requestParams.mAttachmentData;
                    if (data != null)
                    {
                        for (HashMap<String, AttachmentData> dd : data)
                        {
                            AttachmentData mAttachmentData = dd.get(key);
                            if (mAttachmentData != null)
                            {
                                valueObj.put("attachmentObjectKey", mAttachmentData.getAttachmentObjectKey());
                                valueObj.put("mimeType", mAttachmentData.getMimeType());

                            }
                        }
                    }

                }
                else
                {
                    valueObj.put("value", value);
                }


                valuesArray.put(valueObj);
            }

        }
    }

    /**
     * Shrinks the image to fit a 300 dp square, compresses it as JPEG at quality 70 and returns
     * the Base64 text; Base64.DEFAULT inserts line breaks into the output.
     */
    public  String encodeTobase64(Bitmap image)
    {
        Bitmap immagex =  decodeFile(image,convertDpToPx(300),convertDpToPx(300));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        String imageEncoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return imageEncoded;
    }

    /**
     * Scales only when a side exceeds the desired size, through ScalingUtilities with the FIT
     * logic; smaller images are returned unchanged, and any exception makes the result null.
     */
    private Bitmap decodeFile(Bitmap f, int DESIREDWIDTH, int DESIREDHEIGHT){
        Bitmap scaledBitmap =null;

        try {

            Bitmap b = f;
            int inWidth = b.getWidth();
            int inHeight = b.getHeight();
            if(inWidth > DESIREDWIDTH || inHeight > DESIREDHEIGHT){

                scaledBitmap = ScalingUtilities.createScaledBitmap(b,DESIREDWIDTH, DESIREDHEIGHT, ScalingUtilities.ScalingLogic.FIT);

            }else{
                scaledBitmap = b;
            }
        } catch (Exception e) {
            scaledBitmap =null;
            e.printStackTrace();
        }

        return scaledBitmap;

    }

    private int convertDpToPx(int dp){

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Uses the screen's horizontal physical dpi over the 160 dpi baseline: with xdpi 320, 300
        // dp gives 300 × 320 / 160 = 600 px.
        float px = dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

}
