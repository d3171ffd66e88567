package com.sybetix.android.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.JoinProperty;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(nameInDb = "DOCUMENT_PAGE")
public class DocumentPage extends DocumentPageBase implements Serializable
{
    @Id
    private Long id;

    private String title;
    private String description;
    private String code;
    private Integer priority;
    private String createdOn;
    private String updatedOn;
    @Expose
    @SerializedName("isFirstPage")
    private Boolean isFirstPage;
    private Long contactId;
    private Long widgetId;
    private Long docId;

    
    @ToOne(joinProperty = "contactId")
    @Expose
    @SerializedName("contact")
    private Contact contact;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient DocumentPageDao myDao;

    @Generated
    private transient Long contact__resolvedKey;

    
    @ToOne(joinProperty = "widgetId")
    @Expose
    @SerializedName("feedBackWidget")
    private Widget widget;

    @Generated
    private transient Long widget__resolvedKey;

    @Expose
    @SerializedName("pageActions")
    @ToMany(joinProperties = {
            @JoinProperty(name = "id", referencedName = "documentPageId")
    })
    private List<DocumentPageAction> pageActions;

    @Generated
    @SuppressWarnings("unused")
    public DocumentPage() {
    }

    public DocumentPage(Long id) {
        this.id = id;
    }

    @Generated
    public DocumentPage(Long id, String title, String description, String code, Integer priority, String createdOn, String updatedOn, Boolean isFirstPage, Long contactId, Long widgetId, Long docId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.code = code;
        this.priority = priority;
        this.createdOn = createdOn;
        this.updatedOn = updatedOn;
        this.isFirstPage = isFirstPage;
        this.contactId = contactId;
        this.widgetId = widgetId;
        this.docId = docId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated
    @SuppressWarnings("unused")
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDocumentPageDao() : null;
    }

    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    
    @Override
    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    
    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    
    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    
    public Boolean getIsFirstPage() {
        return isFirstPage;
    }

    public void setIsFirstPage(Boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    
    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    
    public Long getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(Long widgetId) {
        this.widgetId = widgetId;
    }

    
    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public Contact getContact() {
        Long __key = this.contactId;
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

    @Generated
    public Contact getLocalContact() {
        return contact;
    }

    /** Sets the to-one relationship and updates its join key. */
    @Generated
    public void setContact(Contact contact) {
        synchronized (this) {
            this.contact = contact;
            contactId = (contact == null) ? null : contact.getId();
            contact__resolvedKey = contactId;
        }
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public Widget getWidget() {
        Long __key = this.widgetId;
        if (widget__resolvedKey == null || !widget__resolvedKey.equals(__key)) {
            __throwIfDetached();
            WidgetDao targetDao = daoSession.getWidgetDao();
            Widget widgetNew = targetDao.load(__key);
            synchronized (this) {
                widget = widgetNew;
            	widget__resolvedKey = __key;
            }
        }
        return widget;
    }

    @Generated
    public Widget getLocalWidget() {
        return widget;
    }

    /** Sets the to-one relationship and updates its join key. */
    @Generated
    public void setWidget(Widget widget) {
        synchronized (this) {
            this.widget = widget;
            widgetId = (widget == null) ? null : widget.getId();
            widget__resolvedKey = widgetId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<DocumentPageAction> getPageActions() {
        if (pageActions == null) {
            __throwIfDetached();
            DocumentPageActionDao targetDao = daoSession.getDocumentPageActionDao();
            List<DocumentPageAction> pageActionsNew = targetDao._queryDocumentPage_PageActions(id);
            synchronized (this) {
                if(pageActions == null) {
                    pageActions = pageActionsNew;
                }
            }
        }
        return pageActions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetPageActions() {
        pageActions = null;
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
