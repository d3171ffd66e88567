/*
 * A business record for greenDAO, holding its scalar columns and lazily loaded links to a
 * timezone, an address, image content and a list of vPub rows. The entity must be attached with
 * __setDaoSession before any relation getter, delete, update or refresh runs; otherwise
 * __throwIfDetached raises DaoException. Each to-one link caches its target with the key it was
 * loaded for and reloads when that id field changes. The vPub list stays cached until resetVPubs.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Business extends DBBaseModel implements Serializable{

    private Long id;

    private String name;

    private String websiteUrl;

    private Long timezoneId;

    private String accountState;

    private String description;

    private Long addressId;

    private String secret;

    private Long imageContentId;

    /**
     * Cached target of timezoneId, paired with timezone__resolvedKey; address and imageContent
     * follow the same pattern with their own keys.
     */
    private Timezone timezone;

    private String label;

    private Long applicationId;

    private String appCode;

    private Address address;

    private ImageContent imageContent;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BusinessDao myDao;

    /**
     * Each resolved-key field records the id its cached object was loaded for; null means not yet
     * resolved, so the getter queries on its next call.
     */
    private transient Long timezone__resolvedKey;

    private transient Long address__resolvedKey;

    private transient Long imageContent__resolvedKey;

    /**
     * Loaded by this business's id on the first getVPubs call and kept until resetVPubs; it does
     * not follow later database changes.
     */
    private List<vPub> vPubs;

    /**
     * Row constructor in column order; relation objects and the session stay unset, so an instance
     * built here is detached.
     */
    public Business(Long id, String name, String websiteUrl, Long timezoneId, String accountState,
            String description, Long addressId, String secret, Long imageContentId, String label,
            Long applicationId, String appCode) {
        this.id = id;
        this.name = name;
        this.websiteUrl = websiteUrl;
        this.timezoneId = timezoneId;
        this.accountState = accountState;
        this.description = description;
        this.addressId = addressId;
        this.secret = secret;
        this.imageContentId = imageContentId;
        this.label = label;
        this.applicationId = applicationId;
        this.appCode = appCode;
    }

    public Business() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity again by clearing myDao.
        myDao = daoSession != null ? daoSession.getBusinessDao() : null;
    }

    public Business(Long id) {
        this.id = id;
    }



    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebsiteUrl() {
        return this.websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public Long getTimezoneId() {
        return this.timezoneId;
    }

    /**
     * Setting a new timezoneId keeps the old Timezone cached until getTimezone compares ids and
     * reloads.
     */
    public void setTimezoneId(Long timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getAccountState() {
        return this.accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getAddressId() {
        return this.addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getSecret() {
        return this.secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Long getImageContentId() {
        return this.imageContentId;
    }

    public void setImageContentId(Long imageContentId) {
        this.imageContentId = imageContentId;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getApplicationId() {
        return this.applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public String getAppCode() {
        return this.appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /** To-one relationship, resolved on first access. */
    public Timezone getTimezone() {
        // The key is copied once, so the check, the load and the stored resolved key all use one
        // value.
        Long __key = this.timezoneId;
        // Example: with resolved key 3 and timezoneId 3, the cached Timezone is returned with no
        // query; after setTimezoneId(4) the keys differ and timezone 4 is loaded. A null
        // timezoneId leaves the resolved key null, so each call queries again.
        if (timezone__resolvedKey == null
                || !timezone__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimezoneDao targetDao = daoSession.getTimezoneDao();
            // The load runs outside the lock; only the object and the resolved key are swapped
            // inside it, so the two stay consistent.
            Timezone timezoneNew = targetDao.load(__key);
            synchronized (this) {
                timezone = timezoneNew;
                timezone__resolvedKey = __key;
            }
        }
        return timezone;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTimezone(Timezone timezone) {
        // Stores the object, derives timezoneId from it and marks it resolved, so the getter skips
        // the database; a null timezone sets the id to null.
        synchronized (this) {
            this.timezone = timezone;
            timezoneId = timezone == null ? null : timezone.getId();
            timezone__resolvedKey = timezoneId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Address getAddress() {
        Long __key = this.addressId;
        // Same resolve-by-key check as getTimezone, applied to addressId.
        if (address__resolvedKey == null || !address__resolvedKey.equals(__key)) {
            __throwIfDetached();
            AddressDao targetDao = daoSession.getAddressDao();
            Address addressNew = targetDao.load(__key);
            synchronized (this) {
                address = addressNew;
                address__resolvedKey = __key;
            }
        }
        return address;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setAddress(Address address) {
        synchronized (this) {
            this.address = address;
            // As in setTimezone, the id follows the object and the object becomes the cached
            // result.
            addressId = address == null ? null : address.getId();
            address__resolvedKey = addressId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ImageContent getImageContent() {
        Long __key = this.imageContentId;
        // Same scheme again, applied to imageContentId.
        if (imageContent__resolvedKey == null
                || !imageContent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ImageContentDao targetDao = daoSession.getImageContentDao();
            ImageContent imageContentNew = targetDao.load(__key);
            synchronized (this) {
                imageContent = imageContentNew;
                imageContent__resolvedKey = __key;
            }
        }
        return imageContent;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setImageContent(ImageContent imageContent) {
        synchronized (this) {
            this.imageContent = imageContent;
            // A null imageContent clears the id and the resolved key, so the next getImageContent
            // call queries again.
            imageContentId = imageContent == null ? null
                    : imageContent.getId();
            imageContent__resolvedKey = imageContentId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<vPub> getVPubs() {
        if (vPubs == null) {
            __throwIfDetached();
            vPubDao targetDao = daoSession.getVPubDao();
            // Queried outside the lock; the second null check inside the lock keeps a list that
            // another thread stored in the meantime.
            List<vPub> vPubsNew = targetDao._queryBusiness_VPubs(id);
            synchronized (this) {
                if (vPubs == null) {
                    vPubs = vPubsNew;
                }
            }
        }
        return vPubs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVPubs() {
        // The next getVPubs call queries again; lists already returned are unaffected.
        vPubs = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // All three active operations check attachment first, then hand this instance to the
        // BusinessDao stored at attachment.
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
        // Only myDao is checked; __setDaoSession sets or clears it together with daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
