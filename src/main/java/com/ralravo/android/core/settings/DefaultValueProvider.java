/*
 * Supplies the fixed value given at construction and always reports itself usable, so it can serve
 * as the last fallback in a chain.
 */
package com.ralravo.android.core.settings;

public class DefaultValueProvider implements ISettingsValueProvider {

    private Object value;

    public DefaultValueProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean canUse() {
        return true;
    }
}
