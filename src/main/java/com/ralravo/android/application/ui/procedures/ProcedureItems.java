/*
 * Declares an empty activity class with no behaviour of its own.
 */
package com.ralravo.android.application.ui.procedures;

import android.support.v7.app.AppCompatActivity;

public class ProcedureItems extends AppCompatActivity {
}
