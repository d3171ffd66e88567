/*
 * Base contract that the choice, text and image input contracts extend: a current value and a type
 * string.
 */
package com.ralravo.android.application.gaf.ui.widgets;

public interface IRalravoInput
{
    Object getValue();

    String getType();
}
