/*
 * Uses reflection to replace a static Typeface field, named by the caller, with a typeface loaded
 * from the app's assets.
 */
package com.ralravo.android.core.util;

import android.content.Context;
import android.graphics.Typeface;

import com.ralravo.android.core.logging.LogManager;

import java.lang.reflect.Field;

/**
 * Replaces one of the default typefaces (such as "SERIF") with a font from the assets, so that
 * every view using that default draws with the app's font.
 */
public class TypeFaceUtil {

	private static final String LOG_TAG = "TypeFaceUtil";

	public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
		try {
			Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
			// The name must match a static field of Typeface exactly; a missing asset or unknown
			// name throws and is only logged, leaving the default in place.
			Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
			defaultFontTypefaceField.setAccessible(true);
			// The target is null because the field is static; the change lasts for the rest of the
			// process.
			defaultFontTypefaceField.set(null, customFontTypeface);
		} catch (Exception e) {
			LogManager.error(LOG_TAG, "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, e);
		}
	}
}
