package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.JoinProperty;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(nameInDb = "FORM")
public class Form extends FormBase implements Serializable
{
    @Id
    private String id;

    private String name;

    private String label;

    private String description;

    private Long imageContentId;

    private String submissionLabel;

    private String submissionSuccessMessage;

    private String moduleId;

    
    @ToOne(joinProperty = "imageContentId")
    private ImageContent imageContent;

    @ToOne(joinProperty = "moduleId")
    private Module module;

    @ToMany(joinProperties = {
            @JoinProperty(name = "id", referencedName = "formId")
    }
            )
    private List<Input> inputs;

    private transient DaoSession daoSession;

    private transient FormDao myDao;

    private transient Long imageContent__resolvedKey;

    private transient String module__resolvedKey;

    @Generated
    @SuppressWarnings("unused")
    public Form() {
    }

    public Form(String id) {
        this.id = id;
    }

    @Generated
    public Form(String id, String name, String label, String description, Long imageContentId, String submissionLabel, String submissionSuccessMessage, String moduleId) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.description = description;
        this.imageContentId = imageContentId;
        this.submissionLabel = submissionLabel;
        this.submissionSuccessMessage = submissionSuccessMessage;
        this.moduleId = moduleId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFormDao() : null;
    }

    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    
    public Long getImageContentId() {
        return imageContentId;
    }

    public void setImageContentId(Long imageContentId) {
        this.imageContentId = imageContentId;
    }

    
    public String getSubmissionLabel() {
        return submissionLabel;
    }

    public void setSubmissionLabel(String submissionLabel) {
        this.submissionLabel = submissionLabel;
    }

    
    public String getSubmissionSuccessMessage() {
        return submissionSuccessMessage;
    }

    public void setSubmissionSuccessMessage(String submissionSuccessMessage) {
        this.submissionSuccessMessage = submissionSuccessMessage;
    }

    
    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public ImageContent getImageContent() {
        Long __key = this.imageContentId;
        if (imageContent__resolvedKey == null || !imageContent__resolvedKey.equals(__key)) {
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

    /** Sets the to-one relationship and updates its join key. */
    @Generated
    public void setImageContent(ImageContent imageContent) {
        synchronized (this) {
            this.imageContent = imageContent;
            imageContentId = (imageContent == null) ? null : imageContent.getId();
            imageContent__resolvedKey = imageContentId;
        }
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public Module getModule() {
        String __key = this.moduleId;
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

    /** Sets the to-one relationship and updates its join key. */
    @Generated
    public void setModule(Module module) {
        synchronized (this) {
            this.module = module;
            moduleId = (module == null) ? null : module.getId();
            module__resolvedKey = moduleId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<Input> getInputs() {
        if (inputs == null) {
            __throwIfDetached();
            InputDao targetDao = daoSession.getInputDao();
            List<Input> inputsNew = targetDao._queryForm_Inputs(id);
            synchronized (this) {
                if(inputs == null) {
                    inputs = inputsNew;
                }
            }
        }
        return inputs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetInputs() {
        inputs = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Generated
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Generated
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Generated
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    @Generated
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
