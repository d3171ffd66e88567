/*
 * Input contract for image inputs, which can also be given a value and checked for validity.
 */
package com.ralravo.android.application.gaf.ui.widgets;

public interface IRalravoImageView extends IRalravoInput
{
    void setValue(Object object);

    boolean isValid();
}
