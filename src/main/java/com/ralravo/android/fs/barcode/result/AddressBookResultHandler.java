/*
 * Handler for address book results; it passes no raw result, so rawResult stays null.
 */
package com.ralravo.android.fs.barcode.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

public final class AddressBookResultHandler extends ResultHandler {
  public AddressBookResultHandler(Activity activity, ParsedResult result) {
    super(activity, result, null);
  }
}
