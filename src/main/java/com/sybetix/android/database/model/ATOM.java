/*
 * Holds one stored record's column values as plain fields and lazily loads its related records
 * through an attached DaoSession. __setDaoSession attaches the session and this record's own DAO;
 * until then, resolving a relation or calling delete, update or refresh throws DaoException. The
 * single image is cached against the iconContentId it was loaded for and reloads when that key
 * changes. The child and image lists are queried by id on first access and kept until the matching
 * reset method clears them.
 */
package com.sybetix.android.database.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ATOM extends ATOMBase implements java.io.Serializable {

    /**
     * Key passed to the child and image queries, so it must be set before getChildren or getImages
     * is first called, or those lists are loaded for the wrong key.
     */
    private Long id;
    private Long parentId;
    private Integer dataVersion;
    private Long businessId;
    private Long applicationId;
    private Long moduleId;
    private String code;
    private String title;
    private String summary;
    private String description;
    private Long pageNumber;
    private Long nextId;
    private Long prevId;
    private String htmlContentUrl;
    private Boolean enabled;
    private Boolean deleted;
    private Boolean isCategory;
    private java.util.Date createdOn;
    /**
     * Foreign key of the single image relation; changing it through setIconContentId makes the
     * next getImageContent call reload, because it no longer matches imageContent__resolvedKey.
     */
    private Long iconContentId;
    private Long atomId;
    private String atommoduleId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ATOMDao myDao;

    private ImageContent imageContent;
    /**
     * Key the cached imageContent was loaded for; null means not yet resolved. Being transient, it
     * is null after Java deserialization, so the image is looked up again on the next access.
     */
    private transient Long imageContent__resolvedKey;

    /**
     * Null means not yet loaded; getChildren fills it and resetChildren clears it, and images
     * follows the same rule.
     */
    private List<ATOM> children;
    private List<Element> images;

    /**
     * Leaves every field null and the record detached, so relation getters and delete, update or
     * refresh throw until __setDaoSession is called.
     */
    public ATOM() {
    }

    public ATOM(Long id) {
        this.id = id;
    }

    /**
     * Sets column values only; no session is attached and no relation is resolved here.
     */
    public ATOM(Long id, Long parentId, Integer dataVersion, Long businessId, Long applicationId, Long moduleId, String code, String title, String summary, String description, Long pageNumber, Long nextId, Long prevId, String htmlContentUrl, Boolean enabled, Boolean deleted, Boolean isCategory, java.util.Date createdOn, Long iconContentId, Long atomId, String atommoduleId) {
        this.id = id;
        this.parentId = parentId;
        this.dataVersion = dataVersion;
        this.businessId = businessId;
        this.applicationId = applicationId;
        this.moduleId = moduleId;
        this.code = code;
        this.title = title;
        this.summary = summary;
        this.description = description;
        this.pageNumber = pageNumber;
        this.nextId = nextId;
        this.prevId = prevId;
        this.htmlContentUrl = htmlContentUrl;
        this.enabled = enabled;
        this.deleted = deleted;
        this.isCategory = isCategory;
        this.createdOn = createdOn;
        this.iconContentId = iconContentId;
        this.atomId = atomId;
        this.atommoduleId = atommoduleId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both fields are set from the same argument, so passing null detaches the record and
        // later relation loads and delete, update or refresh throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getATOMDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(Integer dataVersion) {
        this.dataVersion = dataVersion;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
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

    public Long getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Long pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Long getNextId() {
        return nextId;
    }

    public void setNextId(Long nextId) {
        this.nextId = nextId;
    }

    public Long getPrevId() {
        return prevId;
    }

    public void setPrevId(Long prevId) {
        this.prevId = prevId;
    }

    public String getHtmlContentUrl() {
        return htmlContentUrl;
    }

    public void setHtmlContentUrl(String htmlContentUrl) {
        this.htmlContentUrl = htmlContentUrl;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Boolean getIsCategory() {
        return isCategory;
    }

    public void setIsCategory(Boolean isCategory) {
        this.isCategory = isCategory;
    }

    public java.util.Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(java.util.Date createdOn) {
        this.createdOn = createdOn;
    }

    public Long getIconContentId() {
        return iconContentId;
    }

    public void setIconContentId(Long iconContentId) {
        this.iconContentId = iconContentId;
    }

    public Long getAtomId() {
        return atomId;
    }

    public void setAtomId(Long atomId) {
        this.atomId = atomId;
    }

    public String getAtommoduleId() {
        return atommoduleId;
    }

    public void setAtommoduleId(String atommoduleId) {
        this.atommoduleId = atommoduleId;
    }

    /** To-one relationship, resolved on first access. */
    public ImageContent getImageContent() {
        Long __key = this.iconContentId;
        // Reloads when nothing is cached yet or the key has moved; for example, resolved key 5
        // with iconContentId now 7 loads the record with key 7. When both are null the test holds
        // on every call, so the load runs each time.
        if (imageContent__resolvedKey == null || !imageContent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ImageContentDao targetDao = daoSession.getImageContentDao();
            // The load runs outside the lock; only the two assignments below are synchronized, so
            // the cached value and its key are always replaced as a pair.
            ImageContent imageContentNew = targetDao.load(__key);
            synchronized (this) {
                imageContent = imageContentNew;
            	imageContent__resolvedKey = __key;
            }
        }
        return imageContent;
    }

    public void setImageContent(ImageContent imageContent) {
        synchronized (this) {
            this.imageContent = imageContent;
            // Setting the object also rewrites the foreign key to its id and marks it resolved;
            // for example, passing an image with id 9 makes iconContentId 9, and getImageContent
            // then returns it without a query. Passing null clears both.
            iconContentId = imageContent == null ? null : imageContent.getId();
            imageContent__resolvedKey = iconContentId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ATOM> getChildren() {
        // Checked again inside the lock so that, when two threads load at once, the first stored
        // list is kept and the later result is dropped.
        if (children == null) {
            __throwIfDetached();
            ATOMDao targetDao = daoSession.getATOMDao();
            // Loads the ATOM rows linked to this id; adding to or removing from the returned list
            // changes nothing in the database.
            List<ATOM> childrenNew = targetDao._queryATOM_Children(id);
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
        // The next getChildren call runs the query again and picks up rows changed since the first
        // load.
        children = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Element> getImages() {
        if (images == null) {
            __throwIfDetached();
            ElementDao targetDao = daoSession.getElementDao();
            // Loads Element rows linked to this id; as with children, edits to the list are not
            // saved.
            List<Element> imagesNew = targetDao._queryATOM_Images(id);
            synchronized (this) {
                if(images == null) {
                    images = imagesNew;
                }
            }
        }
        return images;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetImages() {
        // The next getImages call runs the query again.
        images = null;
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        // Checks attachment first so a detached record fails with DaoException rather than a null
        // DAO reference.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Refreshes this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Attachment is judged by myDao alone, which __setDaoSession sets together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
