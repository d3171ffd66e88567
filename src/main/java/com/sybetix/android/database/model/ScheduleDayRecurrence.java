/*
 * Stores a schedule's recurrence pattern as plain strings plus an interval, and loads its owning
 * Schedule on demand through a greenDAO DaoSession. The link uses a foreign key, a cached object
 * and a transient resolved key, and the getter reloads whenever the resolved key is null or
 * differs from scheduleId. This link is separate from Schedule's own scheduleRecurId: setting one
 * side never updates the other. __setDaoSession must run before the link is loaded or delete,
 * update or refresh is called, or these throw DaoException.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class ScheduleDayRecurrence implements Serializable {

    /**
     * Integer rather than Long, matching Schedule.scheduleRecurId, which getScheduleDayRecurrence
     * compares against this id.
     */
    private Integer id;

    private String daysOfWeek;
    private String daysOfMonth;
    private String daysOfYear;
    private String monthsOfYear;
    private String weeksOfYear;

    private String endDate;
    private Integer recurrenceInterval;
    private String frequencyType;

    private String recurrenceFrequencyType;

    /**
     * Transient, so a deserialized instance has a null resolved key and reloads the schedule on
     * first access, which needs a session.
     */
    private transient Long schedule__resolvedKey;


    /**
     * Foreign key back to Schedule. Nothing here keeps it consistent with that Schedule's
     * scheduleRecurId.
     */
    private  Long scheduleId;

    /**
     * Not transient, so serializing this entity also writes the cached Schedule and whatever that
     * Schedule has cached in turn.
     */
    private Schedule schedule;

    private transient DaoSession daoSession;

    private transient ScheduleDayRecurrenceDao myDao;

    /**
     * Leaves every column and scheduleId null, so getSchedule would query with a null key until
     * scheduleId is set.
     */
    public ScheduleDayRecurrence(Integer id) {
        this.id = id;
    }

    public ScheduleDayRecurrence(Integer id, String daysOfWeek, String daysOfMonth,
            String daysOfYear, String monthsOfYear, String weeksOfYear, String endDate,
            Integer recurrenceInterval, String frequencyType, String recurrenceFrequencyType,
            Long scheduleId) {
        this.id = id;
        this.daysOfWeek = daysOfWeek;
        this.daysOfMonth = daysOfMonth;
        this.daysOfYear = daysOfYear;
        this.monthsOfYear = monthsOfYear;
        this.weeksOfYear = weeksOfYear;
        this.endDate = endDate;
        this.recurrenceInterval = recurrenceInterval;
        this.frequencyType = frequencyType;
        this.recurrenceFrequencyType = recurrenceFrequencyType;
        this.scheduleId = scheduleId;
    }

    public ScheduleDayRecurrence() {
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity; later link loads and persistence calls throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getScheduleDayRecurrenceDao() : null;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public String getDaysOfMonth() {
        return daysOfMonth;
    }

    public void setDaysOfMonth(String daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
    }

    public String getDaysOfYear() {
        return daysOfYear;
    }

    public void setDaysOfYear(String daysOfYear) {
        this.daysOfYear = daysOfYear;
    }

    public String getMonthsOfYear() {
        return monthsOfYear;
    }

    public void setMonthsOfYear(String monthsOfYear) {
        this.monthsOfYear = monthsOfYear;
    }

    public String getWeeksOfYear() {
        return weeksOfYear;
    }

    public void setWeeksOfYear(String weeksOfYear) {
        this.weeksOfYear = weeksOfYear;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getRecurrenceInterval() {
        return recurrenceInterval;
    }

    public void setRecurrenceInterval(Integer recurrenceInterval) {
        this.recurrenceInterval = recurrenceInterval;
    }

    public String getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(String frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getRecurrenceFrequencyType() {
        return recurrenceFrequencyType;
    }

    public void setRecurrenceFrequencyType(String recurrenceFrequencyType) {
        this.recurrenceFrequencyType = recurrenceFrequencyType;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    /** To-one relationship, resolved on first access. */
    public Schedule getSchedule() {
        Long __key = this.scheduleId;
        // Example: the resolved key is 3 and scheduleId is still 3, so the cached schedule is
        // returned without a query. A null scheduleId stores a null resolved key, so every call
        // queries again.
        if (schedule__resolvedKey == null || !schedule__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ScheduleDao targetDao = daoSession.getScheduleDao();
            // The query runs outside the lock, so concurrent callers may each load; the last
            // assignment below wins.
            Schedule scheduleNew = targetDao.load(__key);
            // Object and resolved key are assigned under one lock so they always describe the same
            // key.
            synchronized (this) {
                schedule = scheduleNew;
                schedule__resolvedKey = __key;
            }
        }
        return schedule;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSchedule(Schedule schedule) {
        synchronized (this) {
            this.schedule = schedule;
            // Copies the schedule's id into both scheduleId and the resolved key. An unsaved
            // schedule with a null id leaves both null, so it is not kept as the cached result.
            scheduleId = schedule == null ? null : schedule.getId();
            schedule__resolvedKey = scheduleId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The guard gives a DaoException instead of a NullPointerException from a null myDao.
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
     * Detachment is judged only by myDao, which __setDaoSession sets together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
