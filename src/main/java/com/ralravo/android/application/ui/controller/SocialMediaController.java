/*
 * Loads the module named by the intent's MODULE_ID extra from the database and shows the first
 * page of that module. That page supplies the action bar title and the contents of the social
 * media grid. The module is reloaded in initialize, engage and on every rebind, and fetchData only
 * triggers a rebind.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.widgets.SocialMediaMenusAdapter;
import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Obj;
import com.sybetix.android.database.model.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialMediaController extends RalravoControllerBase {
    private static final String NAVIGATION_GRID = "navigation-grid-social";
    /**
     * Used as the action bar title until a page is found.
     */
    private String	title			= "SocialMedia";
    private Page page;	
    private List<Obj>	objects	  = new ArrayList<Obj>();
    /**
     * Objects of each populated page, keyed by their id.
     */
    private Map<String, Obj> idObjMap = new HashMap<String, Obj>();
      

  @Override
  protected IModel createModel() {
      return SessionContext.getInstance();
  }
  
    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
	super.initialize(activity, savedInstanceState);
	this.module = (Module) getModule();
    }

    @Override
    public void engage() {
	// Reloaded before super.engage so that anything the base engage does sees the module currently
	// stored for the intent's id.
	this.module = (Module) getModule();
	super.engage();
    }

    @Override
    public void rebindFieldsToUI() {
	super.rebindFieldsToUI();
	this.module = (Module) getModule();
	page =  this.getPage();	
	if(page!=null){
		title = page.getTitle();
		populateObjects();
	}
	if (actionBar1 != null) {
  		actionBar1.setTitle(title);
  	}
	// Only the first object of the page feeds the grid; its elements become the menu items.
	if (page != null && !page.getObjects().isEmpty()) {
		Obj imagesObj = page.getObjects().get(0);
		GridView gridView =  (GridView)this.getActivity().findViewById(R.id.socialmedia_grid);
		gridView.setAdapter(new SocialMediaMenusAdapter(imagesObj.getElements(), this));
	}
    }
    
    
	private Page getPage() {
		// If the module is null or has no pages, the page found earlier is returned unchanged, and
		// on the first call that is null.
		if (this.module != null && this.module.getPages().size() > 0) {
			page =  this.module.getPages().get(0);
		}
		return page;
	}
	
	private void populateObjects() {
		objects = this.page.getObjects();
		for (Obj obj : objects) {
			// The map is never cleared, so ids from earlier pages stay in it; a repeated id keeps
			// the last object seen.
			idObjMap.put(obj.getId(), obj);
		}
	}

    @Override
    public Object getModule() {
	Bundle b = getActivity().getIntent().getExtras();
	// Returns null when there are no extras, and also passes through whatever the DAO load gives
	// for the id.
	return (b != null) ? DatabaseContext.getInstance().getDaoSession().getModuleDao().load(b.getString("MODULE_ID")) : null;
    }

    @Override
    public void fetchData() {
	rebindFieldsToUI();
    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {
    }
}
