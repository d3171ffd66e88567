package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiParams;

/**
 * Sign-in parameters. toString writes the base class output first, then the username and a masked password
 * properties.
 */
public class SignInRequestParams extends RestApiParams{

	public String username;
	public String password;
	
	
	@Override
	public String toString() {
		ObjectStringBuilder builder = new ObjectStringBuilder();
		
		builder.getUnderlyingStringBuilder().append(super.toString());
		builder.appendProperty("username", username);
		builder.appendProperty("password", password == null ? null : "********");
		
		return builder.toString();
		
	}
	
}
