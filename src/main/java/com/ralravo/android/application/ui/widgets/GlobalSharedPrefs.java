/*
 * Wraps one private SharedPreferences file with string, boolean and int getters and setters, plus
 * removal of one key, all keys, or keys with a given prefix. A single editor is made in the
 * constructor and reused, and each write is committed synchronously. Missing keys read as null,
 * false or 0.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class GlobalSharedPrefs {

	private Context mContext = null;
	private SharedPreferences mSharedPreference = null;
	private SharedPreferences.Editor mEditor = null;

	public GlobalSharedPrefs(Context context) {
		mContext = context;
		mSharedPreference = mContext.getSharedPreferences("gadgetGlobalSharedPrefs", Context.MODE_PRIVATE);
		mEditor = mSharedPreference.edit();

	}

	public void clearAll() {
		mEditor.clear();
		mEditor.commit();
	}

	public void clearData(String key) {
		mEditor.remove(key);
		mEditor.commit();
	}

	public void setData(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public String getData(String key) {
		return mSharedPreference.getString(key, null);
	}

	public void setBooleanData(String key, boolean value) {
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	/**
	 * getBoolean returns a primitive that is autoboxed, so the result is never null.
	 */
	public Boolean getBooleanData(String key) {
		return mSharedPreference.getBoolean(key, false);
	}

	public void setIntData(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public int getIntData(String key) {
		return mSharedPreference.getInt(key, 0);
	}

	public Set<String> getAllKeys() {
		Map<String, ?> allEntries = mSharedPreference.getAll();
		return allEntries.keySet();
	}

	/**
	 * An empty prefix matches every key, which clears the file one commit per key.
	 */
	public void clearWithStartsWith(String startsWithString) {
		Set<String> keys = getAllKeys();
		for (String key : keys) {
			if (key.startsWith(startsWithString)) {
				mEditor.remove(key);
				mEditor.commit();
			}
		}
	}
}
