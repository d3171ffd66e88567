/*
 * Gives typed access to one provider and throws a RuntimeException when the provider is unusable.
 * A null value becomes false, null or zero, and the numeric getters also parse String values, so a
 * number stored as text still reads as a number.
 */
package com.ralravo.android.core.settings;

public class SettingsValueProviderWrapper {
    private ISettingsValueProvider provider;

    public SettingsValueProviderWrapper(ISettingsValueProvider provider) {
        this.provider = provider;
    }

    private void assertCanUseProvider() {
        if (!provider.canUse())
            throw new RuntimeException("Cannot use the provider");
    }
    public boolean getBoolean() {
        assertCanUseProvider();
        boolean value = false;
        // A stored value that is not a Boolean fails this cast with ClassCastException.
        Boolean valueobject = (Boolean) provider.getValue();
        if (valueobject != null) 
            value = valueobject;
        return value;
    }

    public String getString() {
        assertCanUseProvider();
        // Returns null when the usable provider holds null, for example a DefaultValueProvider
        // built with null.
        String value = (String) provider.getValue();
        return value;
    }

    public float getFloat() {
        assertCanUseProvider();
        float value = 0;
        assertCanUseProvider();
        Object valueobject = provider.getValue();
        // A stored Float is used directly; anything else must be a String, so "1.5" gives 1.5f,
        // while "abc" throws NumberFormatException.
        if (valueobject != null) {
            if (valueobject instanceof Float)
                value = (Float) valueobject;
            else
                value = Float.parseFloat((String) valueobject);
        }
        return value;
    }

    public double getDouble() {
        assertCanUseProvider();
        double value = 0;
        Object valueobject = provider.getValue();
        if (valueobject != null) {
            if (valueobject instanceof Double)
                value = (Double) valueobject;
            else
                value = Double.parseDouble((String) valueobject);
        }
        return value;
    }

    public int getInt() {
        assertCanUseProvider();
        int value = 0;
        Object valueobject = provider.getValue();
        if (valueobject != null) {
            // An Integer passes straight through; any other non-String type, such as a Long stored
            // under the key, fails the String cast with ClassCastException.
            if (valueobject instanceof Integer)
                value = (Integer) valueobject;
            else
                value = Integer.parseInt((String) valueobject);

        }
        return value;
    }

    public long getLong() {
        assertCanUseProvider();
        long value = 0;
        Object valueobject = provider.getValue();
        if (valueobject != null) {
            if (valueobject instanceof Long)
                value = (Long) valueobject;
            else
                value = Long.parseLong((String) valueobject);
        }
        return value;
    }
}
