/*
 * Persistent catalog item entity mapped through greenDAO. An icon image and a play list item are
 * lazily loaded to-one relations, and a list of image contents is a lazily queried to-many
 * relation. To-one objects are cached with the key they were loaded for and reload when
 * iconContentId or playListItemId changes; the contents list stays cached until resetContents. A
 * DaoSession must be attached through __setDaoSession before those getters or delete, update and
 * refresh are called, or they throw DaoException.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class CatalogItem extends CatalogItemBase implements Serializable{

    private Long id;
    private String name;
    private String title;
    private String summary;
    private String description;
    private String descriptionText;
    private Long iconContentId;
    private Long playListItemId;
    private ImageContent catalogItemContent;
    /**
     * This key is transient, so a deserialized item starts with no resolved key, and its next
     * getter call needs an attached session.
     */
    private transient Long catalogItemContent__resolvedKey;

    private PlayListItem playListItem;
    private transient Long playListItem__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CatalogItemDao myDao;

    private List<ImageContent> contents;

    public CatalogItem() {
    }

    public CatalogItem(Long id) {
        this.id = id;
    }

    /**
     * Sets every column; relation objects load later, on first access.
     */
    public CatalogItem(Long id, String name, String title, String summary, String description, String descriptionText, Long iconContentId, Long playListItemId) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.summary = summary;
        this.description = description;
        this.descriptionText = descriptionText;
        this.iconContentId = iconContentId;
        this.playListItemId = playListItemId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which marks the item as detached.
        myDao = daoSession != null ? daoSession.getCatalogItemDao() : null;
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

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public Long getIconContentId() {
        return iconContentId;
    }

    public void setIconContentId(Long iconContentId) {
        this.iconContentId = iconContentId;
    }

    public Long getPlayListItemId() {
        return playListItemId;
    }

    public void setPlayListItemId(Long playListItemId) {
        this.playListItemId = playListItemId;
    }

    /** To-one relationship, resolved on first access. */
    public ImageContent getCatalogItemContent() {
        Long __key = this.iconContentId;
        // Reloads if nothing is resolved or iconContentId has changed; e.g. an image loaded for 3
        // followed by setIconContentId(8) makes the next call load 8. A null key keeps the
        // resolved key null, so each such call queries again.
        if (catalogItemContent__resolvedKey == null || !catalogItemContent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ImageContentDao targetDao = daoSession.getImageContentDao();
            ImageContent catalogItemContentNew = targetDao.load(__key);
            synchronized (this) {
                catalogItemContent = catalogItemContentNew;
            	// Object and key are stored together under the lock, so a reader never pairs one
            	// key with another object.
            	catalogItemContent__resolvedKey = __key;
            }
        }
        return catalogItemContent;
    }

    public void setCatalogItemContent(ImageContent catalogItemContent) {
        synchronized (this) {
            this.catalogItemContent = catalogItemContent;
            // Keeps the key, the object and the resolved marker in step, so getCatalogItemContent
            // returns this object without a lookup.
            iconContentId = catalogItemContent == null ? null : catalogItemContent.getId();
            catalogItemContent__resolvedKey = iconContentId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PlayListItem getPlayListItem() {
        Long __key = this.playListItemId;
        // Same caching rule, keyed by playListItemId.
        if (playListItem__resolvedKey == null || !playListItem__resolvedKey.equals(__key)) {
            __throwIfDetached();
            PlayListItemDao targetDao = daoSession.getPlayListItemDao();
            PlayListItem playListItemNew = targetDao.load(__key);
            synchronized (this) {
                playListItem = playListItemNew;
            	playListItem__resolvedKey = __key;
            }
        }
        return playListItem;
    }

    public void setPlayListItem(PlayListItem playListItem) {
        synchronized (this) {
            this.playListItem = playListItem;
            // Passing null also clears playListItemId.
            playListItemId = playListItem == null ? null : playListItem.getId();
            playListItem__resolvedKey = playListItemId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ImageContent> getContents() {
        // Double-checked: the query runs without the lock, and the inner check keeps the first
        // stored list if two threads load at once.
        if (contents == null) {
            __throwIfDetached();
            ImageContentDao targetDao = daoSession.getImageContentDao();
            // Image rows linked to this item's id; CatalogItemBase.removeIconContents iterates
            // this cached list.
            List<ImageContent> contentsNew = targetDao._queryCatalogItem_Contents(id);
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
        // Call this after the rows change so the next getContents queries again.
        contents = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws DaoException if detached, otherwise deletes this item's row.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        // Writes the current columns, including keys set by the relation setters.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Reloads columns from the database; cached relations reload later only where their key
        // has changed.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is null before a session is attached and after deserialization.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
