package com.ralravo.android.application.ui.parsers.payment.save;

/**
 * Request body of the payment save endpoint.
 */
public class MakePaymentPost {
}
