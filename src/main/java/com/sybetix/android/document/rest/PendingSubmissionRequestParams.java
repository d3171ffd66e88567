/*
 * Inputs for the pending submissions request: the ids are sent only when both are positive.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class PendingSubmissionRequestParams extends RestApiParams {
	public long applicationId;
	public long businessId;
}
