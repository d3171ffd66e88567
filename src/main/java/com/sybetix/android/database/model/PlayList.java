package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Playlist row with a Long id. Items are loaded lazily, and ordering by priority comes from
 * PlayListBase.
 */
public class PlayList extends PlayListBase implements Serializable
{

    private Long id;
    private String name;
    private String type;
    private String createdOn;
    private Integer priority;
    private String action;
    private Boolean downloaded;
    private Boolean hasDataAccess;
    /**
     * Null means not loaded yet. resetItems sets it back to null so the next getItems queries
     * again.
     */
    private List<PlayListItem> items;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PlayListDao myDao;

    public PlayList()
    {
    }

    public PlayList(Long id)
    {
        this.id = id;
    }

    public PlayList(Long id, String name, String type, String createdOn, Integer priority, String action, Boolean downloaded, Boolean hasDataAccess)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.createdOn = createdOn;
        this.priority = priority;
        this.action = action;
        this.downloaded = downloaded;
        this.hasDataAccess = hasDataAccess;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // A null session detaches the playlist, so later DAO calls and the lazy item load throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getPlayListDao() : null;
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

    public Boolean getDownloaded()
    {
        return downloaded;
    }

    public void setDownloaded(Boolean downloaded)
    {
        this.downloaded = downloaded;
    }

    public Boolean getHasDataAccess()
    {
        return hasDataAccess;
    }

    public void setHasDataAccess(Boolean hasDataAccess)
    {
        this.hasDataAccess = hasDataAccess;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PlayListItem> getItems()
    {
        // The query runs unlocked and is checked again under the lock, so racing threads end up
        // sharing the first list stored.
        if (items == null)
        {
            __throwIfDetached();
            PlayListItemDao targetDao = daoSession.getPlayListItemDao();
            // Looks up items by this playlist's id, which must be set. Changing the returned list
            // does not change stored rows.
            List<PlayListItem> itemsNew = targetDao._queryPlayList_Items(id);
            synchronized (this)
            {
                if (items == null)
                {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetItems()
    {
        // The next getItems queries again. The list instance already returned stays unchanged.
        items = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
     * myDao is null until a non-null session is attached.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
