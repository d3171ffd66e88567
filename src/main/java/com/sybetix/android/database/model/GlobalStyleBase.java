/*
 * Gives its subclass GlobalStyle a setDependent override of the DBBaseModel hook.
 */
package com.sybetix.android.database.model;

public class GlobalStyleBase extends DBBaseModel {
    @Override
    public void setDependent(Object currentObject) {
        GlobalStyle globalStyle = ((GlobalStyle)this);
    }
}
