/*
 * Input contract for text fields, adding only a validity check to the base input contract.
 */
package com.ralravo.android.application.gaf.ui.widgets;

public interface IRalravoEditText extends IRalravoInput
{
    boolean isValid();
}
