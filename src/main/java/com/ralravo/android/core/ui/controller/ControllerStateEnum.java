/*
 * Controller lifecycle states: initialize leaves CREATED, while engage and disengage switch
 * between INITIALIZED and ENGAGED.
 */
package com.ralravo.android.core.ui.controller;

public enum ControllerStateEnum {
	CREATED, INITIALIZED, ENGAGED, DISPOSED
}
