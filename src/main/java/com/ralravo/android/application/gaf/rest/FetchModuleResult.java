/*
 * Result of a module fetch: the Module parsed from the response, carried next to the status that
 * RestApiResult holds; toString shows only the module.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Module;

public class FetchModuleResult extends RestApiResult
{
	private com.sybetix.android.database.model.Module module;


	public Module getModule()
	{
		return module;
	}


	public void setModule(Module module)
	{
		this.module = module;
	}

	@Override
	public String toString()
	{
		return "FetchModuleResult [module=" + module + "]";
	}



}
