package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity that keeps each to-one relation as a foreign-key field plus a cached object, and loads
 * each to-many list lazily through the DaoSession. Every relation getter, delete, update and
 * refresh needs a session set by __setDaoSession. Without one they throw DaoException.
 */
public class Module extends ModuleBase implements Serializable {

    private String id;
    private Boolean isFetched;
    private Long syncCount;
    private String name;
    private String title;
    private Boolean signinEnabled;
    private Long policyId;
    private Long navigationId;
    private String type;
    private Boolean enabled;
    private Integer priority;
    private Boolean child;
    private String url;
    private Long arsId;
    private Long webId;
    private Long catalogId;
    private Long contactId;
    private String formId;
    private Long classificationId;
    private Long accessId;
    private String parentId;
    private Long imageContentId;
    private Long applicationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private ARS aRS;
    /**
     * Each __resolvedKey records which foreign key the cached object was loaded for. The keys,
     * daoSession and myDao are transient. A deserialized Module therefore reloads every to-one
     * relation on next access, and it must be reattached first.
     */
    private transient Long aRS__resolvedKey;

    private ImageContent bodyBackgroundContent;
    private transient Long bodyBackgroundContent__resolvedKey;

    private Classification classification;
    private transient Long classification__resolvedKey;

    private Web web;
    private transient Long web__resolvedKey;

    private Contact contact;
    private transient Long contact__resolvedKey;

    private Form form;
    private transient String form__resolvedKey;

    private Access access;
    private transient Long access__resolvedKey;

    private Catalog catalog;
    private transient Long catalog__resolvedKey;

    private Navigation navigation;
    private transient Long navigation__resolvedKey;

    private RefreshPolicy refreshPolicy;
    private transient Long refreshPolicy__resolvedKey;

    private List<Page> pages;

    private List<Catalog> catalogs;

    private List<ATOM> atoms;

    private List<Classification> classifications;

    private List<BusinessLocationData> locations;

    private List<Contact> contacts;

    private List<Module> children;

    private List<Document> documents;

    /** Used for active entity operations. */
    private transient ModuleDao myDao;

    public Module() {
    }

    public Module(String id) {
        this.id = id;
    }

    /**
     * Sets only the column fields. Relation caches and the session stay empty, so relations are
     * loaded on first access after the entity is attached.
     */
    public Module(String id, Boolean isFetched, Long syncCount, String name, String title, Boolean signinEnabled, Long policyId, Long navigationId, String type, Boolean enabled, Integer priority, Boolean child, String url, Long arsId, Long webId, Long catalogId, Long contactId, String formId, Long classificationId, Long accessId, String parentId, Long imageContentId, Long applicationId) {
        this.id = id;
        this.isFetched = isFetched;
        this.syncCount = syncCount;
        this.name = name;
        this.title = title;
        this.signinEnabled = signinEnabled;
        this.policyId = policyId;
        this.navigationId = navigationId;
        this.type = type;
        this.enabled = enabled;
        this.priority = priority;
        this.child = child;
        this.url = url;
        this.arsId = arsId;
        this.webId = webId;
        this.catalogId = catalogId;
        this.contactId = contactId;
        this.formId = formId;
        this.classificationId = classificationId;
        this.accessId = accessId;
        this.parentId = parentId;
        this.imageContentId = imageContentId;
        this.applicationId = applicationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. myDao becomes null, and every relation getter, delete,
        // update and refresh then throws DaoException.
        myDao = daoSession != null ? daoSession.getModuleDao() : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsFetched() {
        return isFetched;
    }

    public void setIsFetched(Boolean isFetched) {
        this.isFetched = isFetched;
    }

    public Long getSyncCount() {
        return syncCount;
    }

    public void setSyncCount(Long syncCount) {
        this.syncCount = syncCount;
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

    public Boolean getSigninEnabled() {
        return signinEnabled;
    }

    public void setSigninEnabled(Boolean signinEnabled) {
        this.signinEnabled = signinEnabled;
    }

    public Long getPolicyId() {
        return policyId;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    public Long getNavigationId() {
        return navigationId;
    }

    public void setNavigationId(Long navigationId) {
        this.navigationId = navigationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Boolean getChild() {
        return child;
    }

    public void setChild(Boolean child) {
        this.child = child;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getArsId() {
        return arsId;
    }

    public void setArsId(Long arsId) {
        this.arsId = arsId;
    }

    public Long getWebId() {
        return webId;
    }

    public void setWebId(Long webId) {
        this.webId = webId;
    }

    public Long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Long catalogId) {
        this.catalogId = catalogId;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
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

    public Long getAccessId() {
        return accessId;
    }

    public void setAccessId(Long accessId) {
        this.accessId = accessId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Long getImageContentId() {
        return imageContentId;
    }

    public void setImageContentId(Long imageContentId) {
        this.imageContentId = imageContentId;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    /** To-one relationship, resolved on first access. */
    public RefreshPolicy getRefreshPolicy() {
        // The cache is reloaded when nothing has been resolved yet or when policyId changed since
        // the last load. For example, after resolving key 5, setPolicyId(7) makes the next call
        // load 7. A null policyId is reloaded on every call, because the resolved key stays null.
        Long __key = this.policyId;
        if (refreshPolicy__resolvedKey == null || !refreshPolicy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            RefreshPolicyDao targetDao = daoSession.getRefreshPolicyDao();
            // The load runs outside the lock. Only the object and key pair is written under it, so
            // two threads may both load, but they always leave a matching pair behind.
            RefreshPolicy refreshPolicyNew = targetDao.load(__key);
            synchronized (this) {
                refreshPolicy = refreshPolicyNew;
            	refreshPolicy__resolvedKey = __key;
            }
        }
        return refreshPolicy;
    }

    public void setRefreshPolicy(RefreshPolicy refreshPolicy) {
        synchronized (this) {
            this.refreshPolicy = refreshPolicy;
            // The id is taken from the given object, and the resolved key is set to the same
            // value. The next get then returns this object without a database read. An object
            // whose id is still null leaves policyId null, so the next get reloads with a null
            // key. Passing null clears the id too. Nothing is written to the database until
            // update().
            policyId = refreshPolicy == null ? null : refreshPolicy.getId();
            refreshPolicy__resolvedKey = policyId;
        }
    }

    /** To-one relationship, resolved on first access. */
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

    public void setNavigation(Navigation navigation) {
        synchronized (this) {
            this.navigation = navigation;
            navigationId = navigation == null ? null : navigation.getId();
            navigation__resolvedKey = navigationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ARS getARS() {
        Long __key = this.arsId;
        if (aRS__resolvedKey == null || !aRS__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ARSDao targetDao = daoSession.getARSDao();
            ARS aRSNew = targetDao.load(__key);
            synchronized (this) {
                aRS = aRSNew;
            	aRS__resolvedKey = __key;
            }
        }
        return aRS;
    }

    public void setARS(ARS aRS) {
        synchronized (this) {
            this.aRS = aRS;
            arsId = aRS == null ? null : aRS.getId();
            aRS__resolvedKey = arsId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Web getWeb() {
        Long __key = this.webId;
        if (web__resolvedKey == null || !web__resolvedKey.equals(__key)) {
            __throwIfDetached();
            WebDao targetDao = daoSession.getWebDao();
            Web webNew = targetDao.load(__key);
            synchronized (this) {
                web = webNew;
            	web__resolvedKey = __key;
            }
        }
        return web;
    }

    public void setWeb(Web web) {
        synchronized (this) {
            this.web = web;
            webId = web == null ? null : web.getId();
            web__resolvedKey = webId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Catalog getCatalog() {
        Long __key = this.catalogId;
        if (catalog__resolvedKey == null || !catalog__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CatalogDao targetDao = daoSession.getCatalogDao();
            Catalog catalogNew = targetDao.load(__key);
            synchronized (this) {
                catalog = catalogNew;
            	catalog__resolvedKey = __key;
            }
        }
        return catalog;
    }

    public void setCatalog(Catalog catalog) {
        synchronized (this) {
            this.catalog = catalog;
            catalogId = catalog == null ? null : catalog.getId();
            catalog__resolvedKey = catalogId;
        }
    }

    /** To-one relationship, resolved on first access. */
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

    public void setContact(Contact contact) {
        synchronized (this) {
            this.contact = contact;
            contactId = contact == null ? null : contact.getId();
            contact__resolvedKey = contactId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Form getForm() {
        // Form is the only to-one relation keyed by a String rather than a Long.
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

    public void setForm(Form form) {
        synchronized (this) {
            this.form = form;
            formId = form == null ? null : form.getId();
            form__resolvedKey = formId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Classification getClassification() {
        Long __key = this.classificationId;
        if (classification__resolvedKey == null || !classification__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClassificationDao targetDao = daoSession.getClassificationDao();
            Classification classificationNew = targetDao.load(__key);
            synchronized (this) {
                classification = classificationNew;
            	classification__resolvedKey = __key;
            }
        }
        return classification;
    }

    public void setClassification(Classification classification) {
        synchronized (this) {
            this.classification = classification;
            classificationId = classification == null ? null : classification.getId();
            classification__resolvedKey = classificationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Access getAccess() {
        Long __key = this.accessId;
        if (access__resolvedKey == null || !access__resolvedKey.equals(__key)) {
            __throwIfDetached();
            AccessDao targetDao = daoSession.getAccessDao();
            Access accessNew = targetDao.load(__key);
            synchronized (this) {
                access = accessNew;
            	access__resolvedKey = __key;
            }
        }
        return access;
    }

    public void setAccess(Access access) {
        synchronized (this) {
            this.access = access;
            accessId = access == null ? null : access.getId();
            access__resolvedKey = accessId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ImageContent getBodyBackgroundContent() {
        Long __key = this.imageContentId;
        if (bodyBackgroundContent__resolvedKey == null || !bodyBackgroundContent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ImageContentDao targetDao = daoSession.getImageContentDao();
            ImageContent bodyBackgroundContentNew = targetDao.load(__key);
            synchronized (this) {
                bodyBackgroundContent = bodyBackgroundContentNew;
            	bodyBackgroundContent__resolvedKey = __key;
            }
        }
        return bodyBackgroundContent;
    }

    public void setBodyBackgroundContent(ImageContent bodyBackgroundContent) {
        synchronized (this) {
            this.bodyBackgroundContent = bodyBackgroundContent;
            imageContentId = bodyBackgroundContent == null ? null : bodyBackgroundContent.getId();
            bodyBackgroundContent__resolvedKey = imageContentId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Page> getPages() {
        // The list is cached until resetPages. Rows added to or removed from the database later
        // are not seen until then. The query uses id, so id must be set before first access.
        if (pages == null) {
            __throwIfDetached();
            PageDao targetDao = daoSession.getPageDao();
            List<Page> pagesNew = targetDao._queryModule_Pages(id);
            synchronized (this) {
                // Checked again under the lock, so a list stored by another thread in the meantime
                // is kept and not replaced.
                if(pages == null) {
                    pages = pagesNew;
                }
            }
        }
        return pages;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPages() {
        // Only drops the cached list; no rows are deleted. The next getPages runs the query again.
        pages = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Catalog> getCatalogs() {
        if (catalogs == null) {
            __throwIfDetached();
            CatalogDao targetDao = daoSession.getCatalogDao();
            List<Catalog> catalogsNew = targetDao._queryModule_Catalogs(id);
            synchronized (this) {
                if(catalogs == null) {
                    catalogs = catalogsNew;
                }
            }
        }
        return catalogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCatalogs() {
        catalogs = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ATOM> getAtoms() {
        if (atoms == null) {
            __throwIfDetached();
            ATOMDao targetDao = daoSession.getATOMDao();
            List<ATOM> atomsNew = targetDao._queryModule_Atoms(id);
            synchronized (this) {
                if(atoms == null) {
                    atoms = atomsNew;
                }
            }
        }
        return atoms;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAtoms() {
        atoms = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Classification> getClassifications() {
        if (classifications == null) {
            __throwIfDetached();
            ClassificationDao targetDao = daoSession.getClassificationDao();
            List<Classification> classificationsNew = targetDao._queryModule_Classifications(id);
            synchronized (this) {
                if(classifications == null) {
                    classifications = classificationsNew;
                }
            }
        }
        return classifications;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetClassifications() {
        classifications = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<BusinessLocationData> getLocations() {
        if (locations == null) {
            __throwIfDetached();
            BusinessLocationDataDao targetDao = daoSession.getBusinessLocationDataDao();
            List<BusinessLocationData> locationsNew = targetDao._queryModule_Locations(id);
            synchronized (this) {
                if(locations == null) {
                    locations = locationsNew;
                }
            }
        }
        return locations;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLocations() {
        locations = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Contact> getContacts() {
        if (contacts == null) {
            __throwIfDetached();
            ContactDao targetDao = daoSession.getContactDao();
            List<Contact> contactsNew = targetDao._queryModule_Contacts(id);
            synchronized (this) {
                if(contacts == null) {
                    contacts = contactsNew;
                }
            }
        }
        return contacts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetContacts() {
        contacts = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Module> getChildren() {
        if (children == null) {
            __throwIfDetached();
            ModuleDao targetDao = daoSession.getModuleDao();
            // Queries with this module's id. ModuleBase.setParentListIfApplicaple links a child
            // module to its owner by setting parentId to the owner's id.
            List<Module> childrenNew = targetDao._queryModule_Children(id);
            synchronized (this) {
                if(children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildren() {
        children = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Document> getDocuments() {
        if (documents == null) {
            __throwIfDetached();
            DocumentDao targetDao = daoSession.getDocumentDao();
            List<Document> documentsNew = targetDao._queryModule_Documents(id);
            synchronized (this) {
                if(documents == null) {
                    documents = documentsNew;
                }
            }
        }
        return documents;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDocuments() {
        documents = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The detach check comes first so that a detached entity fails with DaoException instead
        // of a NullPointerException on myDao.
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
     * Checks myDao instead of daoSession. __setDaoSession sets both together, so myDao is null
     * only when the entity is detached.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
