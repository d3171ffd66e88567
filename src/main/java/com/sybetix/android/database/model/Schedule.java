/*
 * Stores one schedule row and loads four linked records on demand through a greenDAO DaoSession:
 * timezone, catalog, classification and day recurrence. Each link has a foreign-key field, a
 * cached object and a transient resolved key. A getter reloads through the target DAO whenever the
 * resolved key is null or differs from the current foreign key. Setting a linked object writes its
 * id into both the foreign key and the resolved key, so the next getter returns it without a
 * query. __setDaoSession must run first, or any link load, delete, update or refresh throws
 * DaoException.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class Schedule implements Serializable {

    private Long id;

    private Integer duration;
    private String summary;
    private String startTime;
    private String startDateAndTime;
    private String endDateAndTime;
    /**
     * Foreign key to ScheduleDayRecurrence, typed Integer to match that entity's id;
     * getScheduleDayRecurrence compares it with scheduleDayRecurrence__resolvedKey to decide
     * whether to reload.
     */
    private Integer scheduleRecurId;
    private Long timezoneId;
    private Long catalogId;

    private Long classificationId;

    /**
     * Resolved keys record which foreign-key value the cached object was loaded for. Being
     * transient, they are dropped by Java serialization, so a deserialized instance reloads each
     * link on first access.
     */
    private transient Long timezone__resolvedKey;
    private transient Long catalog__resolvedKey;

    private transient Long classification__resolvedKey;
    private ScheduleDayRecurrence scheduleDayRecurrence;

    private transient Integer scheduleDayRecurrence__resolvedKey;


    private Timezone timezone;
    private Catalog catalog;
    private Classification classification;

    /**
     * Transient like myDao, so after deserialization both are null and the entity counts as
     * detached until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    private transient ScheduleDao myDao;

    public Schedule() {
    }

    /**
     * Sets columns only; cached link objects and resolved keys stay null, so the first access to
     * each link goes to the database.
     */
    public Schedule(Long id, Integer duration, String summary, String startTime, String startDateAndTime, String endDateAndTime, Integer scheduleRecurId, Long timezoneId, Long catalogId,
            Long classificationId) {
        this.id = id;
        this.duration = duration;
        this.summary = summary;
        this.startTime = startTime;
        this.startDateAndTime = startDateAndTime;
        this.endDateAndTime = endDateAndTime;
        this.scheduleRecurId = scheduleRecurId;
        this.timezoneId = timezoneId;
        this.catalogId = catalogId;
        this.classificationId = classificationId;
    }

    public Schedule(Long id) {
        this.id = id;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and later delete, update, refresh
        // or any link load throws DaoException.
        myDao = daoSession != null ? daoSession.getScheduleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartDateAndTime() {
        return startDateAndTime;
    }

    public void setStartDateAndTime(String startDateAndTime) {
        this.startDateAndTime = startDateAndTime;
    }

    public String getEndDateAndTime() {
        return endDateAndTime;
    }

    public void setEndDateAndTime(String endDateAndTime) {
        this.endDateAndTime = endDateAndTime;
    }

    public Integer getScheduleRecurId() {
        return scheduleRecurId;
    }

    public void setScheduleRecurId(Integer scheduleRecurId) {
        this.scheduleRecurId = scheduleRecurId;
    }

    public Long getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(Long timezoneId) {
        this.timezoneId = timezoneId;
    }

    public Long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Long catalogId) {
        this.catalogId = catalogId;
    }

    public Long getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(Long classificationId) {
        this.classificationId = classificationId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ScheduleDayRecurrence getScheduleDayRecurrence() {
        // The key is read once, so the comparison, the load and the stored resolved key all use
        // the same value even if scheduleRecurId changes meanwhile.
        Integer __key = this.scheduleRecurId;
        // Example: the resolved key is 5 and scheduleRecurId has been set to 7, so they differ and
        // the record with id 7 is loaded. If scheduleRecurId is null, null is stored as the
        // resolved key, so every call re-enters this branch and queries again.
        if (scheduleDayRecurrence__resolvedKey == null || !scheduleDayRecurrence__resolvedKey.equals(__key)) {
            // Checked only when a load is needed; a cached match returns even on a detached
            // entity.
            __throwIfDetached();
            ScheduleDayRecurrenceDao targetDao = daoSession.getScheduleDayRecurrenceDao();
            ScheduleDayRecurrence scheduleDayRecurrenceNew = targetDao.load(__key);
            // The load runs outside the lock, and only the object and key assignment is locked, so
            // code synchronizing on this entity never sees an object paired with another key's
            // resolved key.
            synchronized (this) {
                scheduleDayRecurrence = scheduleDayRecurrenceNew;
                scheduleDayRecurrence__resolvedKey = __key;
            }
        }
        return scheduleDayRecurrence;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setScheduleDayRecurrence(ScheduleDayRecurrence scheduleDayRecurrence) {
        synchronized (this) {
            this.scheduleDayRecurrence = scheduleDayRecurrence;
            // The resolved key is set equal to the new foreign key, so the next getter returns
            // this object without a query. Passing null clears all three fields, and the getter
            // then queries again.
            scheduleRecurId = scheduleDayRecurrence == null ? null : scheduleDayRecurrence.getId();
            scheduleDayRecurrence__resolvedKey = scheduleRecurId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Timezone getTimezone() {
        Long __key = this.timezoneId;
        // Same reload rule as the day recurrence link, keyed on timezoneId and compared with
        // Long.equals.
        if (timezone__resolvedKey == null || !timezone__resolvedKey.equals(__key)) {
            __throwIfDetached();
            TimezoneDao targetDao = daoSession.getTimezoneDao();
            Timezone timezoneNew = targetDao.load(__key);
            synchronized (this) {
                timezone = timezoneNew;
                timezone__resolvedKey = __key;
            }
        }
        return timezone;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTimezone(Timezone timezone) {
        synchronized (this) {
            this.timezone = timezone;
            // If the given timezone has no id yet, timezoneId and the resolved key become null, so
            // the next getTimezone queries the DAO instead of returning this object.
            timezoneId = timezone == null ? null : timezone.getId();
            timezone__resolvedKey = timezoneId;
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

    /** called by internal mechanisms, do not call yourself. */
    public void setCatalog(Catalog catalog) {
        synchronized (this) {
            this.catalog = catalog;
            // Same as setTimezone: an unsaved catalog with a null id is not kept as the cached
            // result.
            catalogId = catalog == null ? null : catalog.getId();
            catalog__resolvedKey = catalogId;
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

    /** called by internal mechanisms, do not call yourself. */
    public void setClassification(Classification classification) {
        synchronized (this) {
            this.classification = classification;
            classificationId = classification == null ? null : classification.getId();
            classification__resolvedKey = classificationId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The guard turns a missing session into a DaoException; without it, myDao.delete would
        // fail with a NullPointerException.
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
     * Attachment is judged by myDao alone; __setDaoSession assigns it in the same call as
     * daoSession, which the link getters use right after this check.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
