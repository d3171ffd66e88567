/*
 * Handler for Wi-Fi network results; it passes no raw result, so rawResult stays null.
 */
package com.ralravo.android.fs.barcode.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

public final class WifiResultHandler extends ResultHandler {
  public WifiResultHandler(Activity activity, ParsedResult result) {
    super(activity, result, null);
  }
}
