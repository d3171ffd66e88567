/*
 * Base result for REST calls, holding the parsed status and an untyped control value. isErrored
 * treats a missing status the same as an error status. The SerializedName annotation lets Gson
 * bind the JSON key status to the statuses field.
 */
package com.ralravo.android.services.business.rest;

import com.google.gson.annotations.SerializedName;
import com.ralravo.android.core.util.ObjectStringBuilder;

public class RestApiResult {
	@SerializedName("status")
	private RestApiResponseStatus statuses;
	private Object control;
	
	public RestApiResponseStatus getStatus() {
		return statuses;
	}
	public void setStatus(RestApiResponseStatus statuses) {
		this.statuses = statuses;
	}
	
	public boolean isErrored(){
		return this.statuses == null || this.statuses.isError();
	}
	
	public Object getControl() {
		return control;
	}
	public void setControl(Object control) {
		this.control = control;
	}
	
	@Override
	public String toString() {
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.appendProperty("status", statuses);
		sb.appendProperty("control", control);
		return sb.toString();
	}
}
