package com.ralravo.android.fs.barcode.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Creates the result handler matching the result of a barcode scan.
 */
public final class ResultHandlerFactory {

  /**
   * Only static members, so no instances are made.
   */
  private ResultHandlerFactory() {
  }

  /**
   * Creates and returns an object which encapsulates the correct result handler for this type of ParsedResult.
   * 
   * @param activity
   *          hosting activity.
   * @param rawResult
   *          the raw result of the barcode scan.
   * @return {@link ResultHandler} encapsulating the correct result handler for this type of ParsedResult.
   */
  public static ResultHandler makeResultHandler(Activity activity, Result rawResult) {
    // ZXing's ResultParser chooses the parsed type from the raw scan text, and that type drives
    // the switch below.
    ParsedResult result = parseResult(rawResult);
	
    // Only the PRODUCT, TEXT and ISBN handlers also get rawResult. Any type without a case falls
    // to the plain-text handler, so this never returns null.
    switch (result.getType()) {
      case ADDRESSBOOK: {
        return new AddressBookResultHandler(activity, result);
      }
      case EMAIL_ADDRESS: {
    	return new EmailAddressResultHandler(activity, result);
      }
      case PRODUCT: {
        return new ProductResultHandler(activity, result, rawResult);
      }
      case URI: {
    	return new URIResultHandler(activity, result);
      }
      case WIFI: {
    	return new WifiResultHandler(activity, result);
      }
      case TEXT: {
        return new TextResultHandler(activity, result, rawResult);
      }
      case GEO: {
      	return new GeoResultHandler(activity, result);
      }
      case TEL: {
      	return new TelResultHandler(activity, result);
      }
      case SMS: {
      	return new SMSResultHandler(activity, result);
      }
      case CALENDAR: {
      	return new CalendarResultHandler(activity, result);
      }
      case ISBN: {
    	return new ISBNResultHandler(activity, result, rawResult);
      }
      default: {
        return new TextResultHandler(activity, result, rawResult);
      }
    }
  }
  private static ParsedResult parseResult(Result rawResult) {
	    return ResultParser.parseResult(rawResult);
  }
}
