/*
 * Preference screen that always stores its values in one fixed shared-preferences file.
 */
package com.ralravo.android.core.ui;

public class RalravoDevelopmentPreferenceActivity extends RalravoPreferenceActivity {

	@Override
	protected String getSharedPreferencesFileName() {
		return "developmentconfig";
	}

}
