/*
 * Eager singleton that keeps the current vPub only in memory; it is null until setmCurrentvPub is
 * called and is lost when the process restarts.
 */
package com.ralravo.android.application.config;

import com.ralravo.android.application.business.rest.domainmodel.Application;

/**
 * Holds the vPub the user is looking at, across screens and sign-in.
 */
public class Utilities {
	private static final Utilities INSTANCE = new Utilities();
	private Application mCurrentvPub;
	private boolean favSelected;

	public static Utilities getInstance() {
		return INSTANCE;
	}

	public Application getmCurrentvPub() {
		return mCurrentvPub;
	}

	public void setmCurrentvPub(Application mCurrentvPub) {
		this.mCurrentvPub = mCurrentvPub;
	}

	public void setFavSelected(boolean favSelected) {
		this.favSelected = favSelected;
	}
}
