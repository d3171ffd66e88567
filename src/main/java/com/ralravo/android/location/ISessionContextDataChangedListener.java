/*
 * SearchLocationManager calls it with the LocationContext singleton after every new current fix.
 */
package com.ralravo.android.location;

/**
 * Told when a session context changes; the context passes itself as the source.
 */
public interface ISessionContextDataChangedListener<T>
{
	void onSessionContextDataChanged(T source);
}
