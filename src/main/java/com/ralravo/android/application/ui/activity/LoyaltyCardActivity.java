package com.ralravo.android.application.ui.activity;

/**
 * Screen of the LoyaltyCardController (a CARD module); a scanned card is stored as on the lunch card.
 */
public class LoyaltyCardActivity extends LunchTodayActivity {}
