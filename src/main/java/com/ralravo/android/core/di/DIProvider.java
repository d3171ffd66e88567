/*
 * Reads an activity's manifest metadata and the extras of its launching intent, then writes
 * matching entries into fields of a given object by reflection. The constructor captures both
 * bundles, and injectOnto applies the metadata first and the intent extras second, so an extra
 * replaces the metadata value for the same key. Keys are either "di_value." followed by a dotted
 * field path, whose bundle value is stored according to the field's type, or "di_type." followed
 * by a path, whose string value names a class that is instantiated and stored. getField turns each
 * path into a field and its owning instance, walking through nested objects and superclasses. Any
 * failure while reading the bundles or applying them is rethrown as DIException.
 */
package com.ralravo.android.core.di;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.util.MissingCaseException;

import java.lang.reflect.Field;
import java.util.Set;

public class DIProvider {

	private static final String LOG_TAG = "DIProvider";

	public static final String DI_SETTINGS_VALUE_KEY_PREFIX = "di_value.";
	public static final String DI_SETTINGS_TYPE_NAME_KEY_PREFIX = "di_type.";

	/**
	 * Stays null when the constructor is not given an Activity or when the intent carries no
	 * extras; a null bundle is skipped during injection.
	 */
	private Bundle intentExtras;
	/**
	 * Also serves as the allow-list of injectable keys, so when it is null nothing is injected
	 * from either bundle.
	 */
	private Bundle metadata;

	/**
	 * Passing a non-Activity, such as an Application, leaves both bundles null, so injectOnto
	 * later changes nothing.
	 */
	public DIProvider(ContextWrapper applicationOrActivity) {
		try {
			if (applicationOrActivity instanceof Activity) {
				this.metadata = ((Activity) applicationOrActivity).getBaseContext().getPackageManager()
						.getActivityInfo(((Activity) applicationOrActivity).getComponentName(), PackageManager.GET_META_DATA).metaData;
				this.intentExtras = ((Activity) applicationOrActivity).getIntent().getExtras();
			}
		} catch (Throwable t) {
			throw new DIException("Error retrieving ActivityInfo", t);
		}
	}

	/**
	 * Processing stops at the first failing key, and fields already set before it keep their new
	 * values.
	 */
	public void injectOnto(Object diDependentObject) {
		try {
			populateDISettingsProperties(getInjectedMetadata(), diDependentObject);
			populateDISettingsProperties(getIntentExtras(), diDependentObject);
		} catch (Throwable t) {
			throw new DIException(t);
		}
	}

	private Bundle getInjectedMetadata() {
		return metadata;
	}

	private Bundle getIntentExtras() {
		return intentExtras;
	}

	/**
	 * Returns the field together with the instance it belongs to. For "config.timeout", the value
	 * of config is read from the object and timeout is then looked up on that value's runtime
	 * class. Each intermediate field must hold a non-null value, because its runtime class is
	 * needed for the next step.
	 */
	private FieldAndObject getField(String fieldName, Class objectClass, Object object) throws NoSuchFieldException, IllegalAccessException {

		// Scenarios for this function
		// Simple property (no period, goes through try block)
		// Nested property (one period, goes through if branch)
		// Nested nested property (two periods, goes through if branch with recursion)
		// Superclass property (field is in a superclass of given class, goes through catch branch)

		FieldAndObject field = new FieldAndObject();
		int indexOfPeriod = fieldName.indexOf(".");
		if (indexOfPeriod > -1) {
			FieldAndObject shallowField = getField(fieldName.substring(0, indexOfPeriod), objectClass, object);
			Object shallowObject = shallowField.field.get(object);
			field = getField(fieldName.substring(indexOfPeriod + 1), shallowObject.getClass(), shallowObject);
		} else {
			try {
				field.field = objectClass.getDeclaredField(fieldName);
				field.object = object;
			} catch (NoSuchFieldException e) {
				if (objectClass.getSuperclass() != null) {
					// A field declared in a superclass is still read and written on the original
					// instance, so the object is reset to it.
					field = getField(fieldName, objectClass.getSuperclass(), object);
					field.object = object;
				} else {
					throw e;
				}
			}
		}
		// Lets private and protected fields be read and written.
		field.field.setAccessible(true);

		return field;
	}

	private void populateDISettingsProperties(Bundle bundle, Object diDependentObject) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, InstantiationException {
		if (bundle != null) {
			Set<String> metadataKeys = bundle.keySet();
			for (String key : metadataKeys) {
				// Intent extras come from whoever starts the activity, so they may only set what the
				// activity's manifest metadata declares for injection.
				if (!TextUtils.isEmpty(key) && metadata != null && metadata.containsKey(key)) {
					if (key.startsWith(DI_SETTINGS_VALUE_KEY_PREFIX)) {
						// The text after the prefix is the field path, so "di_value.retryCount"
						// targets the field retryCount.
						FieldAndObject fieldAndObject = getField(key.substring(DI_SETTINGS_VALUE_KEY_PREFIX.length()), diDependentObject.getClass(), diDependentObject);
						Field field = fieldAndObject.field;
						Object object = fieldAndObject.object;
						Class<?> fieldClass = field.getType();

						Object appliedValue = null;

						// The branch is chosen by the declared field type, and any type not listed
						// ends in MissingCaseException. Bundle getters return false, zero or null
						// when the key holds a value of another type.
						if (fieldClass.isAssignableFrom(boolean.class) || fieldClass.isAssignableFrom(Boolean.class)) {
							boolean value = bundle.getBoolean(key);
							field.setBoolean(object, value);
							appliedValue = value;
						} else if (fieldClass.isAssignableFrom(byte.class) || fieldClass.isAssignableFrom(Byte.class)) {
							byte value = bundle.getByte(key);
							field.setByte(object, value);
							appliedValue = value;
						} else if (fieldClass.isAssignableFrom(int.class) || fieldClass.isAssignableFrom(Integer.class)) {
							int value = bundle.getInt(key);
							field.setInt(object, value);
							appliedValue = value;
						} else if (fieldClass.isAssignableFrom(long.class) || fieldClass.isAssignableFrom(Long.class)) {
							long value = bundle.getLong(key);
							field.setLong(object, value);
							appliedValue = value;
						} else if (fieldClass.isAssignableFrom(double.class) || fieldClass.isAssignableFrom(Double.class)) {
							double value = bundle.getDouble(key);
							field.setDouble(object, value);
							appliedValue = value;
						} else if (fieldClass.isAssignableFrom(float.class) || fieldClass.isAssignableFrom(Float.class)) {
							float value = bundle.getFloat(key);
							field.setFloat(object, value);
							appliedValue = value;
						} else if (fieldClass.isAssignableFrom(char.class) || fieldClass.isAssignableFrom(Character.class)) {
							char value = bundle.getChar(key);
							field.setChar(object, value);
							appliedValue = value;
						} else if (fieldClass.isAssignableFrom(short.class) || fieldClass.isAssignableFrom(Short.class)) {
							short value = bundle.getShort(key);
							field.setShort(object, value);
							appliedValue = value;
						} else if (fieldClass.isAssignableFrom(String.class)) {
							String value = bundle.getString(key);
							field.set(object, value);
							appliedValue = value;
						} else {
							throw new MissingCaseException();
						}

						LogManager.debug(LOG_TAG, "Applying value '%1$s' to field '%2$s", appliedValue, key);
					} else if (key.startsWith(DI_SETTINGS_TYPE_NAME_KEY_PREFIX)) {
						FieldAndObject fieldAndObject = getField(key.substring(DI_SETTINGS_TYPE_NAME_KEY_PREFIX.length()), diDependentObject.getClass(), diDependentObject);
						Field field = fieldAndObject.field;
						Object object = fieldAndObject.object;
						String typeName = bundle.getString(key);
						// The class is loaded with DIProvider's class loader and is not
						// initialised until it is instantiated below.
						Class<?> typeClass = Class.forName(typeName, false, DIProvider.class.getClassLoader());
						// Fields declared as Object are refused, as is any type that the field's
						// declared type cannot hold.
						if (field.getType() == Object.class || !field.getType().isAssignableFrom(typeClass)) {
							throw new IllegalArgumentException("Type '" + typeName + "' is not assignable to field '" + key + "'");
						}
						// Needs an accessible no-argument constructor; a failure here propagates
						// and is wrapped in DIException by injectOnto.
						Object objectToInject = typeClass.newInstance();
						field.set(object, objectToInject);
					}
				}
			}
		}
	}

	/**
	 * For nested paths the object is the intermediate instance that owns the field, not the object
	 * passed to injectOnto.
	 */
	private class FieldAndObject {
		public Field field;
		public Object object;
	}
}
