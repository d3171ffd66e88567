/*
 * Holds one geographic area record as a greenDAO entity: center latitude and longitude kept as
 * strings, an integer radius, a type, a tag, reference values and timestamps. Once a DaoSession is
 * attached through __setDaoSession, the entity can lazily load its Proximity by proximityId and
 * lazily query its GeoRegionPolicy children by its own id. It can also delete, update or refresh
 * itself through its GeoDataDao. Every session-backed call first checks for attachment and throws
 * DaoException when detached. Cached relations are guarded by the instance lock, while the
 * database loads themselves run outside it.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class GeoData extends GeoDataBase implements Serializable {

    private Long id;
    private String centerPtLatitude;
    private String centerPtLongitude;
    private Integer radius;
    private String type;
    private String businessLocationId;
    private String reference_id_1;
    private Integer reference_id_2;
    private Integer reference_id_3;
    private String tag;
    private String createdOn;
    private String updatedOn;
    /**
     * Foreign key read by getProximity; setProximity keeps it in step with the cached object.
     */
    private Long proximityId;
    /**
     * Numeric key of the owning business location, filled by GeoDataBase when a
     * BusinessLocationData parent is linked; it is a separate field from the string
     * businessLocationId.
     */
    private Long businessLocId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GeoDataDao myDao;

    private Proximity proximity;
    /**
     * Key the cached proximity was loaded for; null means not resolved yet, and a mismatch with
     * proximityId forces a reload.
     */
    private transient Long proximity__resolvedKey;

    /**
     * Lazily filled child list; null means the next getGeoRegionPolicies call queries the
     * database.
     */
    private List<GeoRegionPolicy> geoRegionPolicies;

    public GeoData() {
    }

    public GeoData(Long id) {
        this.id = id;
    }

    /**
     * Sets only the stored columns; the session and relation caches stay unset, so relation
     * getters throw DaoException until a session is attached.
     */
    public GeoData(Long id, String centerPtLatitude, String centerPtLongitude, Integer radius, String type, String businessLocationId, String reference_id_1, Integer reference_id_2, Integer reference_id_3, String tag, String createdOn, String updatedOn, Long proximityId, Long businessLocId) {
        this.id = id;
        this.centerPtLatitude = centerPtLatitude;
        this.centerPtLongitude = centerPtLongitude;
        this.radius = radius;
        this.type = type;
        this.businessLocationId = businessLocationId;
        this.reference_id_1 = reference_id_1;
        this.reference_id_2 = reference_id_2;
        this.reference_id_3 = reference_id_3;
        this.tag = tag;
        this.createdOn = createdOn;
        this.updatedOn = updatedOn;
        this.proximityId = proximityId;
        this.businessLocId = businessLocId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null and every later session-backed
        // call throws.
        myDao = daoSession != null ? daoSession.getGeoDataDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCenterPtLatitude() {
        return centerPtLatitude;
    }

    public void setCenterPtLatitude(String centerPtLatitude) {
        this.centerPtLatitude = centerPtLatitude;
    }

    public String getCenterPtLongitude() {
        return centerPtLongitude;
    }

    public void setCenterPtLongitude(String centerPtLongitude) {
        this.centerPtLongitude = centerPtLongitude;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBusinessLocationId() {
        return businessLocationId;
    }

    public void setBusinessLocationId(String businessLocationId) {
        this.businessLocationId = businessLocationId;
    }

    public String getReference_id_1() {
        return reference_id_1;
    }

    public void setReference_id_1(String reference_id_1) {
        this.reference_id_1 = reference_id_1;
    }

    public Integer getReference_id_2() {
        return reference_id_2;
    }

    public void setReference_id_2(Integer reference_id_2) {
        this.reference_id_2 = reference_id_2;
    }

    public Integer getReference_id_3() {
        return reference_id_3;
    }

    public void setReference_id_3(Integer reference_id_3) {
        this.reference_id_3 = reference_id_3;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public Long getProximityId() {
        return proximityId;
    }

    public void setProximityId(Long proximityId) {
        this.proximityId = proximityId;
    }

    public Long getBusinessLocId() {
        return businessLocId;
    }

    public void setBusinessLocId(Long businessLocId) {
        this.businessLocId = businessLocId;
    }

    /** To-one relationship, resolved on first access. */
    public Proximity getProximity() {
        // Compares the current foreign key with the one last resolved, so changing proximityId
        // through setProximityId triggers a fresh load on the next call. Example: resolved for 5,
        // proximityId set to 8; the keys differ and Proximity 8 is loaded. When proximityId is
        // null the resolved key is stored as null, so the test passes again and the load repeats
        // on each call.
        Long __key = this.proximityId;
        if (proximity__resolvedKey == null || !proximity__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ProximityDao targetDao = daoSession.getProximityDao();
            Proximity proximityNew = targetDao.load(__key);
            // The load runs unlocked; only the assignment of object and key is locked, so both
            // change together.
            synchronized (this) {
                proximity = proximityNew;
            	proximity__resolvedKey = __key;
            }
        }
        return proximity;
    }

    public void setProximity(Proximity proximity) {
        synchronized (this) {
            this.proximity = proximity;
            // Taking the id from the object and marking it resolved lets the next getProximity
            // return this object without a database read, provided its id is not null.
            proximityId = proximity == null ? null : proximity.getId();
            proximity__resolvedKey = proximityId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GeoRegionPolicy> getGeoRegionPolicies() {
        // Checked outside the lock first, then again inside, so that when two threads race the
        // first stored result is kept; the query itself runs unlocked.
        if (geoRegionPolicies == null) {
            __throwIfDetached();
            GeoRegionPolicyDao targetDao = daoSession.getGeoRegionPolicyDao();
            // Selects the policies whose GEO_DATA_ID equals this entity's id.
            List<GeoRegionPolicy> geoRegionPoliciesNew = targetDao._queryGeoData_GeoRegionPolicies(id);
            synchronized (this) {
                if(geoRegionPolicies == null) {
                    geoRegionPolicies = geoRegionPoliciesNew;
                }
            }
        }
        // This is the cached list, so edits to it change only memory; later calls return the same
        // list until resetGeoRegionPolicies clears it.
        return geoRegionPolicies;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGeoRegionPolicies() {
        // Call after policies change in the database so the next read sees them.
        geoRegionPolicies = null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // Requires an attached session; the entity is removed by its id through its own DAO.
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
        // Reloads the fields from the row with this id, replacing any unsaved in-memory changes.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Attachment is judged by myDao alone, which __setDaoSession sets together with
        // daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
