/*
 * Stores an app-wide style record as a greenDAO entity. It holds color values as strings, an HTML
 * wrapper, a base text size, a top bar label, a tab count, and keys to two ImageContent rows and
 * one Application. A DaoSession must be attached through __setDaoSession before the three to-one
 * relations can be loaded, or before the entity can delete, update or refresh itself through
 * GlobalStyleDao. Each relation pairs a key field, a cached object and a resolved-key marker. The
 * getter loads from the target DAO whenever the marker differs from the key, and the setter writes
 * all three at once under the instance lock.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class GlobalStyle extends GlobalStyleBase implements Serializable {

    private Long id;
    /**
     * Colors are kept as raw strings; nothing here parses or checks their format.
     */
    private String primaryColor;
    private String primaryTextColor;
    /**
     * Key read by getTopBarIconContent and written by setTopBarIconContent.
     */
    private Long topBarIconContentId;
    /**
     * Key behind the bodyBackgroundContent relation; its getter and setter use this field despite
     * the differing name.
     */
    private Long bodyBackgroundIconContentId;
    private String topBarBackgroundColor;
    private String topBarTextColor;
    private String bodyBackgroundColor;
    private String bodyTextColor;
    private String bannerBackgroundColor;
    private String bannerTextColor;
    private String buttonBackgroundColor;
    private String buttonTextColor;
    private String buttonActiveTextColor;
    private String htmlWrapper;
    /**
     * Integer fields may be null when the column is NULL, so callers must check before unboxing.
     */
    private Integer baseTextSize;
    private String topBarLabel;
    private Integer numberOfTabs;
    /**
     * Key read by getApplication and written by setApplication.
     */
    private Long applicationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GlobalStyleDao myDao;

    private ImageContent topBarIconContent;
    /**
     * Key the cached top bar icon was loaded for; null or a stale value makes the getter reload.
     */
    private transient Long topBarIconContent__resolvedKey;

    private ImageContent bodyBackgroundContent;
    /**
     * Key the cached body background was loaded for, compared against bodyBackgroundIconContentId.
     */
    private transient Long bodyBackgroundContent__resolvedKey;

    private Application application;
    /**
     * Key the cached Application was loaded for, compared against applicationId.
     */
    private transient Long application__resolvedKey;

    public GlobalStyle() {
    }

    public GlobalStyle(Long id) {
        this.id = id;
    }

    /**
     * Fills only the stored columns; all three relation caches start unresolved, so the first call
     * to each relation getter goes to the database.
     */
    public GlobalStyle(Long id, String primaryColor, String primaryTextColor, Long topBarIconContentId, Long bodyBackgroundIconContentId, String topBarBackgroundColor, String topBarTextColor, String bodyBackgroundColor, String bodyTextColor, String bannerBackgroundColor, String bannerTextColor, String buttonBackgroundColor, String buttonTextColor, String buttonActiveTextColor, String htmlWrapper, Integer baseTextSize, String topBarLabel, Integer numberOfTabs, Long applicationId) {
        this.id = id;
        this.primaryColor = primaryColor;
        this.primaryTextColor = primaryTextColor;
        this.topBarIconContentId = topBarIconContentId;
        this.bodyBackgroundIconContentId = bodyBackgroundIconContentId;
        this.topBarBackgroundColor = topBarBackgroundColor;
        this.topBarTextColor = topBarTextColor;
        this.bodyBackgroundColor = bodyBackgroundColor;
        this.bodyTextColor = bodyTextColor;
        this.bannerBackgroundColor = bannerBackgroundColor;
        this.bannerTextColor = bannerTextColor;
        this.buttonBackgroundColor = buttonBackgroundColor;
        this.buttonTextColor = buttonTextColor;
        this.buttonActiveTextColor = buttonActiveTextColor;
        this.htmlWrapper = htmlWrapper;
        this.baseTextSize = baseTextSize;
        this.topBarLabel = topBarLabel;
        this.numberOfTabs = numberOfTabs;
        this.applicationId = applicationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null and every later session-backed
        // call throws DaoException.
        myDao = daoSession != null ? daoSession.getGlobalStyleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public void setPrimaryTextColor(String primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public Long getTopBarIconContentId() {
        return topBarIconContentId;
    }

    public void setTopBarIconContentId(Long topBarIconContentId) {
        this.topBarIconContentId = topBarIconContentId;
    }

    public Long getBodyBackgroundIconContentId() {
        return bodyBackgroundIconContentId;
    }

    public void setBodyBackgroundIconContentId(Long bodyBackgroundIconContentId) {
        this.bodyBackgroundIconContentId = bodyBackgroundIconContentId;
    }

    public String getTopBarBackgroundColor() {
        return topBarBackgroundColor;
    }

    public void setTopBarBackgroundColor(String topBarBackgroundColor) {
        this.topBarBackgroundColor = topBarBackgroundColor;
    }

    public String getTopBarTextColor() {
        return topBarTextColor;
    }

    public void setTopBarTextColor(String topBarTextColor) {
        this.topBarTextColor = topBarTextColor;
    }

    public String getBodyBackgroundColor() {
        return bodyBackgroundColor;
    }

    public void setBodyBackgroundColor(String bodyBackgroundColor) {
        this.bodyBackgroundColor = bodyBackgroundColor;
    }

    public String getBodyTextColor() {
        return bodyTextColor;
    }

    public void setBodyTextColor(String bodyTextColor) {
        this.bodyTextColor = bodyTextColor;
    }

    public String getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public void setBannerBackgroundColor(String bannerBackgroundColor) {
        this.bannerBackgroundColor = bannerBackgroundColor;
    }

    public String getBannerTextColor() {
        return bannerTextColor;
    }

    public void setBannerTextColor(String bannerTextColor) {
        this.bannerTextColor = bannerTextColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public String getButtonActiveTextColor() {
        return buttonActiveTextColor;
    }

    public void setButtonActiveTextColor(String buttonActiveTextColor) {
        this.buttonActiveTextColor = buttonActiveTextColor;
    }

    public String getHtmlWrapper() {
        return htmlWrapper;
    }

    public void setHtmlWrapper(String htmlWrapper) {
        this.htmlWrapper = htmlWrapper;
    }

    public Integer getBaseTextSize() {
        return baseTextSize;
    }

    public void setBaseTextSize(Integer baseTextSize) {
        this.baseTextSize = baseTextSize;
    }

    public String getTopBarLabel() {
        return topBarLabel;
    }

    public void setTopBarLabel(String topBarLabel) {
        this.topBarLabel = topBarLabel;
    }

    public Integer getNumberOfTabs() {
        return numberOfTabs;
    }

    public void setNumberOfTabs(Integer numberOfTabs) {
        this.numberOfTabs = numberOfTabs;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    /** To-one relationship, resolved on first access. */
    public ImageContent getTopBarIconContent() {
        // Example: loaded for key 3, then setTopBarIconContentId(4) is called; 3 differs from 4,
        // so ImageContent 4 is loaded and the marker becomes 4. A null key leaves the marker null,
        // so the load repeats on every call.
        Long __key = this.topBarIconContentId;
        if (topBarIconContent__resolvedKey == null || !topBarIconContent__resolvedKey.equals(__key)) {
            // Only the reload path needs a session; a cached object is returned even when
            // detached.
            __throwIfDetached();
            ImageContentDao targetDao = daoSession.getImageContentDao();
            ImageContent topBarIconContentNew = targetDao.load(__key);
            // The load runs unlocked; the lock only keeps the object and its marker in step.
            synchronized (this) {
                topBarIconContent = topBarIconContentNew;
            	topBarIconContent__resolvedKey = __key;
            }
        }
        return topBarIconContent;
    }

    public void setTopBarIconContent(ImageContent topBarIconContent) {
        synchronized (this) {
            this.topBarIconContent = topBarIconContent;
            // A null image clears the key too; marking the new key resolved lets the next get
            // return this object without a database read, as long as the id is not null.
            topBarIconContentId = topBarIconContent == null ? null : topBarIconContent.getId();
            topBarIconContent__resolvedKey = topBarIconContentId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ImageContent getBodyBackgroundContent() {
        // Reads bodyBackgroundIconContentId, the same key setBodyBackgroundContent writes, so the
        // getter and setter stay paired.
        Long __key = this.bodyBackgroundIconContentId;
        if (bodyBackgroundContent__resolvedKey == null || !bodyBackgroundContent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // Uses the same ImageContentDao as the top bar icon; the two relations differ only in
            // which key they follow.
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
            // Writing the key here means a later update() persists the new background link.
            bodyBackgroundIconContentId = bodyBackgroundContent == null ? null : bodyBackgroundContent.getId();
            bodyBackgroundContent__resolvedKey = bodyBackgroundIconContentId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Application getApplication() {
        // Same resolve rule as the image relations: a changed or null applicationId makes the next
        // call go to the database.
        Long __key = this.applicationId;
        if (application__resolvedKey == null || !application__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ApplicationDao targetDao = daoSession.getApplicationDao();
            // The load runs outside the lock; only the cache assignment below is synchronized.
            Application applicationNew = targetDao.load(__key);
            synchronized (this) {
                application = applicationNew;
            	application__resolvedKey = __key;
            }
        }
        return application;
    }

    public void setApplication(Application application) {
        synchronized (this) {
            this.application = application;
            // A null application clears applicationId, so a later update() stores NULL in that
            // column.
            applicationId = application == null ? null : application.getId();
            application__resolvedKey = applicationId;
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // Requires an attached session; the row is removed through this entity's own DAO.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        // Writes every stored field, including the relation keys the setters changed.
        myDao.update(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        __throwIfDetached();
        // Reloads the fields from the row with this id, replacing any unsaved in-memory changes.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Attachment is judged by myDao alone, which __setDaoSession sets together with
        // daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
