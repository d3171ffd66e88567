/*
 * Holds one coordinate pair, stored as longitude and latitude strings, with two foreign keys,
 * proximityId and businessLocDataId, that it lazily resolves to Proximity and BusinessLocationData
 * through the attached DaoSession. __setDaoSession must run first; it derives myDao, and while
 * myDao is null every relation load and every delete, update or refresh throws DaoException
 * through __throwIfDetached. Each relation caches its object together with a transient resolved
 * key. The getter reloads only when that key differs from the current foreign key. The setter
 * writes object, foreign key and resolved key at once under the instance lock.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class Point implements Serializable
{

    private Long id;
    private String longitude;
    private String latitude;
    private Long proximityId;
    private Long businessLocDataId;
    private Proximity proximity;
    /**
     * The proximityId that proximity was loaded or set for. Null means unresolved; it is
     * transient, so serialization drops it.
     */
    private transient Long proximity__resolvedKey;
    private BusinessLocationData businessLocationData;
    /**
     * The businessLocDataId that businessLocationData was loaded or set for, with the same null
     * and transient rules as proximity__resolvedKey.
     */
    private transient Long businessLocationData__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PointDao myDao;

    public Point()
    {
    }

    public Point(Long id)
    {
        this.id = id;
    }

    public Point(Long id, String longitude, String latitude, Long proximityId, Long businessLocDataId)
    {
        this.id = id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.proximityId = proximityId;
        this.businessLocDataId = businessLocDataId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // A null session leaves myDao null, detaching the point for every relation and active
        // call.
        myDao = daoSession != null ? daoSession.getPointDao() : null;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public Long getProximityId()
    {
        return proximityId;
    }

    public void setProximityId(Long proximityId)
    {
        this.proximityId = proximityId;
    }

    public Long getBusinessLocDataId()
    {
        return businessLocDataId;
    }

    public void setBusinessLocDataId(Long businessLocDataId)
    {
        this.businessLocDataId = businessLocDataId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Proximity getProximity()
    {
        // Reads the key once, so the comparison, the load and the recorded resolved key all match.
        Long __key = this.proximityId;
        // Loads when unresolved or when proximityId has changed. For example, resolved 4 with
        // proximityId 4 returns the cache, while 4 with 9 loads row 9. A null key stays
        // unresolved, so each call reaches the DAO.
        if (proximity__resolvedKey == null || !proximity__resolvedKey.equals(__key))
        {
            __throwIfDetached();
            ProximityDao targetDao = daoSession.getProximityDao();
            // The query runs outside the lock; only the assignment of the object and its resolved
            // key is synchronized.
            Proximity proximityNew = targetDao.load(__key);
            synchronized (this)
            {
                proximity = proximityNew;
                proximity__resolvedKey = __key;
            }
        }
        return proximity;
    }

    public void setProximity(Proximity proximity)
    {
        synchronized (this)
        {
            this.proximity = proximity;
            // A null Proximity, or one without an id, leaves proximityId null.
            proximityId = proximity == null ? null : proximity.getId();
            // Marks the key as resolved, so the next getProximity returns the object just set
            // instead of reloading it; with a null key the next get queries again.
            proximity__resolvedKey = proximityId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public BusinessLocationData getBusinessLocationData()
    {
        Long __key = this.businessLocDataId;
        // Same reload rule as getProximity, keyed on businessLocDataId; the local __key snapshot
        // keeps the check and the load on one value.
        if (businessLocationData__resolvedKey == null || !businessLocationData__resolvedKey.equals(__key))
        {
            __throwIfDetached();
            BusinessLocationDataDao targetDao = daoSession.getBusinessLocationDataDao();
            BusinessLocationData businessLocationDataNew = targetDao.load(__key);
            synchronized (this)
            {
                businessLocationData = businessLocationDataNew;
                businessLocationData__resolvedKey = __key;
            }
        }
        return businessLocationData;
    }

    public void setBusinessLocationData(BusinessLocationData businessLocationData)
    {
        synchronized (this)
        {
            this.businessLocationData = businessLocationData;
            // Keeps businessLocDataId in step with the object; null or an id-less object clears
            // it.
            businessLocDataId = businessLocationData == null ? null : businessLocationData.getId();
            businessLocationData__resolvedKey = businessLocDataId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Detached points fail here with DaoException before myDao is used.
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

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
