/*
 * Input contract for choice widgets, adding a list of values and a validity check.
 */
package com.ralravo.android.application.gaf.ui.widgets;

import java.util.List;

public interface IRalravoChoice extends IRalravoInput
{
    List getValues();

    boolean isValid();
}
