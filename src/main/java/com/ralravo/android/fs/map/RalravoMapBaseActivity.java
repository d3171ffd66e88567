package com.ralravo.android.fs.map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.ralravo.android.core.development.DevelopmentUtils;
import com.ralravo.android.core.di.DIProvider;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.ui.RalravoDevelopmentPreferenceActivity;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.ControllerStateEnum;
import com.ralravo.android.core.ui.controller.IController;
import com.google.android.maps.MapActivity;

/**
 * Base class for all Map Activities being used in RalravoPackage.
 */
public abstract class RalravoMapBaseActivity extends MapActivity { 

	/**
	 * Default log manager tagging
	 */
	private static final String LOG_TAG = "BeeMapAct";
    /**
     * The resource id for the layout for this activity.
     */
    private int layoutResourceId;
    /**
     * The resource id for the menu for this activity. 
     */
    private int menuResourceId;
    /**
     * Indicates whether the development preferences settings should be injected into the menu.
     */
    private boolean injectDevelopmentPreferencesMenu;
    /**
     * The controller used for delegation when controller layer is specified. The pattern used is Activity/Controller.
     */
    private IController controller;
    
    /**
     * Default constructor for RalravoMapBaseActivity that does no controller layer delegation.
     */
    public RalravoMapBaseActivity() {
    }
    
    /**
     * Overloaded constructor for RalravoMapBaseActivity that allows controller layer delegation.
     */
    public RalravoMapBaseActivity(IController controller) {
    	// A null controller means no delegation. Every hook below checks for it.
    	this.controller = controller;
    }
    
    /**
     * Allow global injection of any dependent services, models, and views that require global injection.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
		LogManager.verbose(LOG_TAG, "onCreate start");

    	// Inject dependendencies for this Activity
    	DIProvider diProvider = new DIProvider(this);
        // Injection runs before super.onCreate, so injected fields are set before the framework's
        // onCreate work runs.
        diProvider.injectOnto(this);

        super.onCreate(savedInstanceState);
        
        // The content view is set before the controller's initialize, so the controller can reach
        // the inflated views.
        onSetContentView(savedInstanceState);
        
        // now run through each part of the Activity lifecycle
        if(this.getController() != null) {
    		this.getController().initialize(this, savedInstanceState);
    	}
        
		LogManager.verbose(LOG_TAG, "onCreate end");
    }
    
    /**
     * Called on the override of onCreate. Sets the content view for the activity. Replace for custom setContentView implementation.
     * @param savedInstanceState the saved instance state.
     */
    protected void onSetContentView(final Bundle savedInstanceState){
    	// Subclasses supply the layout through getLayoutResourceId or replace this method.
    	this.setContentView(this.getLayoutResourceId());
    }
    
    /**
	 * Engages the controller when the activity resumes.
	 */
    @Override
	public void onResume() {
		super.onResume();
		if(getController() != null) {
    		getController().engage();
    	}
	}
    
    /**
     * Triggers state change to disengaged.
     */
    @Override
    protected void onPause(){
    	super.onPause();
    	// Disengages only an engaged controller, so a pause without an earlier engage does not
    	// call disengage.
    	if(getController() != null && getController().getCurrentState() == ControllerStateEnum.ENGAGED) {
    		getController().disengage();
    	}
    }
    
    /**
     * Inflates the menu using the menu resource id, if one is set.
     * Checks the DevelopmentUtils to determine if developmentSettingsMenu needs to be shown. 
     * @return true. 
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
    	super.onCreateOptionsMenu(menu);
		// A null id means no menu resource was set, so nothing is inflated.
		if (this.getMenuResourceId() != null) {
    		MenuInflater inflater = getMenuInflater();
    		inflater.inflate(this.getMenuResourceId(), menu);
    	}
		// The dev item is added only on development devices and only when injection is enabled.
		if (DevelopmentUtils.IS_DEVELOPMENT_DEVICE && this.getInjectDevelopmentPreferencesMenu() ) {
			menu.add(Menu.NONE, R.id.developmentSettingsMenuItem,
			Menu.NONE, "Dev Settings");
    	}
		// Hook for subclasses to change items after inflation and after the dev item is added.
		onPostInflateOptionsMenu(menu);
		// Returning true always shows the menu, even if it is empty.
		return true;
    }
    
	protected void onPostInflateOptionsMenu(final Menu menu) {
		
	}
    
    /**
     * Manages the delegation control of menu interactions to the controller.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
    	// Without a controller, a selected item does nothing, including the dev item.
    	if(this.getController() != null) {
    		// The dev screen opens only if its activity is declared in the manifest. Otherwise the
    		// item goes to the controller.
    		if(DevelopmentUtils.IS_DEVELOPMENT_DEVICE && this.getInjectDevelopmentPreferencesMenu() && item.getItemId() == R.id.developmentSettingsMenuItem
    				&& UIUtils.getIsActivityDefinedInManifest(RalravoDevelopmentPreferenceActivity.class)){
    			Intent developmentPreferenceIntent = new Intent(this,
    					RalravoDevelopmentPreferenceActivity.class);
    			startActivity(developmentPreferenceIntent);
    		} else {
    			this.getController().onMenuItemAction(item);	
    		}
    		
    	}
    	// Always reports the item as handled, so the framework does no further handling.
    	return true;
    }

	/**
	 * Delegates the selection of a context menu item to the controller.
	 * @param item the selected menu item.
	 * @return true.
	 */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
    	if(this.getController() != null) {
    		this.getController().onMenuItemAction(item);
    	}
    	return true;
    }
	
	/**
	 * Called when a context menu is created for the activity. Can be implemented by controller.
	 * @param menu the menu that the context menu information appears in.
	 * @param v the view that the menu is being created off of.
	 * @param menuInfo environment information about the menu.
	 */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	LogManager.verboseWithToast(LOG_TAG, this, "onCreateContextMenu");
    	if(this.getController() != null) {
    		this.getController().onCreateContextMenu(menu, v, menuInfo);
    	}
    }
   
    /**
	 * Delegates events to controller on activity result.
	 * 
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
    @Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// defer to the controller first if it's assigned
		if (this.getController() != null) {
			this.getController().onActivityResult(requestCode, resultCode, data);
		}
	}
    
    /**
     * Get the controller, null for no controller.
     * @return the controller. null for no controller.
     */
    public IController getController() {
    	return controller;
    }

	/**
     * Delegates onCreateDialog calls to the controller if the controller is
     * assigned. Dialogs with state should be managed in the controller, not in
     * Android's dialog implementation.
     */
    @Override
	protected Dialog onCreateDialog(final int id) {
		// Without a controller this returns null, and Android then creates no dialog for the id.
		Dialog dialog = null;
		// defer to the controller first if it's assigned
		if (getController() != null) {
			dialog = getController().onCreateDialog(id, null);
		}
		return dialog;
	}
    
    /**
	 * Delegates onPrepareDialog calls to the controller. Most code should not
	 * relay on Android state/lifecycle events; however, the dialog press and
	 * dialog dismissal events are good exceptions.
	 * 
	 * @see android.app.Activity#onPrepareDialog(int, android.app.Dialog)
	 */
	@Override
	protected void onPrepareDialog(final int dialogId, final Dialog dialog) {
		// defer to the controller first if it's assigned
		if (this.getController() != null) {
			// The controller prepares the dialog before the framework's own preparation runs.
			this.getController().onPrepareDialog(dialogId, dialog);
		}

		super.onPrepareDialog(dialogId, dialog);
	}
    
	/**
	 * Get the layout resource id.
	 * @return the layout resource id.
	 */
	protected int getLayoutResourceId() {
		return layoutResourceId;
	}

	/**
	 * Get the menu resource id.
	 * @return null for no menu set, otherwise the id of the menu.
	 */
	protected Integer getMenuResourceId() {
		// Zero is treated as "no menu set", so callers test for null instead.
		return menuResourceId == 0 ? null : menuResourceId;
	}

	/**
	 * Get whether the development preferences are injected.
	 * @return Whether the development preferences are injected.
	 */
	protected boolean getInjectDevelopmentPreferencesMenu() {
		return injectDevelopmentPreferencesMenu;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isLocationDisplayed() {
		// Tells MapActivity that the current location is always shown on this map.
		return true;
	}

	@Override
	public void onBackPressed() {
		// The framework's back handling runs only when there is no controller or the controller
		// returns false.
		boolean handled = false;
	
		if (getController() != null)
			handled = getController().onBackPressed();
		
		if(!handled)
			RalravoMapBaseActivity.super.onBackPressed();
	}
}
