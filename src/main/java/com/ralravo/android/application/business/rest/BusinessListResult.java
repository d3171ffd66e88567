package com.ralravo.android.application.business.rest;

import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parsed outcome of a business search: the inherited status, the business list and two
 * passkey-match flags, all filled in by BusinessListResponseParser.
 */
public class BusinessListResult extends RestApiResult {

	@Expose
	@SerializedName(value = "searchResults")
	private List<Business> businesses;
	
	@Expose
	@SerializedName(value = "isPasskeyMatched")
	private boolean isPasskeyMatched;
	
	@Expose
	@SerializedName(value = "isChannelPasskeyMatched")
	private boolean isChannelPasskeyMatched;

	public BusinessListResult() {
		// Starts empty and mutable because the parser adds to this list instead of replacing it.
		this.businesses = new ArrayList<Business>();
	}

	public List<Business> getBusinessList() {
		return this.businesses;
	}

	/**
	 * A list set here becomes the target that later parsing appends to.
	 */
	public void setBusinessList(List<Business> businesses) {
		this.businesses = businesses;
	}

	public boolean isPasskeyMatched() {
		return isPasskeyMatched;
	}

	public void setPasskeyMatched(boolean isPasskeyMatched) {
		this.isPasskeyMatched = isPasskeyMatched;
	}

	public boolean isChannelPasskeyMatched() {
		return isChannelPasskeyMatched;
	}
	
	public void setChannelPasskeyMatched(boolean isChannelPasskeyMatched) {
		this.isChannelPasskeyMatched = isChannelPasskeyMatched;
	}
	
	@Override
	public String toString() {
		ObjectStringBuilder objStrBuilder = new ObjectStringBuilder();
		objStrBuilder.getUnderlyingStringBuilder().append(super.toString());
		objStrBuilder.appendProperty("businesses", businesses);
		objStrBuilder.appendProperty("isPasskeyMatched", isPasskeyMatched);
		objStrBuilder.appendProperty("isChannelPasskeyMatched", isChannelPasskeyMatched);
		return objStrBuilder.toString();
	}
}
