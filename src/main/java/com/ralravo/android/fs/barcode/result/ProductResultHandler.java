/*
 * Handler for product code results; it keeps the raw zxing Result as well as the parsed one.
 */
package com.ralravo.android.fs.barcode.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public final class ProductResultHandler extends ResultHandler {
  public ProductResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    super(activity, result, rawResult);
  }
}
