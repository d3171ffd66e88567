/*
 * Carries the ATOM request fields on top of RestApiParams; toString appends them after the base
 * class text.
 */
package com.ralravo.android.application.atom.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

public class ATOMRequestParams
		extends
		RestApiParams
{
	public String moduleId;
	/**
	 * 0 means unset; ATOMRequestProvider then searches by moduleId instead.
	 */
	public long atomId;
	public String text;
	
	@Override
	public String toString()
	{
		ObjectStringBuilder osb = new ObjectStringBuilder();
		osb.getUnderlyingStringBuilder().append(super.toString());
		osb.appendProperty("moduleId", moduleId);
		osb.appendProperty("atomId", atomId);
		osb.appendProperty("text", text);
		return osb.toString();
	}
}
