package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class ImageContent extends ImageContentBase implements Serializable {

    @Id
    private Long id;

    private Integer version;

    @Property
    private byte[] image;

    @Property
    private Long contactId;

    @Property
    private Long catalogId;

    @Property
    private Long iconCatalogId;

    @Property
    private Long atomId;

    @Property
    private Long navigationId;

    @Property
    private Long elementId;

    @Property
    private String formId;

    @Property
    private Long classificationId;

    @Property
    private String moduleId;

    @Property
    private Long businessId;

    @Property
    private Long iconCatalogItemId;

    @Property
    private Long catalogItemId;

    /**
     * Used to resolve relations
     */
    @Generated
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    @Generated
    private transient ImageContentDao myDao;

    @ToOne(joinProperty = "contactId")
    private Contact contact;

    @Generated
    private transient Long contact__resolvedKey;

    @ToOne(joinProperty = "iconCatalogId")
    private Catalog contentCatalog;

    @Generated
    private transient Long contentCatalog__resolvedKey;

    @ToOne(joinProperty = "atomId")
    private ATOM aTOM;

    @Generated
    private transient Long aTOM__resolvedKey;

    @ToOne(joinProperty = "navigationId")
    private Navigation navigation;

    @Generated
    private transient Long navigation__resolvedKey;

    @ToOne(joinProperty = "elementId")
    private Element element;

    @Generated
    private transient Long element__resolvedKey;

    @ToOne(joinProperty = "formId")
    private Form form;

    @Generated
    private transient String form__resolvedKey;

    @ToOne(joinProperty = "moduleId")
    private Module module;

    @Generated
    private transient String module__resolvedKey;

    @ToOne(joinProperty = "businessId")
    private Business business;

    @Generated
    private transient Long business__resolvedKey;

    @ToOne(joinProperty = "iconCatalogItemId")
    private CatalogItem contentCatalogItem;

    @Generated
    private transient Long contentCatalogItem__resolvedKey;

    @Generated
    public ImageContent() {
    }

    public ImageContent(Long id) {
        this.id = id;
    }

    @Generated
    public ImageContent(Long id, Integer version, byte[] image, Long contactId, Long catalogId, Long iconCatalogId, Long atomId, Long navigationId, Long elementId, String formId, Long classificationId, String moduleId, Long businessId, Long iconCatalogItemId, Long catalogItemId) {
        this.id = id;
        this.version = version;
        this.image = image;
        this.contactId = contactId;
        this.catalogId = catalogId;
        this.iconCatalogId = iconCatalogId;
        this.atomId = atomId;
        this.navigationId = navigationId;
        this.elementId = elementId;
        this.formId = formId;
        this.classificationId = classificationId;
        this.moduleId = moduleId;
        this.businessId = businessId;
        this.iconCatalogItemId = iconCatalogItemId;
        this.catalogItemId = catalogItemId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getImageContentDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public Long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Long catalogId) {
        this.catalogId = catalogId;
    }

    public Long getIconCatalogId() {
        return iconCatalogId;
    }

    public void setIconCatalogId(Long iconCatalogId) {
        this.iconCatalogId = iconCatalogId;
    }

    public Long getAtomId() {
        return atomId;
    }

    public void setAtomId(Long atomId) {
        this.atomId = atomId;
    }

    public Long getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(Long navigationId) {
        this.navigationId = navigationId;
    }

    public Long getElementId() {
        return elementId;
    }

    public void setElementId(Long elementId) {
        this.elementId = elementId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public Long getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(Long classificationId) {
        this.classificationId = classificationId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public Long getIconCatalogItemId() {
        return iconCatalogItemId;
    }

    public void setIconCatalogItemId(Long iconCatalogItemId) {
        this.iconCatalogItemId = iconCatalogItemId;
    }

    public Long getCatalogItemId() {
        return catalogItemId;
    }

    public void setCatalogItemId(Long catalogItemId) {
        this.catalogItemId = catalogItemId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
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
    public void setContact(Contact contact) {
        synchronized (this) {
            this.contact = contact;
            contactId = contact == null ? null : contact.getId();
            contact__resolvedKey = contactId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated
    public Catalog getContentCatalog() {
        Long __key = this.iconCatalogId;
        if (contentCatalog__resolvedKey == null || !contentCatalog__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CatalogDao targetDao = daoSession.getCatalogDao();
            Catalog contentCatalogNew = targetDao.load(__key);
            synchronized (this) {
                contentCatalog = contentCatalogNew;
            	contentCatalog__resolvedKey = __key;
            }
        }
        return contentCatalog;
    }

    @Generated
    public void setContentCatalog(Catalog contentCatalog) {
        synchronized (this) {
            this.contentCatalog = contentCatalog;
            iconCatalogId = contentCatalog == null ? null : contentCatalog.getId();
            contentCatalog__resolvedKey = iconCatalogId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated
    public ATOM getATOM() {
        Long __key = this.atomId;
        if (aTOM__resolvedKey == null || !aTOM__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ATOMDao targetDao = daoSession.getATOMDao();
            ATOM aTOMNew = targetDao.load(__key);
            synchronized (this) {
                aTOM = aTOMNew;
            	aTOM__resolvedKey = __key;
            }
        }
        return aTOM;
    }

    @Generated
    public void setATOM(ATOM aTOM) {
        synchronized (this) {
            this.aTOM = aTOM;
            atomId = aTOM == null ? null : aTOM.getId();
            aTOM__resolvedKey = atomId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated
    public Navigation getNavigation() {
        Long __key = this.navigationId;
        if (navigation__resolvedKey == null || !navigation__resolvedKey.equals(__key)) {
            __throwIfDetached();
            NavigationDao targetDao = daoSession.getNavigationDao();
            Navigation navigationNew = targetDao.load(__key);
            synchronized (this) {
                navigation = navigationNew;
            	navigation__resolvedKey = __key;
            }
        }
        return navigation;
    }

    @Generated
    public void setNavigation(Navigation navigation) {
        synchronized (this) {
            this.navigation = navigation;
            navigationId = navigation == null ? null : navigation.getId();
            navigation__resolvedKey = navigationId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated
    public Element getElement() {
        Long __key = this.elementId;
        if (element__resolvedKey == null || !element__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ElementDao targetDao = daoSession.getElementDao();
            Element elementNew = targetDao.load(__key);
            synchronized (this) {
                element = elementNew;
            	element__resolvedKey = __key;
            }
        }
        return element;
    }

    @Generated
    public void setElement(Element element) {
        synchronized (this) {
            this.element = element;
            elementId = element == null ? null : element.getId();
            element__resolvedKey = elementId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated
    public Form getForm() {
        String __key = this.formId;
        if (form__resolvedKey == null || form__resolvedKey != __key) {
            __throwIfDetached();
            FormDao targetDao = daoSession.getFormDao();
            Form formNew = targetDao.load(__key);
            synchronized (this) {
                form = formNew;
            	form__resolvedKey = __key;
            }
        }
        return form;
    }

    @Generated
    public void setForm(Form form) {
        synchronized (this) {
            this.form = form;
            formId = form == null ? null : form.getId();
            form__resolvedKey = formId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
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

    @Generated
    public void setModule(Module module) {
        synchronized (this) {
            this.module = module;
            moduleId = module == null ? null : module.getId();
            module__resolvedKey = moduleId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated
    public Business getBusiness() {
        Long __key = this.businessId;
        if (business__resolvedKey == null || !business__resolvedKey.equals(__key)) {
            __throwIfDetached();
            BusinessDao targetDao = daoSession.getBusinessDao();
            Business businessNew = targetDao.load(__key);
            synchronized (this) {
                business = businessNew;
            	business__resolvedKey = __key;
            }
        }
        return business;
    }

    @Generated
    public void setBusiness(Business business) {
        synchronized (this) {
            this.business = business;
            businessId = business == null ? null : business.getId();
            business__resolvedKey = businessId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated
    public CatalogItem getContentCatalogItem() {
        Long __key = this.iconCatalogItemId;
        if (contentCatalogItem__resolvedKey == null || !contentCatalogItem__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CatalogItemDao targetDao = daoSession.getCatalogItemDao();
            CatalogItem contentCatalogItemNew = targetDao.load(__key);
            synchronized (this) {
                contentCatalogItem = contentCatalogItemNew;
            	contentCatalogItem__resolvedKey = __key;
            }
        }
        return contentCatalogItem;
    }

    @Generated
    public void setContentCatalogItem(CatalogItem contentCatalogItem) {
        synchronized (this) {
            this.contentCatalogItem = contentCatalogItem;
            iconCatalogItemId = contentCatalogItem == null ? null : contentCatalogItem.getId();
            contentCatalogItem__resolvedKey = iconCatalogItemId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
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
