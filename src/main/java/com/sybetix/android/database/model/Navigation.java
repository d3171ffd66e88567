/*
 * Holds one navigation entry (label, description, enabled flag) and two foreign keys,
 * iconContentId and moduleId, which it resolves lazily to ImageContent and Module through the
 * attached DaoSession. __setDaoSession must run first: it stores the session and derives myDao
 * from it. Every relation load and every delete, update and refresh call goes through
 * __throwIfDetached, which throws DaoException while myDao is null. Each to-one relation keeps a
 * transient resolved key that records which foreign key the cached object belongs to. The relation
 * setters write the object, its key and its resolved key together under the instance lock.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class Navigation extends NavigationBase implements Serializable
{

    private Long id;
    private String label;
    private String description;
    private Boolean enabled;
    private Long iconContentId;
    private String moduleId;
    private ImageContent imageContent;
    /**
     * The iconContentId value that imageContent was last loaded or set for. While it is null, the
     * next getImageContent queries again. Because the field is transient, a deserialized copy
     * starts unresolved.
     */
    private transient Long imageContent__resolvedKey;
    private Module module;
    private transient String module__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient NavigationDao myDao;

    public Navigation()
    {
    }

    public Navigation(Long id)
    {
        this.id = id;
    }

    public Navigation(Long id, String label, String description, Boolean enabled, Long iconContentId, String moduleId)
    {
        this.id = id;
        this.label = label;
        this.description = description;
        this.enabled = enabled;
        this.iconContentId = iconContentId;
        this.moduleId = moduleId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so any later relation load or
        // active operation throws DaoException.
        myDao = daoSession != null ? daoSession.getNavigationDao() : null;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    public Long getIconContentId()
    {
        return iconContentId;
    }

    public void setIconContentId(Long iconContentId)
    {
        this.iconContentId = iconContentId;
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
     * To-one relationship, resolved on first access.
     */
    public ImageContent getImageContent()
    {
        // Reads the key once, so the comparison, the load and the stored resolved key all use the
        // same value even if iconContentId changes in between.
        Long __key = this.iconContentId;
        // Loads when nothing has been resolved yet or when iconContentId has changed. For example,
        // resolved key 5 with iconContentId 7 loads row 7, while 7 with 7 returns the cached
        // object. With a null key the resolved key stays null, so every call goes back to the DAO.
        if (imageContent__resolvedKey == null || !imageContent__resolvedKey.equals(__key))
        {
            __throwIfDetached();
            ImageContentDao targetDao = daoSession.getImageContentDao();
            ImageContent imageContentNew = targetDao.load(__key);
            // The database load runs outside the lock; only the paired write of the cached object
            // and its key is guarded, keeping that pair consistent with setImageContent.
            synchronized (this)
            {
                imageContent = imageContentNew;
                imageContent__resolvedKey = __key;
            }
        }
        return imageContent;
    }

    public void setImageContent(ImageContent imageContent)
    {
        synchronized (this)
        {
            this.imageContent = imageContent;
            // Keeps the foreign key in step with the object. Null clears both, and an ImageContent
            // whose id is still null leaves iconContentId null.
            iconContentId = imageContent == null ? null : imageContent.getId();
            // Marking the new key as resolved stops the next getImageContent from reloading and
            // replacing the object just set, as long as that key is not null.
            imageContent__resolvedKey = iconContentId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Module getModule()
    {
        String __key = this.moduleId;
        if (module__resolvedKey == null || module__resolvedKey != __key)
        {
            __throwIfDetached();
            ModuleDao targetDao = daoSession.getModuleDao();
            Module moduleNew = targetDao.load(__key);
            synchronized (this)
            {
                module = moduleNew;
                module__resolvedKey = __key;
            }
        }
        return module;
    }

    public void setModule(Module module)
    {
        synchronized (this)
        {
            // Follows the same pattern as setImageContent: module, moduleId and the resolved key
            // change together, and null clears the link.
            this.module = module;
            moduleId = module == null ? null : module.getId();
            module__resolvedKey = moduleId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checks attachment first, so a detached entity fails with DaoException rather than a
        // NullPointerException on myDao.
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
