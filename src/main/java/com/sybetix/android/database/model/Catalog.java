/*
 * Persistent catalog entity mapped through greenDAO: it holds the catalog's column values and,
 * once a DaoSession is attached, loads related records on demand. To-one relations (schedule,
 * type, order, contact, icon image, module) are cached along with the foreign key they were loaded
 * for, and they reload when that key changes. To-many relations (child catalogs, fields, prices,
 * images, locations) are queried by this catalog's id and kept until the matching reset method
 * clears them. __setDaoSession must have run with a non-null session before any lazy getter or
 * delete, update or refresh, which otherwise throw DaoException.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Catalog extends CatalogBase implements Serializable{

    private Long id;
    private String name;
    private String code;
    private String title;
    private String url;
    private String rssFeed;
    private Boolean leaf;
    private java.util.Date createdOn;
    private String summary;
    private String description;
    private String descriptionText;
    private String next;
    private String previous;
    private Long descendantId;
    private Integer sortOrder;
    private Boolean playlistEnabled;
    private Long scheduleId;
    private Long typeId;
    private Long orderId;
    private Long parentId;
    private Long contactId;
    private Long iconContentId;
    /**
     * Foreign key that getModule and setModule use to resolve the Module; it is separate from
     * moduleId.
     */
    private String catalogModuleId;
    private Long classificationId;
    /**
     * Filled from a Module parent's id by setParentListIfApplicaple in CatalogBase; getModule does
     * not read this field.
     */
    private String moduleId;
    /**
     * Cached icon image, paired with catalogContent__resolvedKey, which records the iconContentId
     * it was loaded for. That key is transient, so after deserialization it is null and the next
     * getter call has to go back to the DAO.
     */
    private ImageContent catalogContent;
    private transient Long catalogContent__resolvedKey;

    private Module module;
    private transient String module__resolvedKey;

    private Schedule schedule;
    private transient Long schedule__resolvedKey;

    private CatalogType catalogType;
    private transient Long catalogType__resolvedKey;

    private CatalogOrder catalogOrder;
    private transient Long catalogOrder__resolvedKey;

    private Contact contact;
    private transient Long contact__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CatalogDao myDao;

    /**
     * To-many caches: null means not loaded yet or reset, and the getter queries again on its next
     * call.
     */
    private List<Catalog> children;
    private List<Field> fields;
    private List<Price> prices;
    private List<ImageContent> contents;
    private List<BusinessLocationData> locations;

    public Catalog() {
    }

    public Catalog(Long id) {
        this.id = id;
    }

    /**
     * Assigns every column value; relation objects stay unset and load lazily on the first getter
     * call once a session is attached.
     */
    public Catalog(Long id, String name, String code, String title, String url, String rssFeed, Boolean leaf, java.util.Date createdOn, String summary, String description, String descriptionText, String next, String previous, Long descendantId, Integer sortOrder, Boolean playlistEnabled, Long scheduleId, Long typeId, Long orderId, Long parentId, Long contactId, Long iconContentId, String catalogModuleId, Long classificationId, String moduleId) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.title = title;
        this.url = url;
        this.rssFeed = rssFeed;
        this.leaf = leaf;
        this.createdOn = createdOn;
        this.summary = summary;
        this.description = description;
        this.descriptionText = descriptionText;
        this.next = next;
        this.previous = previous;
        this.descendantId = descendantId;
        this.sortOrder = sortOrder;
        this.playlistEnabled = playlistEnabled;
        this.scheduleId = scheduleId;
        this.typeId = typeId;
        this.orderId = orderId;
        this.parentId = parentId;
        this.contactId = contactId;
        this.iconContentId = iconContentId;
        this.catalogModuleId = catalogModuleId;
        this.classificationId = classificationId;
        this.moduleId = moduleId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, so lazy getters, delete, update
        // and refresh throw until a session is set again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCatalogDao() : null;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRssFeed() {
        return rssFeed;
    }

    public void setRssFeed(String rssFeed) {
        this.rssFeed = rssFeed;
    }

    public Boolean getLeaf() {
        return leaf;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public java.util.Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(java.util.Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public Long getDescendantId() {
        return descendantId;
    }

    public void setDescendantId(Long descendantId) {
        this.descendantId = descendantId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Boolean getPlaylistEnabled() {
        return playlistEnabled;
    }

    public void setPlaylistEnabled(Boolean playlistEnabled) {
        this.playlistEnabled = playlistEnabled;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public Long getIconContentId() {
        return iconContentId;
    }

    public void setIconContentId(Long iconContentId) {
        this.iconContentId = iconContentId;
    }

    public String getCatalogModuleId() {
        return catalogModuleId;
    }

    public void setCatalogModuleId(String catalogModuleId) {
        this.catalogModuleId = catalogModuleId;
    }

    public Long getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(Long classificationId) {
        this.classificationId = classificationId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /** To-one relationship, resolved on first access. */
    public Schedule getSchedule() {
        Long __key = this.scheduleId;
        // Reloads when nothing is cached or when scheduleId has changed since the last load; e.g.
        // a schedule cached for key 5 followed by setScheduleId(7) makes the next call load 7. A
        // null key leaves the resolved key null, so every call without a schedule goes back to the
        // DAO.
        if (schedule__resolvedKey == null || !schedule__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock; only storing the result and its key is synchronized,
            // so the object and its key are always written as a pair.
            ScheduleDao targetDao = daoSession.getScheduleDao();
            Schedule scheduleNew = targetDao.load(__key);
            synchronized (this) {
                schedule = scheduleNew;
            	schedule__resolvedKey = __key;
            }
        }
        return schedule;
    }

    /**
     * Setting the object also rewrites scheduleId and marks it resolved, so the next getSchedule
     * returns this object without a DAO lookup; null clears the key.
     */
    public void setSchedule(Schedule schedule) {
        synchronized (this) {
            this.schedule = schedule;
            scheduleId = schedule == null ? null : schedule.getId();
            schedule__resolvedKey = scheduleId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CatalogType getCatalogType() {
        Long __key = this.typeId;
        // Same caching rule as getSchedule, keyed by typeId.
        if (catalogType__resolvedKey == null || !catalogType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CatalogTypeDao targetDao = daoSession.getCatalogTypeDao();
            CatalogType catalogTypeNew = targetDao.load(__key);
            synchronized (this) {
                catalogType = catalogTypeNew;
            	catalogType__resolvedKey = __key;
            }
        }
        return catalogType;
    }

    public void setCatalogType(CatalogType catalogType) {
        synchronized (this) {
            this.catalogType = catalogType;
            typeId = catalogType == null ? null : catalogType.getId();
            catalogType__resolvedKey = typeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CatalogOrder getCatalogOrder() {
        Long __key = this.orderId;
        // Same caching rule, keyed by orderId.
        if (catalogOrder__resolvedKey == null || !catalogOrder__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CatalogOrderDao targetDao = daoSession.getCatalogOrderDao();
            CatalogOrder catalogOrderNew = targetDao.load(__key);
            synchronized (this) {
                catalogOrder = catalogOrderNew;
            	catalogOrder__resolvedKey = __key;
            }
        }
        return catalogOrder;
    }

    public void setCatalogOrder(CatalogOrder catalogOrder) {
        synchronized (this) {
            this.catalogOrder = catalogOrder;
            orderId = catalogOrder == null ? null : catalogOrder.getId();
            catalogOrder__resolvedKey = orderId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContact() {
        Long __key = this.contactId;
        // Same caching rule, keyed by contactId.
        if (contact__resolvedKey == null || !contact__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ContactDao targetDao = daoSession.getContactDao();
            Contact contactNew = targetDao.load(__key);
            synchronized (this) {
                contact = contactNew;
            	contact__resolvedKey = __key;
            }
        }
        return contact;
    }

    public void setContact(Contact contact) {
        synchronized (this) {
            this.contact = contact;
            contactId = contact == null ? null : contact.getId();
            contact__resolvedKey = contactId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ImageContent getCatalogContent() {
        Long __key = this.iconContentId;
        // Same caching rule, keyed by iconContentId, the column this icon image relation uses.
        if (catalogContent__resolvedKey == null || !catalogContent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ImageContentDao targetDao = daoSession.getImageContentDao();
            ImageContent catalogContentNew = targetDao.load(__key);
            synchronized (this) {
                catalogContent = catalogContentNew;
            	catalogContent__resolvedKey = __key;
            }
        }
        return catalogContent;
    }

    public void setCatalogContent(ImageContent catalogContent) {
        synchronized (this) {
            this.catalogContent = catalogContent;
            iconContentId = catalogContent == null ? null : catalogContent.getId();
            catalogContent__resolvedKey = iconContentId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Module getModule() {
        String __key = this.catalogModuleId;
        // Keyed by catalogModuleId, not moduleId, and loaded through the ModuleDao with a String
        // key.
        if (module__resolvedKey == null || module__resolvedKey != __key) {
            __throwIfDetached();
            ModuleDao targetDao = daoSession.getModuleDao();
            Module moduleNew = targetDao.load(__key);
            synchronized (this) {
                module = moduleNew;
            	module__resolvedKey = __key;
            }
        }
        return module;
    }

    public void setModule(Module module) {
        synchronized (this) {
            this.module = module;
            // module.getId() is a String here, so catalogModuleId holds the Module's id unchanged.
            catalogModuleId = module == null ? null : module.getId();
            module__resolvedKey = catalogModuleId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Catalog> getChildren() {
        // The outer check skips locking on the cached path. The query runs unlocked, and the inner
        // check under the lock keeps whichever list was stored first if two threads race.
        if (children == null) {
            __throwIfDetached();
            CatalogDao targetDao = daoSession.getCatalogDao();
            // Selects the catalogs related to this catalog's id. The list is a snapshot, so later
            // database changes show up only after resetChildren.
            List<Catalog> childrenNew = targetDao._queryCatalog_Children(id);
            synchronized (this) {
                if(children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildren() {
        // Drops the cached list so the next getChildren queries again; this is needed after
        // children are added or removed in the database.
        children = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Field> getFields() {
        if (fields == null) {
            __throwIfDetached();
            FieldDao targetDao = daoSession.getFieldDao();
            // Field rows for this id; CatalogBase.getCalendarRequired and removeFields iterate
            // this cached list.
            List<Field> fieldsNew = targetDao._queryCatalog_Fields(id);
            synchronized (this) {
                if(fields == null) {
                    fields = fieldsNew;
                }
            }
        }
        return fields;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFields() {
        fields = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Price> getPrices() {
        if (prices == null) {
            __throwIfDetached();
            PriceDao targetDao = daoSession.getPriceDao();
            // Price rows for this id; removePrices deletes rows from this cached list without
            // clearing the list.
            List<Price> pricesNew = targetDao._queryCatalog_Prices(id);
            synchronized (this) {
                if(prices == null) {
                    prices = pricesNew;
                }
            }
        }
        return prices;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPrices() {
        prices = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ImageContent> getContents() {
        if (contents == null) {
            __throwIfDetached();
            ImageContentDao targetDao = daoSession.getImageContentDao();
            // Image rows for this id; removeContents iterates this cached list.
            List<ImageContent> contentsNew = targetDao._queryCatalog_Contents(id);
            synchronized (this) {
                if(contents == null) {
                    contents = contentsNew;
                }
            }
        }
        return contents;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetContents() {
        contents = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<BusinessLocationData> getLocations() {
        if (locations == null) {
            __throwIfDetached();
            BusinessLocationDataDao targetDao = daoSession.getBusinessLocationDataDao();
            // Location rows for this id; removeLocations unlinks them, but this cached list still
            // holds them until resetLocations runs.
            List<BusinessLocationData> locationsNew = targetDao._queryCatalog_Locations(id);
            synchronized (this) {
                if(locations == null) {
                    locations = locationsNew;
                }
            }
        }
        return locations;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLocations() {
        locations = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws DaoException when detached; to also clear children, prices, fields and images,
        // CatalogBase.reset has to run first.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        // Writes the current column values back to this catalog's row, including foreign keys
        // changed by the relation setters.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Reloads column values from the database into this object; cached relation objects are
        // kept and reload only when their key no longer matches.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is the detached marker: it is null until __setDaoSession gets a non-null session,
        // and also after deserialization, since it is transient.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
