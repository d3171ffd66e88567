package com.sybetix.android.database.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "JOURNAL".
 */
public class Journal extends JournalBase implements Serializable {

    private Long id;
    private String code;
    private String passkey;
    private String name;
    private String description;
    private Boolean platformAndroid;
    private Long iconImageId;
    private Long logoImageId;
    private String navigationType;
    private String appType;
    private Long journalArticleId;

    /**
     * Records which journalArticleId the cached journalArticle was loaded for. Being transient, it
     * is null after deserialization, which forces a reload.
     */
    private transient Long journalArticle__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient JournalDao myDao;

    /**
     * Cached related objects. Unlike the session and resolved-key fields, these are not transient.
     */
    private Article journalArticle;
    private List<Topic> topicList;
    private List<Article> articleList;

    /**
     * Every field stays null and the entity stays detached until __setDaoSession is called with a
     * session.
     */
    public Journal() {
    }

    public Journal(Long id) {
        this.id = id;
    }

    public Journal(Long id, String code, String passkey, String name, String description, Boolean platformAndroid, Long iconImageId, Long logoImageId, String navigationType, String appType, Long journalArticleId) {
        this.id = id;
        this.code = code;
        this.passkey = passkey;
        this.name = name;
        this.description = description;
        this.platformAndroid = platformAndroid;
        this.iconImageId = iconImageId;
        this.logoImageId = logoImageId;
        this.navigationType = navigationType;
        this.appType = appType;
        this.journalArticleId = journalArticleId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. delete, update, refresh and the relation getters then
        // throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getJournalDao() : null;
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

    public String getPasskey() {
        return passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getPlatformAndroid() {
        return platformAndroid;
    }

    public void setPlatformAndroid(Boolean platformAndroid) {
        this.platformAndroid = platformAndroid;
    }

    public Long getIconImageId() {
        return iconImageId;
    }

    public void setIconImageId(Long iconImageId) {
        this.iconImageId = iconImageId;
    }

    public Long getLogoImageId() {
        return logoImageId;
    }

    public void setLogoImageId(Long logoImageId) {
        this.logoImageId = logoImageId;
    }

    public String getNavigationType() {
        return navigationType;
    }

    public void setNavigationType(String navigationType) {
        this.navigationType = navigationType;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public Long getJournalArticleId() {
        return journalArticleId;
    }

    public void setJournalArticleId(Long journalArticleId) {
        this.journalArticleId = journalArticleId;
    }

    /** To-one relationship, resolved on first access. */
    public Article getJournalArticle() {
        // The key is read once so the comparison, the load and the recorded resolved key all use
        // the same value.
        Long __key = this.journalArticleId;
        // Loads when nothing has been resolved yet or when journalArticleId has changed since the
        // last load. With a null journalArticleId, every call takes this path again.
        if (journalArticle__resolvedKey == null || !journalArticle__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ArticleDao targetDao = daoSession.getArticleDao();
            // The load runs outside the lock; only the object and its resolved key are written
            // together under it.
            Article journalArticleNew = targetDao.load(__key);
            synchronized (this) {
                journalArticle = journalArticleNew;
            	journalArticle__resolvedKey = __key;
            }
        }
        return journalArticle;
    }

    /**
     * Sets the object and the foreign key together and marks them resolved, so the next get does
     * not reload. A null argument clears the id. Nothing is persisted until update.
     */
    public void setJournalArticle(Article journalArticle) {
        synchronized (this) {
            this.journalArticle = journalArticle;
            journalArticleId = journalArticle == null ? null : journalArticle.getId();
            journalArticle__resolvedKey = journalArticleId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Topic> getTopicList() {
        // Queries outside the lock. The inner check keeps whichever list was stored first if two
        // threads race. The list is not refreshed until resetTopicList is called.
        if (topicList == null) {
            __throwIfDetached();
            TopicDao targetDao = daoSession.getTopicDao();
            List<Topic> topicListNew = targetDao._queryJournal_TopicList(id);
            synchronized (this) {
                if (topicList == null) {
                    topicList = topicListNew;
                }
            }
        }
        return topicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTopicList() {
        topicList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Article> getArticleList() {
        // Same lazy, double-checked pattern as getTopicList; call resetArticleList to pick up
        // later database changes.
        if (articleList == null) {
            __throwIfDetached();
            ArticleDao targetDao = daoSession.getArticleDao();
            List<Article> articleListNew = targetDao._queryJournal_ArticleList(id);
            synchronized (this) {
                if (articleList == null) {
                    articleList = articleListNew;
                }
            }
        }
        return articleList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetArticleList() {
        articleList = null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // Throws DaoException if the entity was never attached or was detached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** @throws DaoException if the entity is detached from DAO context */
    private void __throwIfDetached() {
        // myDao is null until __setDaoSession is given a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
