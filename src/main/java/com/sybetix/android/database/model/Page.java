package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Row keyed by a String id and linked to a module through moduleId. Its objects list is loaded
 * lazily through the attached session.
 */
public class Page extends PageBase implements Serializable
{

    private String id;
    private String type;
    private String template;
    private String title;
    private String moduleId;
    /**
     * Null means not loaded yet. resetObjects sets it back to null so the next getObjects queries
     * again.
     */
    private List<Obj> objects;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PageDao myDao;

    public Page()
    {
    }

    public Page(String id)
    {
        this.id = id;
    }

    public Page(String id, String type, String template, String title, String moduleId)
    {
        this.id = id;
        this.type = type;
        this.template = template;
        this.title = title;
        this.moduleId = moduleId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // A null session detaches the page, so later DAO calls and the lazy list load throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getPageDao() : null;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getTemplate()
    {
        return template;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getModuleId()
    {
        return moduleId;
    }

    public void setModuleId(String moduleId)
    {
        this.moduleId = moduleId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Obj> getObjects()
    {
        // The query runs unlocked and is checked again under the lock. The first list stored wins,
        // and later callers share it.
        if (objects == null)
        {
            __throwIfDetached();
            ObjDao targetDao = daoSession.getObjDao();
            // Looks up objects by this page's id, which must already be set. Edits to the list are
            // not saved.
            List<Obj> objectsNew = targetDao._queryPage_Objects(id);
            synchronized (this)
            {
                if (objects == null)
                {
                    objects = objectsNew;
                }
            }
        }
        return objects;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetObjects()
    {
        objects = null;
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

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
