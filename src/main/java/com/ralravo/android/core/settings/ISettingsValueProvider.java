/*
 * A settings source that callers ask through canUse before reading getValue.
 */
package com.ralravo.android.core.settings;

public interface ISettingsValueProvider {
    public Object getValue();
    public boolean canUse();
}
