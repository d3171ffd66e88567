package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Row keyed by a String id, normally tied to a page through pageId. The element and input lists
 * are loaded lazily through the attached session.
 */
public class Obj extends ObjBase implements Serializable
{

    private String id;
    private String type;
    private Integer priority;
    private String pageId;
    /**
     * Null means not loaded yet. resetElements and resetInputs set these lists back to null so the
     * next get queries again.
     */
    private List<Element> elements;
    private List<Input> inputs;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ObjDao myDao;

    public Obj()
    {
    }

    public Obj(String id)
    {
        this.id = id;
    }

    public Obj(String id, String type, Integer priority, String pageId)
    {
        this.id = id;
        this.type = type;
        this.priority = priority;
        this.pageId = pageId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // A null session detaches the entity, so any later DAO call or lazy list load throws
        // DaoException.
        myDao = daoSession != null ? daoSession.getObjDao() : null;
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

    public Integer getPriority()
    {
        return priority;
    }

    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }

    public String getPageId()
    {
        return pageId;
    }

    public void setPageId(String pageId)
    {
        this.pageId = pageId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Element> getElements()
    {
        // The query runs unlocked, and the check is repeated under the lock. If two threads race,
        // the first stored list wins and both callers get that same instance.
        if (elements == null)
        {
            __throwIfDetached();
            ElementDao targetDao = daoSession.getElementDao();
            // Queries by this object's id, so id must be set. Edits made to the returned list are
            // not saved.
            List<Element> elementsNew = targetDao._queryObj_Elements(id);
            synchronized (this)
            {
                if (elements == null)
                {
                    elements = elementsNew;
                }
            }
        }
        return elements;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetElements()
    {
        elements = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Input> getInputs()
    {
        if (inputs == null)
        {
            __throwIfDetached();
            InputDao targetDao = daoSession.getInputDao();
            // Same lazy pattern as getElements. The list is cached until resetInputs is called.
            List<Input> inputsNew = targetDao._queryObj_Inputs(id);
            synchronized (this)
            {
                if (inputs == null)
                {
                    inputs = inputsNew;
                }
            }
        }
        return inputs;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetInputs()
    {
        inputs = null;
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
     * myDao is null until a non-null session is attached, and it becomes null again if the session
     * is cleared.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
