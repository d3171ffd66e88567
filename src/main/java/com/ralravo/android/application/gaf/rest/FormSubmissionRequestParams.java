/*
 * Carries one form submission: the form id, the input definitions, the entered values and the
 * attachment data, the last two keyed by input id.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiParams;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.Input;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormSubmissionRequestParams extends RestApiParams
{
	public String formId;
	/**
	 * Starts null; the request provider iterates it, so it must be set before a request is built.
	 */
	public List<Input> inputs;
	public Map<String, Object> inputValues = new HashMap<String, Object>();
    public List<HashMap<String, AttachmentData>> mAttachmentData = new ArrayList<HashMap<String, AttachmentData>>();


	@Override
	public String toString()
	{
		return "FormSubmissionRequestParams{" +
				"formId='" + formId + '\'' +
				", inputs=" + inputs +
				", inputValues=" + inputValues +
				'}';
	}
}
