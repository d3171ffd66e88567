package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "LOCATION_GROUP".
 */
public class LocationGroup implements Serializable {

    private Long id;
    private String name;
    private String createdOn;
    private String updatedOn;
    private Long businessLocDataId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LocationGroupDao myDao;

    /**
     * Cached target of businessLocDataId; it is valid only while businessLocationData__resolvedKey
     * equals that id.
     */
    private BusinessLocationData businessLocationData;
    private transient Long businessLocationData__resolvedKey;

    public LocationGroup() {
    }

    public LocationGroup(Long id) {
        this.id = id;
    }

    public LocationGroup(Long id, String name, String createdOn, String updatedOn, Long businessLocDataId) {
        this.id = id;
        this.name = name;
        this.createdOn = createdOn;
        this.updatedOn = updatedOn;
        this.businessLocDataId = businessLocDataId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. delete, update, refresh and getBusinessLocationData
        // then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLocationGroupDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Long getBusinessLocDataId() {
        return businessLocDataId;
    }

    public void setBusinessLocDataId(Long businessLocDataId) {
        this.businessLocDataId = businessLocDataId;
    }

    /** To-one relationship, resolved on first access. */
    public BusinessLocationData getBusinessLocationData() {
        // Read once so the comparison, the load and the recorded key all use the same value.
        Long __key = this.businessLocDataId;
        // Reloads when nothing has been resolved or when businessLocDataId has changed since the
        // last load. With a null id, every call takes this path.
        if (businessLocationData__resolvedKey == null || !businessLocationData__resolvedKey.equals(__key)) {
            __throwIfDetached();
            BusinessLocationDataDao targetDao = daoSession.getBusinessLocationDataDao();
            // Loaded outside the lock; only the object and its resolved key are written together.
            BusinessLocationData businessLocationDataNew = targetDao.load(__key);
            synchronized (this) {
                businessLocationData = businessLocationDataNew;
            	businessLocationData__resolvedKey = __key;
            }
        }
        return businessLocationData;
    }

    /**
     * Updates the object, the foreign key and the resolved key together, so the next get returns
     * this object without a load. The change is not persisted until update.
     */
    public void setBusinessLocationData(BusinessLocationData businessLocationData) {
        synchronized (this) {
            this.businessLocationData = businessLocationData;
            businessLocDataId = businessLocationData == null ? null : businessLocationData.getId();
            businessLocationData__resolvedKey = businessLocDataId;
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** @throws DaoException if the entity is detached from DAO context */
    private void __throwIfDetached() {
        // myDao is null until __setDaoSession is given a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
