/*
 * Holds one TIMEZONE row plus lazily loaded links to a Schedule and a Business through their
 * foreign keys. The to-one getters query through the DaoSession set by __setDaoSession and cache
 * each result against the key it was loaded for; the setters change object and key together.
 * delete, update and refresh forward to the TimezoneDao taken from that session, so a non-null
 * session must be set before any of them, and before a lazy load that needs a query, or a
 * DaoException is thrown.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TIMEZONE".
 */
public class Timezone implements Serializable {

    private Long id;
    private String name;
    private String code;
    private String abbreviation;
    private Long scheduleId;
    private Long businessId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TimezoneDao myDao;

    private Schedule schedule;
    private transient Long schedule__resolvedKey;

    private Business business;
    private transient Long business__resolvedKey;


    public Timezone() {
    }

    public Timezone(Long id) {
        this.id = id;
    }

    public Timezone(Long id, String name, String code, String abbreviation, Long scheduleId, Long businessId) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.abbreviation = abbreviation;
        this.scheduleId = scheduleId;
        this.businessId = businessId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which detaches the entity so active operations and
        // uncached lazy loads throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTimezoneDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    /** To-one relationship, resolved on first access. */
    public Schedule getSchedule() {
        Long __key = this.scheduleId;
        // Reloads when nothing has been resolved yet or scheduleId has changed since: resolved for
        // 7, then setScheduleId(9), and the next call loads 9. While scheduleId is null the
        // resolved key stays null, so each call queries again.
        if (schedule__resolvedKey == null || !schedule__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ScheduleDao targetDao = daoSession.getScheduleDao();
            Schedule scheduleNew = targetDao.load(__key);
            // The load runs outside the lock; the object and the key it belongs to are then
            // written together under the lock.
            synchronized (this) {
                schedule = scheduleNew;
            	schedule__resolvedKey = __key;
            }
        }
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        synchronized (this) {
            this.schedule = schedule;
            // Copies the new schedule's id into scheduleId and marks it resolved, so the next get
            // returns this object without a query; passing null clears both.
            scheduleId = schedule == null ? null : schedule.getId();
            schedule__resolvedKey = scheduleId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Business getBusiness() {
        Long __key = this.businessId;
        // Same caching rule as getSchedule, keyed by businessId.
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

    public void setBusiness(Business business) {
        synchronized (this) {
            this.business = business;
            businessId = business == null ? null : business.getId();
            business__resolvedKey = businessId;
        }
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
        // myDao stays null until __setDaoSession receives a non-null session, including after
        // deserialization, because the session fields are transient.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
