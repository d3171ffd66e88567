/*
 * Holds one playlist entry (name, type, creation text, priority, action) with a playListId back to
 * its list and a catalogItemId that it lazily resolves to a CatalogItem through the attached
 * DaoSession. __setDaoSession stores the session and derives myDao from it. A null session leaves
 * the entity detached, so getCatalogItem, delete, update and refresh throw DaoException through
 * __throwIfDetached. The cached CatalogItem is tied to a transient resolved key; setCatalogItem
 * writes object, key and resolved key together under the instance lock, so the getter and setter
 * agree on which row is cached.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class PlayListItem extends PlayListItemBase implements Serializable
{

    private Long id;
    private String name;
    private String type;
    private String createdOn;
    private Integer priority;
    private String action;
    private Long catalogItemId;
    private Long playListId;
    private CatalogItem catalogItem;
    /**
     * The catalogItemId that catalogItem was last loaded or set for. Null means unresolved, and a
     * deserialized copy starts that way because the field is transient.
     */
    private transient Long catalogItem__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PlayListItemDao myDao;

    public PlayListItem()
    {
    }

    public PlayListItem(Long id)
    {
        this.id = id;
    }

    public PlayListItem(Long id, String name, String type, String createdOn, Integer priority, String action, Long catalogItemId, Long playListId)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.createdOn = createdOn;
        this.priority = priority;
        this.action = action;
        this.catalogItemId = catalogItemId;
        this.playListId = playListId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // With a null session myDao is null, which is exactly what __throwIfDetached tests.
        myDao = daoSession != null ? daoSession.getPlayListItemDao() : null;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getCreatedOn()
    {
        return createdOn;
    }

    public void setCreatedOn(String createdOn)
    {
        this.createdOn = createdOn;
    }

    public Integer getPriority()
    {
        return priority;
    }

    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public Long getCatalogItemId()
    {
        return catalogItemId;
    }

    public void setCatalogItemId(Long catalogItemId)
    {
        this.catalogItemId = catalogItemId;
    }

    public Long getPlayListId()
    {
        return playListId;
    }

    public void setPlayListId(Long playListId)
    {
        this.playListId = playListId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CatalogItem getCatalogItem()
    {
        // Snapshots the foreign key, so the check, the load and the recorded key use one value
        // even if setCatalogItemId runs concurrently.
        Long __key = this.catalogItemId;
        // Reloads when unresolved or when catalogItemId has moved. For example, resolved key 12
        // with catalogItemId 12 returns the cache, while 12 with 15 loads row 15. A null key keeps
        // the resolved key null, so each call queries again.
        if (catalogItem__resolvedKey == null || !catalogItem__resolvedKey.equals(__key))
        {
            __throwIfDetached();
            CatalogItemDao targetDao = daoSession.getCatalogItemDao();
            // The load runs outside the lock; only the assignment of the cached object and its key
            // below is synchronized.
            CatalogItem catalogItemNew = targetDao.load(__key);
            synchronized (this)
            {
                catalogItem = catalogItemNew;
                catalogItem__resolvedKey = __key;
            }
        }
        return catalogItem;
    }

    public void setCatalogItem(CatalogItem catalogItem)
    {
        synchronized (this)
        {
            this.catalogItem = catalogItem;
            // A null CatalogItem clears the foreign key, and a CatalogItem with no id yet also
            // leaves catalogItemId null.
            catalogItemId = catalogItem == null ? null : catalogItem.getId();
            // Recording the key as resolved keeps the next getCatalogItem from reloading and
            // overwriting the object just set, unless the key is null.
            catalogItem__resolvedKey = catalogItemId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails with DaoException when detached, instead of a NullPointerException on myDao.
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
