package com.ralravo.android.core.model;

/**
 * Interface used by model objects.
 * Model objects store data and signifies data by using a specific model.
 * 
 *
 */
public interface IModel {
	/**
	 * Redeclared from Object, so every class already satisfies it.
	 */
	String toString();
	
	/**
	 * Resets any internal data of this model.
	 */
	void reset();
}
