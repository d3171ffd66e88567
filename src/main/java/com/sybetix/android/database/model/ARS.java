/*
 * Holds one ARS row and, once ARSDao has attached it, lazily loads its Module through the session.
 * getModule caches the loaded Module against the moduleId it was loaded for. setModule writes the
 * Module and its id together so that cache stays consistent. delete, update and refresh pass this
 * entity to its ARSDao, and they throw DaoException until __setDaoSession has supplied one.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class ARS extends ARSBase implements Serializable {
    private Long applicationId;
    private Long businessId;
    /**
     * Transient, like myDao and module__resolvedKey, so a serialized copy arrives detached. It
     * must be attached again before getModule or the persistence methods work.
     */
    private transient DaoSession daoSession;
    private String createdOn;
    private Long id;
    private Boolean iconEnabled;
    private Module module;
    /**
     * The moduleId value that the cached module field was loaded for; null means nothing has been
     * resolved yet.
     */
    private transient String module__resolvedKey;
    private String moduleId;
    private Boolean moduleNameDisplayEnabled;
    private Boolean navigationEnabled;
    private transient ARSDao myDao;
    private Boolean playlistEnabled;
    private String updatedOn;

    public ARS() {
    }

    public ARS(Long id) {
        this.id = id;
    }

    public ARS(Long id, Long businessId, Long applicationId, Boolean iconEnabled, Boolean navigationEnabled, Boolean playlistEnabled, String createdOn, String updatedOn, Boolean moduleNameDisplayEnabled, String moduleId) {
        this.id = id;
        this.businessId = businessId;
        this.applicationId = applicationId;
        this.iconEnabled = iconEnabled;
        this.navigationEnabled = navigationEnabled;
        this.playlistEnabled = playlistEnabled;
        this.createdOn = createdOn;
        this.updatedOn = updatedOn;
        this.moduleNameDisplayEnabled = moduleNameDisplayEnabled;
        this.moduleId = moduleId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao as well, which detaches the entity.
        this.myDao = daoSession != null ? daoSession.getARSDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBusinessId() {
        return this.businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public Long getApplicationId() {
        return this.applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public Boolean getIconEnabled() {
        return this.iconEnabled;
    }

    public void setIconEnabled(Boolean iconEnabled) {
        this.iconEnabled = iconEnabled;
    }

    public Boolean getNavigationEnabled() {
        return this.navigationEnabled;
    }

    public void setNavigationEnabled(Boolean navigationEnabled) {
        this.navigationEnabled = navigationEnabled;
    }

    public Boolean getPlaylistEnabled() {
        return this.playlistEnabled;
    }

    public void setPlaylistEnabled(Boolean playlistEnabled) {
        this.playlistEnabled = playlistEnabled;
    }

    public String getCreatedOn() {
        return this.createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return this.updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Boolean getModuleNameDisplayEnabled() {
        return this.moduleNameDisplayEnabled;
    }

    public void setModuleNameDisplayEnabled(Boolean moduleNameDisplayEnabled) {
        this.moduleNameDisplayEnabled = moduleNameDisplayEnabled;
    }

    public String getModuleId() {
        return this.moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public Module getModule() {
        String __key = this.moduleId;
        // The keys are compared as references, not with equals. So setModuleId with an equal but
        // separate String forces a reload. While moduleId is null, the resolved key also stays
        // null and every call goes through the load path again.
        if (this.module__resolvedKey == null || this.module__resolvedKey != __key) {
            __throwIfDetached();
            ModuleDao targetDao = this.daoSession.getModuleDao();
            Module moduleNew = targetDao.load(__key);
            synchronized (this) {
                this.module = moduleNew;
                this.module__resolvedKey = __key;
            }
        }
        return this.module;
    }

    public void setModule(Module module) {
        synchronized (this) {
            this.module = module;
            // Setting null clears moduleId too. Storing the new id as the resolved key stops the
            // next getModule from reloading the Module that was just set.
            this.moduleId = module == null ? null : module.getId();
            this.module__resolvedKey = this.moduleId;
        }
    }

    public void delete() {
        __throwIfDetached();
        this.myDao.delete(this);
    }

    public void update() {
        __throwIfDetached();
        this.myDao.update(this);
    }

    public void refresh() {
        __throwIfDetached();
        this.myDao.refresh(this);
    }

    /**
     * myDao is set only by __setDaoSession with a non-null session, which ARSDao.attachEntity
     * calls for every entity it hands out.
     */
    private void __throwIfDetached() {
        if (this.myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
