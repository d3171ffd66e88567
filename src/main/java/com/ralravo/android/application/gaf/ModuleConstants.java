/*
 * Declares an interface with no members.
 */
package com.ralravo.android.application.gaf;

public interface ModuleConstants {

}
