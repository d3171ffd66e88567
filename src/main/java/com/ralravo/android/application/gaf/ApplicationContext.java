/*
 * Holds the loaded Application and lookup maps of its modules for the process through one static
 * instance returned by getInstance. setApplication clears state, walks the module tree to fill the
 * id and name maps, rebuilds the enabled-module list, copies the global style into CoreSettings
 * and deletes stored applications with other ids. Visibility checks combine each module's enabled
 * flags, its Access rule and the signed-in consumer's roles from ConsumerAccountContext. Several
 * getters reload data through the DatabaseContext DAO session, and the map and list getters return
 * the held objects themselves, so callers see later changes.
 */
package com.ralravo.android.application.gaf;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.domainmodel.Consumer;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Access;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.GlobalStyle;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Navigation;
import com.sybetix.android.database.model.Role;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application Context contains all runtime objects of the application, it also
 * contains helper method to get data from the runtime objects This class is
 * always singleton.
 */
public class ApplicationContext implements IModel {

	/**
	 * Created once in the static initializer below; getInstance hands out this object.
	 */
	private static final ApplicationContext APPLICATION_CONTEXT;
	private String featureSearchText = "";
	private  List<Module> featureSearchList = new ArrayList<>();
	/**
	 * Paired with needToLaunchRestrictedModule; the setter below may also persist a change to the
	 * module before storing it.
	 */
	private Module restrictedModuleToBeLaunched;
	/**
	 * Null means the list has not been built yet; getUnAuthorizedModules builds it lazily, and
	 * reset and setApplication set it back to null to force a rebuild.
	 */
	private List<Module> unAuthorizedModules=null;
	private boolean needToLaunchRestrictedModule;
	private boolean isPushSubscribed;

	/**
	 * Filled by populateModuleConfigs with every module in the tree, while idNameMap and
	 * nameModuleMap only get leaf modules.
	 */
	private final Map<String, Module> idModuleMap;
	private final Map<String, String> idNameMap;
	private final Map<String, Module> nameModuleMap;
	/**
	 * Holds top-level children of the application only; rebuilt in place by getEnabledModules.
	 */
	private List<Module> enabledModules;
	private Application application;

	static
	{
		APPLICATION_CONTEXT = new ApplicationContext();
	}

	/**
	 * The maps are final and reset only clears them, so map references handed out earlier stay
	 * valid across application changes.
	 */
	public ApplicationContext() {
		// initialize map
		this.idModuleMap = new HashMap<String, Module>();
		this.idNameMap = new HashMap<String, String>();
		this.nameModuleMap = new HashMap<String, Module>();
	}

	/**
	 * Leaves enabledModules, the feature search fields, the restricted module and the push flag
	 * untouched.
	 */
	@Override
	public void reset() {
		// clear application object
		this.application = null;
		this.unAuthorizedModules=null;
		// clear map
		this.idModuleMap.clear();
		this.idNameMap.clear();
		this.nameModuleMap.clear();
	}


	public static ApplicationContext getInstance() {

		return APPLICATION_CONTEXT;
	}

	public boolean isNeedToLaunchRestrictedModule()
	{
		return this.needToLaunchRestrictedModule;
	}


	public void setNeedToLaunchRestrictedModule(boolean flag)
	{
		this.needToLaunchRestrictedModule = flag;

	}
	/** return current launching Module **/
	public Module getRestrictedModuleToBeLaunched()
	{
		return this.restrictedModuleToBeLaunched;
	}
	/** set current launching Module **/
	public void setRestrictedModuleToBeLaunched(Module module)
	{

		// Document and conditional-document modules are marked not fetched and saved, so
		// BackgroundContext, which reads this flag from the database, treats them as pending
		// again.
		if(module != null && (module.getType().equals(ApplicationConstants.DOCUMENT_CONDITIONAL_TYPE) || module.getType().equals(ApplicationConstants.DOCUMENT_TYPE)))
		{
			module.setIsFetched(false);
			DatabaseContext.getInstance().getDaoSession().getModuleDao().update(module);
		}

		this.restrictedModuleToBeLaunched =module;
	}

	/**
	 * getter method to return Application
	 * 
	 * @return Application
	 */
	public Application getApplication() {
		// When an application is held it is reloaded by id; otherwise the first stored application
		// is taken, and the result stays null if none is stored. All modules are loaded first in
		// both cases.
		if(application != null)
		{
			DatabaseContext.getInstance().getDaoSession().getModuleDao().loadAll();
			application =DatabaseContext.getInstance().getDaoSession().getApplicationDao().load(application.getId());
		}else
		{
			DatabaseContext.getInstance().getDaoSession().getModuleDao().loadAll();
			List<Application> apps = DatabaseContext.getInstance().getDaoSession().getApplicationDao().loadAll();
			if(apps.size()>0)
				application = apps.get(0);
		}
		return this.application;
	}

	/**
	 * Order matters: reset empties the maps before populateModuleConfigs fills them, and
	 * enabledModules gets a fresh list before setEnabledModules appends to it. A null argument
	 * only clears state. Stored applications with a different id are deleted with their modules.
	 */
	public void setApplication(Application application) {
		reset();
		this.application = application;
		if(this.application != null) {
			populateModuleConfigs(this.application.getChildren());
			this.enabledModules = new ArrayList<>();
			setEnabledModules();
			this.unAuthorizedModules=null;
			updateCoreSettings();
			List<Application> apps = DatabaseContext.getInstance().getDaoSession().getApplicationDao().loadAll();
			for(Application app : apps) {
				if(application.getId() != app.getId()) {
					app.removeModules();
					app.delete();
				}
			}

		}
	}

	/**
	 * Helper method called on Application is set to construct map for modules
	 * using module id
	 * 
	 * @param children - list of modules
	 */
	private void populateModuleConfigs(List<Module> children) {
		// Each module is reloaded by id, and the load must return a module. Modules with children
		// are recursed into. Only leaves get name entries, under their own name or, matched on
		// type ignoring case, a fixed key: type "CARD" maps to key "card-loyalty". A later leaf of
		// the same type replaces the earlier one in nameModuleMap.
		for (Module module : children) {

			Module module1 = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId()) ;
			this.idModuleMap.put(module1.getId(), module1);

			// if module has children, recursively populate map
			if (module1.getChildren() != null && module1.getChildren().size() > 0)
				populateModuleConfigs(module1.getChildren());

			else {

				// A leaf typed PARENT, compared ignoring case, gets an id entry but no name
				// entries.
				if(!module1.getType().equalsIgnoreCase("PARENT"))
				{
					this.idNameMap.put(module1.getId(), module1.getName());
					this.nameModuleMap.put(module1.getName(), module1);
					// A leaf also gets an alias for some types. Example: name "Profile", type
					// "account" puts "Profile" and "core-account" in nameModuleMap, and idNameMap
					// ends with "core-account" because the alias put replaces the name for that
					// id.
					if (module1.getType().equalsIgnoreCase(
							"SERVICE_PROMOTION")) {

						this.idNameMap.put(module1.getId(), "service-promotion");
						this.nameModuleMap.put("service-promotion", module1);

					} else if (module1.getType().equalsIgnoreCase(
							"CARD")) {

						this.idNameMap.put(module1.getId(), "card-loyalty");
						this.nameModuleMap.put("card-loyalty", module1);

					} else if (module1.getType().equalsIgnoreCase(
							"SERVICE_LOYALTY")) {
						this.idNameMap
								.put(module1.getId(), "service-loyalty");
						this.nameModuleMap.put("service-loyalty", module1);
					} else if (module1.getType().equalsIgnoreCase(
							"catalog-homework")) {
						this.idNameMap.put(module1.getId(), "catalog-homework");
						this.nameModuleMap.put("catalog-homework", module1);
					} else if (module1.getType().equalsIgnoreCase(
							"ACCOUNT")) {
						this.idNameMap.put(module1.getId(),
								"core-account");
						this.nameModuleMap.put("core-account", module1);
					} else if (module1.getType().equalsIgnoreCase(
							"core-information")) {
						this.idNameMap.put(module1.getId(),
								"parant-information");
						this.nameModuleMap.put("parant-information", module1);

					} else if (module1.getType().equalsIgnoreCase(
							"core-social-media")) {
						this.idNameMap.put(module1.getId(), "custom-social");
						this.nameModuleMap.put("custom-social", module1);

					} else if (module1.getType().equalsIgnoreCase(
							"WEB")) {

					}
				}
			}
		}
	}


	public String getFeatureSearchText() {
		return featureSearchText;
	}

	public void setFeatureSearchText(String featureSearchText) {
		this.featureSearchText = featureSearchText;
	}

	public List<Module> getFeatureSearchList() {
		return featureSearchList;
	}

	public void setFeatureSearchList(List<Module> featureSearchList) {
		this.featureSearchList = featureSearchList;
	}

	/**
	 * Provide map containing module names and their respective id
	 * 
	 * @return {@link Map}
	 */
	public Map<String, String> getIdNameMap() {
		// Returned map is the live field; changes made by callers affect every later lookup.
		return this.idNameMap;
	}

	/**
	 * Provide map containing modules and their respective id
	 * 
	 * @return {@link Map}
	 */
	public Map<String, Module> getIdModuleMap() {
		return this.idModuleMap;
	}

	/**
	 * Provide map containing modules and their respective names
	 *
	 * @return {@link Map}
	 */
	public Map<String, Module> getNameModuleMap() {
		return this.nameModuleMap;
	}

	/**
	 * Return config for the module whose id is provided
	 * 
	 * @param moduleId - provided module id @see {@link String}
	 * @return {@link Module}
	 */
	public Module getModuleFromId(String moduleId) {
		// Returns null for an unknown id or before any application has been set.
		return this.idModuleMap.get(moduleId);
	}

	public Module getModuleFromName(String name) {
		return this.nameModuleMap.get(name);
	}

	/**
	 * Return list of unAuthorized modules
	 *
	 * @return {@link List}
	 */
	public List<Module> getUnAuthorizedModules() {
		// A cached list is sorted again on every call, so Module must be Comparable for
		// Collections.sort.
		if (unAuthorizedModules != null) {
			Collections.sort(unAuthorizedModules);
			return unAuthorizedModules;
		}
		unAuthorizedModules = new ArrayList<>();
		if (this.application != null) {
			List<Module> enabledMods = getEnabledModules();
			for(Module module : enabledMods){
				Access access = module.getAccess();
				Navigation nav = module.getNavigation();
				// Keeps an enabled module with an enabled navigation when it has no Access, the
				// consumer holds the required role, or the unauthorized type is anything but HIDE.
				// Example: an ALERT rule with an unmatched role is still kept.
				if ( module.getEnabled() && nav != null && nav.getEnabled() &&
						(access == null ||
								isValidAccess(access) ||
								!access.getUnauthorizedType().equals(IAccessConstants.HIDE_TYPE))) {
					unAuthorizedModules.add(module);
				}
			}
		}
		Collections.sort(unAuthorizedModules);
		return  unAuthorizedModules;
	}

	/**
	 * True only when the module exists, its sign-in flag is set and true, and no consumer is
	 * authenticated; an unknown id gives false.
	 */
	public boolean isUnAuthorizedModule(String moduleId){
		Module module = getModuleFromId(moduleId);
		return module != null && module.getSigninEnabled() != null && module.getSigninEnabled()
				&& !ConsumerAccountContext.getInstance().isAuthendicated();
	}

	/**
	 * Hidden only when the module has an Access of HIDE type whose role the consumer lacks;
	 * unknown ids and modules without Access are not hidden.
	 */
	public boolean isHiddenModule(String moduleId){
		Module module = getModuleFromId(moduleId);
		if(module != null) {
			Access access = module.getAccess();
			if (access != null && access.getUnauthorizedType().equals(IAccessConstants.HIDE_TYPE) && !isValidAccess(access)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * False whenever no consumer is authenticated; otherwise true as soon as any of the consumer's
	 * role codes equals the access role code.
	 */
	public boolean isValidAccess(Access access){
		boolean result = false;
		if(ConsumerAccountContext.getInstance().isAuthendicated()) {
			Consumer consumer = ConsumerAccountContext.getInstance().getConsumer();
			if (consumer == null && access.getRole() != null) return false;
			List<Role> roles = consumer.getRoles();
			for(Role role : roles) {
				if (role.getCode().equals(access.getRole().getCode())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Searches depth first through children; every module's children list must be non-null because
	 * the recursion iterates it directly.
	 */
	public boolean hasSignInModule(List<Module> modules){
		for(Module module : modules){
			if (module.getType().equalsIgnoreCase("ACCOUNT") || hasSignInModule(module.getChildren())){
				return true;
			}
		}
		return false;
	}

	public boolean getIsPushSubscribed() {
		return isPushSubscribed;
	}

	public void setIsPushSubscribed(boolean signInFlag) {
		this.isPushSubscribed = signInFlag;

	}

	/**
	 * Sorts the argument in place and appends it to the held application's children, so an
	 * application must have been set first.
	 */
	public void setModules(List<Module> mods) {
		Collections.sort(mods);


			application.getChildren().addAll(mods);
			setEnabledModules();

	}

 	/**
 	 * Reloads each module by id before filtering, so flags come from the database; each load must
 	 * return a module. Keeps input order and does not sort.
 	 */
 	public List<Module> getEnabledModules(List<Module> mods) {
		List<Module> newModules = new ArrayList<>();
		for(Module module : mods) {
			Module module1 = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
			Navigation nav = module1.getNavigation();
			Access access = module1.getAccess();
			if ( module1.getEnabled() && nav != null && nav.getEnabled() &&
					(access ==  null ||
							!access.getUnauthorizedType().equals(IAccessConstants.HIDE_TYPE) ||
							ApplicationContext.getInstance().isValidAccess(access))
					) {
				newModules.add(module1);
			}
		}

		return newModules;
	}

	/**
	 * Appends rather than replaces; callers must clear or allocate enabledModules first. Only
	 * direct children of the application are checked.
	 */
	private void setEnabledModules() {
		for(Module module : application.getChildren()) {
			Navigation nav = module.getNavigation();
			Access access = module.getAccess();
			if ( module.getEnabled() && nav != null && nav.getEnabled() &&
					(access ==  null ||
							!access.getUnauthorizedType().equals(IAccessConstants.HIDE_TYPE) ||
							ApplicationContext.getInstance().isValidAccess(access))
							) {
				enabledModules.add(module);

			}
		}
	}

	/**
	 * Return list of enabled modules
	 *
	 * @return {@link List}
	 */
	public List<Module> getEnabledModules() {
		// Clears and refills the same list object, so a list returned by an earlier call changes
		// too.
		if(this.enabledModules == null)
			this.enabledModules = new ArrayList<>();
		else
			this.enabledModules.clear();
		setEnabledModules();
		Collections.sort(enabledModules);
		return enabledModules;
	}

	/**
	 * Update project specific settings using global style
	 */
	private void updateCoreSettings()
	{
		// Style colors are copied even when null, while base text size and HTML wrapper keep their
		// previous values when the style gives null.
		CoreSettings.NAVIGATION_MODE = application.getNavigationType();
		GlobalStyle style = application.getGlobalStyle();
		if (style != null) {
			CoreSettings.PRIMARY_COLOR = style.getPrimaryColor();
			CoreSettings.PRIMARY_TEXT_COLOR = style.getPrimaryTextColor();
			CoreSettings.TOP_BAR_BG_COLOR = style.getTopBarBackgroundColor();
			CoreSettings.TOP_BAR_TEXT_COLOR = style.getTopBarTextColor();
			CoreSettings.BODY_BG_COLOR = style.getBodyBackgroundColor();
			CoreSettings.BODY_TEXT_COLOR = style.getBodyTextColor();
			CoreSettings.BANNER_BG_COLOR = style.getBannerBackgroundColor();
			CoreSettings.BANNER_TEXT_COLOR = style.getBannerTextColor();
			CoreSettings.BUTTON_BG_COLOR = style.getButtonBackgroundColor();
			CoreSettings.BUTTON_TEXT_COLOR = style.getButtonTextColor();
			CoreSettings.BUTTON_ACTIVE_TEXT_COLOR = style.getButtonActiveTextColor();
			if(style.getBaseTextSize() != null)
			{
				CoreSettings.BASE_TEXT_SIZE = style.getBaseTextSize();
			}
			CoreSettings.APP_NAME = style.getTopBarLabel();
			if(style.getHtmlWrapper() != null)
			{
				CoreSettings.HTML_WRAPPER = style.getHtmlWrapper();
			}

		}

	}

}
