package com.ralravo.android.core.util;

/**
 * The true cloneable which will be overridden explicitly by the subtypes.
 */
public interface IActualCloneable extends Cloneable
{
	/**
	 * Redeclares clone as public so it can be called through this interface; Object.clone is
	 * protected.
	 */
	Object clone() throws CloneNotSupportedException;
}
