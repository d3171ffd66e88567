/*
 * Maps Submission entities to and from rows of the SUBMISSION table on top of greenDAO's
 * AbstractDao, which calls these methods when it inserts, loads, updates and refreshes. Each of
 * the nineteen columns has one position that must agree in four places: the Properties ordinal,
 * the order in the CREATE TABLE statement, the 1-based bind index in both bindValues overloads
 * (ordinal plus one), and the cursor column at offset plus ordinal in readEntity. Null fields stay
 * null in both directions, booleans are stored as the integers 1 and 0, and the generated ID is
 * written back to the entity after insertion.
 */
package com.sybetix.android.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBMISSION".
*/
public class SubmissionDao extends AbstractDao<Submission, Long> {

    /**
     * Table name in plain form; createTable and dropTable spell it out again in quotes inside
     * their SQL, so a rename has to touch all three.
     */
    public static final String TABLENAME = "SUBMISSION";

    /**
     * Properties of entity Submission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key (fourth argument true); readKey,
         * updateKeyAfterInsert and bind parameter 1 all rely on it staying first.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Like applicationId and businessId further down, this is a plain Long column; this DAO
         * defines no relation or lookup for any of them.
         */
        public final static Property SubmissionId = new Property(1, Long.class, "submissionId", false, "SUBMISSION_ID");
        public final static Property DocId = new Property(2, Long.class, "docId", false, "DOC_ID");
        public final static Property NextPageId = new Property(3, Long.class, "nextPageId", false, "NEXT_PAGE_ID");
        public final static Property PageActionId = new Property(4, Long.class, "pageActionId", false, "PAGE_ACTION_ID");
        /**
         * Timestamps are kept as opaque text; nothing in this DAO parses or checks their format.
         */
        public final static Property StartedOn = new Property(5, String.class, "startedOn", false, "STARTED_ON");
        public final static Property UpdatedOn = new Property(6, String.class, "updatedOn", false, "UPDATED_ON");
        public final static Property LastSubmittedPage = new Property(7, Long.class, "lastSubmittedPage", false, "LAST_SUBMITTED_PAGE");
        /**
         * Each of these multi-value fields is stored as one TEXT value; any splitting into
         * separate items happens outside this DAO.
         */
        public final static Property SubmittedPages = new Property(8, String.class, "submittedPages", false, "SUBMITTED_PAGES");
        public final static Property LastCompletedPage = new Property(9, Long.class, "lastCompletedPage", false, "LAST_COMPLETED_PAGE");
        public final static Property CompletedPageIds = new Property(10, String.class, "completedPageIds", false, "COMPLETED_PAGE_IDS");
        public final static Property CompletedDates = new Property(11, String.class, "completedDates", false, "COMPLETED_DATES");
        public final static Property CompletedPageActionIds = new Property(12, String.class, "completedPageActionIds", false, "COMPLETED_PAGE_ACTION_IDS");
        public final static Property PageFeedbackIds = new Property(13, String.class, "pageFeedbackIds", false, "PAGE_FEEDBACK_IDS");
        public final static Property PageFeedbackValues = new Property(14, String.class, "pageFeedbackValues", false, "PAGE_FEEDBACK_VALUES");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0; bindValues and readEntity do
         * the conversion.
         */
        public final static Property IsSubmitted = new Property(15, Boolean.class, "isSubmitted", false, "IS_SUBMITTED");
        public final static Property IsCompleted = new Property(16, Boolean.class, "isCompleted", false, "IS_COMPLETED");
        public final static Property ApplicationId = new Property(17, Long.class, "applicationId", false, "APPLICATION_ID");
        public final static Property BusinessId = new Property(18, Long.class, "businessId", false, "BUSINESS_ID");
    }


    public SubmissionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession to the base class, alongside the table
     * configuration.
     */
    public SubmissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // on a database that already has the table succeeds and changes nothing; with false, that
        // call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor positions readEntity uses. ID is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite assigns it when a row is inserted without one and does not
        // reuse values from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBMISSION\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBMISSION_ID\" INTEGER," + // 1: submissionId
                "\"DOC_ID\" INTEGER," + // 2: docId
                "\"NEXT_PAGE_ID\" INTEGER," + // 3: nextPageId
                "\"PAGE_ACTION_ID\" INTEGER," + // 4: pageActionId
                "\"STARTED_ON\" TEXT," + // 5: startedOn
                "\"UPDATED_ON\" TEXT," + // 6: updatedOn
                "\"LAST_SUBMITTED_PAGE\" INTEGER," + // 7: lastSubmittedPage
                "\"SUBMITTED_PAGES\" TEXT," + // 8: submittedPages
                "\"LAST_COMPLETED_PAGE\" INTEGER," + // 9: lastCompletedPage
                "\"COMPLETED_PAGE_IDS\" TEXT," + // 10: completedPageIds
                "\"COMPLETED_DATES\" TEXT," + // 11: completedDates
                "\"COMPLETED_PAGE_ACTION_IDS\" TEXT," + // 12: completedPageActionIds
                "\"PAGE_FEEDBACK_IDS\" TEXT," + // 13: pageFeedbackIds
                "\"PAGE_FEEDBACK_VALUES\" TEXT," + // 14: pageFeedbackValues
                "\"IS_SUBMITTED\" INTEGER," + // 15: isSubmitted
                "\"IS_COMPLETED\" INTEGER," + // 16: isCompleted
                "\"APPLICATION_ID\" INTEGER," + // 17: applicationId
                "\"BUSINESS_ID\" INTEGER);"); // 18: businessId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns dropping a missing table into a no-op instead of an SQL error; in either
        // case every stored submission is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBMISSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Submission entity) {
        // Clearing first matters because the statement is reused: a field that is null now would
        // otherwise keep the value bound for the previous entity, while an unbound parameter is
        // written as NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Properties ordinal: id (ordinal 0) goes to
        // parameter 1, startedOn (ordinal 5) to parameter 6. A null id leaves parameter 1 unbound,
        // so on insert the column gets NULL and SQLite generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long submissionId = entity.getSubmissionId();
        if (submissionId != null) {
            stmt.bindLong(2, submissionId);
        }
 
        Long docId = entity.getDocId();
        if (docId != null) {
            stmt.bindLong(3, docId);
        }
 
        Long nextPageId = entity.getNextPageId();
        if (nextPageId != null) {
            stmt.bindLong(4, nextPageId);
        }
 
        Long pageActionId = entity.getPageActionId();
        if (pageActionId != null) {
            stmt.bindLong(5, pageActionId);
        }
 
        String startedOn = entity.getStartedOn();
        if (startedOn != null) {
            stmt.bindString(6, startedOn);
        }
 
        String updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindString(7, updatedOn);
        }
 
        Long lastSubmittedPage = entity.getLastSubmittedPage();
        if (lastSubmittedPage != null) {
            stmt.bindLong(8, lastSubmittedPage);
        }
 
        String submittedPages = entity.getSubmittedPages();
        if (submittedPages != null) {
            stmt.bindString(9, submittedPages);
        }
 
        Long lastCompletedPage = entity.getLastCompletedPage();
        if (lastCompletedPage != null) {
            stmt.bindLong(10, lastCompletedPage);
        }
 
        String completedPageIds = entity.getCompletedPageIds();
        if (completedPageIds != null) {
            stmt.bindString(11, completedPageIds);
        }
 
        String completedDates = entity.getCompletedDates();
        if (completedDates != null) {
            stmt.bindString(12, completedDates);
        }
 
        String completedPageActionIds = entity.getCompletedPageActionIds();
        if (completedPageActionIds != null) {
            stmt.bindString(13, completedPageActionIds);
        }
 
        String pageFeedbackIds = entity.getPageFeedbackIds();
        if (pageFeedbackIds != null) {
            stmt.bindString(14, pageFeedbackIds);
        }
 
        String pageFeedbackValues = entity.getPageFeedbackValues();
        if (pageFeedbackValues != null) {
            stmt.bindString(15, pageFeedbackValues);
        }
 
        // Boolean.TRUE binds as 1 and FALSE as 0; null leaves the column NULL, a third state that
        // readEntity restores as null.
        Boolean isSubmitted = entity.getIsSubmitted();
        if (isSubmitted != null) {
            stmt.bindLong(16, isSubmitted ? 1L: 0L);
        }
 
        Boolean isCompleted = entity.getIsCompleted();
        if (isCompleted != null) {
            stmt.bindLong(17, isCompleted ? 1L: 0L);
        }
 
        Long applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindLong(18, applicationId);
        }
 
        // Last column, parameter 19; a new column has to be appended here, in the other bindValues
        // overload and in both readEntity methods at the same position.
        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(19, businessId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * two must stay identical, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Submission entity) {
        // Reset for the same reason as in the other overload: a reused statement keeps its earlier
        // bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long submissionId = entity.getSubmissionId();
        if (submissionId != null) {
            stmt.bindLong(2, submissionId);
        }
 
        Long docId = entity.getDocId();
        if (docId != null) {
            stmt.bindLong(3, docId);
        }
 
        Long nextPageId = entity.getNextPageId();
        if (nextPageId != null) {
            stmt.bindLong(4, nextPageId);
        }
 
        Long pageActionId = entity.getPageActionId();
        if (pageActionId != null) {
            stmt.bindLong(5, pageActionId);
        }
 
        String startedOn = entity.getStartedOn();
        if (startedOn != null) {
            stmt.bindString(6, startedOn);
        }
 
        String updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindString(7, updatedOn);
        }
 
        Long lastSubmittedPage = entity.getLastSubmittedPage();
        if (lastSubmittedPage != null) {
            stmt.bindLong(8, lastSubmittedPage);
        }
 
        String submittedPages = entity.getSubmittedPages();
        if (submittedPages != null) {
            stmt.bindString(9, submittedPages);
        }
 
        Long lastCompletedPage = entity.getLastCompletedPage();
        if (lastCompletedPage != null) {
            stmt.bindLong(10, lastCompletedPage);
        }
 
        String completedPageIds = entity.getCompletedPageIds();
        if (completedPageIds != null) {
            stmt.bindString(11, completedPageIds);
        }
 
        String completedDates = entity.getCompletedDates();
        if (completedDates != null) {
            stmt.bindString(12, completedDates);
        }
 
        String completedPageActionIds = entity.getCompletedPageActionIds();
        if (completedPageActionIds != null) {
            stmt.bindString(13, completedPageActionIds);
        }
 
        String pageFeedbackIds = entity.getPageFeedbackIds();
        if (pageFeedbackIds != null) {
            stmt.bindString(14, pageFeedbackIds);
        }
 
        String pageFeedbackValues = entity.getPageFeedbackValues();
        if (pageFeedbackValues != null) {
            stmt.bindString(15, pageFeedbackValues);
        }
 
        Boolean isSubmitted = entity.getIsSubmitted();
        if (isSubmitted != null) {
            stmt.bindLong(16, isSubmitted ? 1L: 0L);
        }
 
        Boolean isCompleted = entity.getIsCompleted();
        if (isCompleted != null) {
            stmt.bindLong(17, isCompleted ? 1L: 0L);
        }
 
        Long applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindLong(18, applicationId);
        }
 
        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(19, businessId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read at offset + 0; a NULL there
        // yields null rather than a numeric value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Submission readEntity(Cursor cursor, int offset) {
        // Reads the nineteen columns starting at offset, so the same code works when the
        // Submission columns begin partway through a wider row: with offset 3, id comes from
        // cursor column 3 and businessId from column 21. Each isNull check keeps SQL NULL as a
        // null field instead of whatever getLong or getString would return for it.
        Submission entity = new Submission(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // submissionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // docId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // nextPageId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // pageActionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startedOn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updatedOn
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // lastSubmittedPage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // submittedPages
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // lastCompletedPage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // completedPageIds
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // completedDates
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // completedPageActionIds
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pageFeedbackIds
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pageFeedbackValues
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isSubmitted
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isCompleted
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // applicationId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // businessId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Submission entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same column order as the
        // constructing readEntity; a field whose column is NULL is set to null, not left as it
        // was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubmissionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDocId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNextPageId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPageActionId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStartedOn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdatedOn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastSubmittedPage(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSubmittedPages(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastCompletedPage(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCompletedPageIds(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompletedDates(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCompletedPageActionIds(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPageFeedbackIds(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPageFeedbackValues(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any non-zero stored value reads back as true, so 1 gives true and 0 gives false,
        // matching what bindValues writes.
        entity.setIsSubmitted(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setIsCompleted(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setApplicationId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setBusinessId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Submission entity, long rowId) {
        // rowId is the value SQLite assigned on insert; because ID is declared INTEGER PRIMARY KEY
        // it equals the ID column, so copying it into the entity lets later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Submission entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Submission entity) {
        // Reports whether the entity already carries an id; unlike getKey, this expects a non-null
        // entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so the base class treats Submission as an updatable entity.
        return true;
    }
    
}
