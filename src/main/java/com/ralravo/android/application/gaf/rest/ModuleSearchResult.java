/*
 * Carries the modules found by a module search alongside what RestApiResult holds; modules stays
 * null unless the response parser sets it.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.Module;

import java.util.List;

public class ModuleSearchResult extends RestApiResult {

	private List<Module> modules;

	public List<Module> getModules() {
		return modules;
	}

	public void setModules(List<Module> modules) {
		this.modules = modules;
	}	

    @Override
    public String toString() {
        return "ModuleSearchResult [modules=" + modules + "]";
    }    

}
