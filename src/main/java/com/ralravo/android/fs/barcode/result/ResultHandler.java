/*
 * Base holding the activity, the parsed result and the raw zxing result for a handler; its
 * package-private constructor means only handlers in this package can extend it. rawResult is null
 * for the kinds that do not pass one.
 */
package com.ralravo.android.fs.barcode.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * A scan result of one kind, made by {@link ResultHandlerFactory}, with the activity that shows it.
 */
public abstract class ResultHandler {
  protected final Activity activity;
  protected final ParsedResult result;
  protected final Result rawResult;

  ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    this.activity = activity;
    this.result = result;
    this.rawResult = rawResult;
  }
}
