/*
 * Sign-up parameters read by SignUpRequestProvider. That provider uses either the fixed fields or,
 * when values is non-null, only the values map. toString appends the base class output and then
 * every field in declaration order.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

import java.util.Map;

public class SignUpRequestParams extends RestApiParams 
{

	public String username;
	public String password;
	public String firstName;
	public String lastName;
	public String externalId;
	public String zipCode;
	/**
	 * This is a raw Map. The provider casts each key and value to String, so entries of any other
	 * type fail with ClassCastException.
	 */
	public Map values;
	
	@Override
	public String toString() {
		ObjectStringBuilder builder = new ObjectStringBuilder();
		
		builder.getUnderlyingStringBuilder().append(super.toString());
		builder.appendProperty("username", username);
		builder.appendProperty("password", password);
		builder.appendProperty("firstName", firstName);
		builder.appendProperty("lastName", lastName);
		builder.appendProperty("externalId", externalId);
		builder.appendProperty("zipCode", zipCode);
		builder.appendProperty("values", values);
		
		return builder.toString();
		
	}
	
	
	
}
