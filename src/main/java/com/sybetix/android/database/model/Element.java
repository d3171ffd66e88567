package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(nameInDb = "ELEMENT")
public class Element extends ElementBase implements Serializable
{
    @Id
    private Long id;

    private String type;

    private Integer priority;

    private String moduleId;

    private String url;

    private String navModuleId;

    private String html;

    private String label;

    private String caption;

    @Convert(converter = DateConverter.class, columnType = String.class)
    private Date createdOn;

    private Long contentId;
    private String objId;
    private Long atomId;

    
    @ToOne(joinProperty = "contentId")
    private ImageContent imageContent;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient ElementDao myDao;

    @Generated
    private transient Long imageContent__resolvedKey;

    @Generated
    @SuppressWarnings("unused")
    public Element() {
    }

    public Element(Long id) {
        this.id = id;
    }

    @Generated
    public Element(Long id, String type, Integer priority, String moduleId, String url, String navModuleId, String html, String label, String caption, Date createdOn, Long contentId, String objId, Long atomId) {
        this.id = id;
        this.type = type;
        this.priority = priority;
        this.moduleId = moduleId;
        this.url = url;
        this.navModuleId = navModuleId;
        this.html = html;
        this.label = label;
        this.caption = caption;
        this.createdOn = createdOn;
        this.contentId = contentId;
        this.objId = objId;
        this.atomId = atomId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated
    @SuppressWarnings("unused")
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getElementDao() : null;
    }

    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    
    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    
    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    
    public String getNavModuleId() {
        return navModuleId;
    }

    public void setNavModuleId(String navModuleId) {
        this.navModuleId = navModuleId;
    }

    
    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    
    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    
    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    
    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    
    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    
    public Long getAtomId() {
        return atomId;
    }

    public void setAtomId(Long atomId) {
        this.atomId = atomId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public ImageContent getImageContent() {
        Long __key = this.contentId;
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
            contentId = (imageContent == null) ? null : imageContent.getId();
            imageContent__resolvedKey = contentId;
        }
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
