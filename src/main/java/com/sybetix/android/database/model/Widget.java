package com.sybetix.android.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WIDGET".
 */
public class Widget implements Serializable {

    private Long id;
    private String code;
    private String title;
    private Long documentPageId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WidgetDao myDao;

    private DocumentPage documentPage;
    private transient Long documentPage__resolvedKey;

    /**
     * Gson reads and writes this list as "inputs". Once it is non-null, getInputs returns it
     * without querying the database.
     */
    @Expose
    @SerializedName("inputs")
    private List<WidgetInput> inputs;


    public Widget() {
    }

    public Widget(Long id) {
        this.id = id;
    }

    public Widget(Long id, String code, String title, Long documentPageId) {
        this.id = id;
        this.code = code;
        this.title = title;
        this.documentPageId = documentPageId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWidgetDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getDocumentPageId() {
        return documentPageId;
    }

    public void setDocumentPageId(Long documentPageId) {
        this.documentPageId = documentPageId;
    }

    /** To-one relationship, resolved on first access. */
    public DocumentPage getDocumentPage() {
        Long __key = this.documentPageId;
        // The DocumentPage is reloaded when it was never resolved or when documentPageId differs
        // from the key last loaded. While the id is null, every call queries again.
        if (documentPage__resolvedKey == null || !documentPage__resolvedKey.equals(__key)) {
            __throwIfDetached();
            DocumentPageDao targetDao = daoSession.getDocumentPageDao();
            DocumentPage documentPageNew = targetDao.load(__key);
            synchronized (this) {
                documentPage = documentPageNew;
                documentPage__resolvedKey = __key;
            }
        }
        return documentPage;
    }

    public void setDocumentPage(DocumentPage documentPage) {
        synchronized (this) {
            this.documentPage = documentPage;
            // This keeps documentPageId and the cached page in step, so the next getDocumentPage
            // does not query.
            documentPageId = documentPage == null ? null : documentPage.getId();
            documentPage__resolvedKey = documentPageId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<WidgetInput> getInputs() {
        // The query runs outside the lock. The second null check inside keeps a list that another
        // thread assigned in the meantime, so all callers see one list.
        if (inputs == null) {
            __throwIfDetached();
            WidgetInputDao targetDao = daoSession.getWidgetInputDao();
            // Inputs are looked up by this widget's id.
            List<WidgetInput> inputsNew = targetDao._queryWidget_Inputs(id);
            synchronized (this) {
                if (inputs == null) {
                    inputs = inputsNew;
                }
            }
        }
        return inputs;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetInputs() {
        // The next getInputs queries again. Edits made to the returned list are not saved; change
        // the WidgetInput entities themselves.
        inputs = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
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
