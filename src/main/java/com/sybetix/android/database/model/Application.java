/*
 * An application record persisted through greenDAO, holding its scalar columns plus lazily loaded
 * links to a global style, a list of style rules and a list of child modules. The entity has to be
 * attached first: __setDaoSession stores the session and this entity's DAO, and without it every
 * lazy load and every delete, update or refresh throws DaoException. The to-one style is cached
 * together with the key it was loaded for, so it reloads when that key changes. The two lists stay
 * cached until their reset methods clear them. Methods inherited from ApplicationBase cast back to
 * and act on this same instance.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Application extends ApplicationBase implements Serializable{

    /**
     * Primary key; it is also the value passed to the style-rule and module queries.
     */
    private Long id;

    private Long syncCount;

    private String version;

    private Boolean isFetched;

    private String name;

    private String code;

    private Long businessId;

    private String appType;

    private String description;

    private Boolean platformAndroid;

    private Long iconImageId;

    private Long logoImageId;

    private String navigationType;

    private Boolean signinEnabled;

    /**
     * Foreign key read by getGlobalStyle; setGlobalStyle also rewrites it from the object it is
     * given.
     */
    private Long globalStyleId;

    /**
     * Cached target of globalStyleId, only valid while globalStyle__resolvedKey matches that id.
     */
    private GlobalStyle globalStyle;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ApplicationDao myDao;

    /**
     * The globalStyleId value the cached globalStyle was loaded for; null means nothing is
     * resolved yet, so the next getGlobalStyle call queries the database.
     */
    private transient Long globalStyle__resolvedKey;

    /**
     * Null until the first getStyleRules call or after resetStyleRules; once loaded, the list is
     * not re-read when rows change in the database.
     */
    private List<StyleRule> styleRules;

    /**
     * Same lazy-list scheme as styleRules, filled from the module table by this application's id.
     */
    private List<Module> children;

    /**
     * Full-row constructor in column order; it leaves daoSession unset, so the instance stays
     * detached until the DAO attaches it.
     */
    public Application(Long id, Long syncCount, String version, Boolean isFetched, String name, String code,
            Long businessId, String appType, String description, Boolean platformAndroid, Long iconImageId,
            Long logoImageId, String navigationType, Boolean signinEnabled, Long globalStyleId) {
        this.id = id;
        this.syncCount = syncCount;
        this.version = version;
        this.isFetched = isFetched;
        this.name = name;
        this.code = code;
        this.businessId = businessId;
        this.appType = appType;
        this.description = description;
        this.platformAndroid = platformAndroid;
        this.iconImageId = iconImageId;
        this.logoImageId = logoImageId;
        this.navigationType = navigationType;
        this.signinEnabled = signinEnabled;
        this.globalStyleId = globalStyleId;
    }

    /**
     * Empty instance with every column null, for callers that fill it through setters.
     */
    public Application() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which puts the entity back into the detached state
        // that __throwIfDetached checks.
        myDao = daoSession != null ? daoSession.getApplicationDao() : null;
    }


    /**
     * Key-only instance; every other column stays null.
     */
    public Application(Long id) {
        this.id = id;
    }



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSyncCount() {
        return syncCount;
    }

    public void setSyncCount(Long syncCount) {
        this.syncCount = syncCount;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getIsFetched() {
        return isFetched;
    }

    public void setIsFetched(Boolean isFetched) {
        this.isFetched = isFetched;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getPlatformAndroid() {
        return platformAndroid;
    }

    public void setPlatformAndroid(Boolean platformAndroid) {
        this.platformAndroid = platformAndroid;
    }

    public Long getIconImageId() {
        return iconImageId;
    }

    public void setIconImageId(Long iconImageId) {
        this.iconImageId = iconImageId;
    }

    public Long getLogoImageId() {
        return logoImageId;
    }

    public void setLogoImageId(Long logoImageId) {
        this.logoImageId = logoImageId;
    }

    public String getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(String navigationType) {
        this.navigationType = navigationType;
    }

    public Boolean getSigninEnabled() {
        return signinEnabled;
    }

    public void setSigninEnabled(Boolean signinEnabled) {
        this.signinEnabled = signinEnabled;
    }

    public Long getGlobalStyleId() {
        return globalStyleId;
    }

    /**
     * Changing the id here does not drop the cached globalStyle at once; getGlobalStyle sees the
     * mismatch with globalStyle__resolvedKey and reloads on its next call.
     */
    public void setGlobalStyleId(Long globalStyleId) {
        this.globalStyleId = globalStyleId;
    }

    /** To-one relationship, resolved on first access. */
    public GlobalStyle getGlobalStyle() {
        // The key is read once, so the comparison, the load and the stored resolved key all use
        // one value.
        Long __key = this.globalStyleId;
        // Loads when nothing is resolved yet or the id changed since the last load. Example:
        // resolved key 5 and globalStyleId set to 7 makes equals fail, so style 7 is loaded. With
        // globalStyleId null the resolved key stays null, so the load runs again on every call.
        if (globalStyle__resolvedKey == null
                || !globalStyle__resolvedKey.equals(__key)) {
            __throwIfDetached();
            GlobalStyleDao targetDao = daoSession.getGlobalStyleDao();
            // The database read runs outside the lock; only the two field writes below are
            // synchronized, so the object and its key change together.
            GlobalStyle globalStyleNew = targetDao.load(__key);
            synchronized (this) {
                globalStyle = globalStyleNew;
                globalStyle__resolvedKey = __key;
            }
        }
        return globalStyle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setGlobalStyle(GlobalStyle globalStyle) {
        // Setting the object also rewrites globalStyleId and the resolved key from it, so the next
        // getGlobalStyle returns this object without a database read. Passing null sets both ids
        // to null, so the next getter call goes back to the database.
        synchronized (this) {
            this.globalStyle = globalStyle;
            globalStyleId = globalStyle == null ? null
                    : globalStyle.getId();
            globalStyle__resolvedKey = globalStyleId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<StyleRule> getStyleRules() {
        // Checked twice: the query runs unlocked, and the second null check inside the lock keeps
        // a list that another thread stored in the meantime instead of overwriting it.
        if (styleRules == null) {
            __throwIfDetached();
            StyleRuleDao targetDao = daoSession.getStyleRuleDao();
            List<StyleRule> styleRulesNew = targetDao
                    ._queryApplication_StyleRules(id);
            synchronized (this) {
                if (styleRules == null) {
                    styleRules = styleRulesNew;
                }
            }
        }
        return styleRules;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStyleRules() {
        // The next getStyleRules call re-queries by id; lists already handed out keep their old
        // contents.
        styleRules = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Module> getChildren() {
        // Same load-once scheme as getStyleRules, querying modules by this application's id.
        if (children == null) {
            __throwIfDetached();
            ModuleDao targetDao = daoSession.getModuleDao();
            List<Module> childrenNew = targetDao
                    ._queryApplication_Children(id);
            synchronized (this) {
                if (children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildren() {
        // Only clears the cache; the next getChildren call runs the module query again.
        children = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Each of delete, update and refresh first requires attachment, then passes this instance
        // to the ApplicationDao stored by __setDaoSession.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Attachment is judged by myDao alone; __setDaoSession sets or clears it together with
     * daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
