/*
 * A greenDAO data-access class mapping ApplicationPreference to the APPLICATION_PREFERENCE table
 * with a Long primary key. The static Properties describe the five columns by index, Java name and
 * column name. createTable and dropTable issue the DDL, bindValues writes an entity into statement
 * slots 1 to 5, and the readEntity methods rebuild it from a cursor starting at an offset. The
 * same column order holds in each of these places, so adding a column means changing all of them
 * together. Booleans are stored as INTEGER 1 or 0, and null becomes SQL NULL in both directions.
 */
package com.sybetix.android.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ApplicationPreferenceDao extends AbstractDao<ApplicationPreference, Long> {

    public static final String TABLENAME = "APPLICATION_PREFERENCE";

    /**
     * Properties of entity ApplicationPreference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, used as the cursor offset in readEntity; the
         * fourth argument marks id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ApplicationId = new Property(1, Long.class, "applicationId", false, "APPLICATION_ID");
        public final static Property BusinessId = new Property(2, Long.class, "businessId", false, "BUSINESS_ID");
        public final static Property HasPushSubscribed = new Property(3, Boolean.class, "hasPushSubscribed", false, "HAS_PUSH_SUBSCRIBED");
        public final static Property HasMarkedFavourite = new Property(4, Boolean.class, "hasMarkedFavourite", false, "HAS_MARKED_FAVOURITE");
    }


    public ApplicationPreferenceDao(DaoConfig config) {
        super(config);
    }
    
    public ApplicationPreferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, AUTOINCREMENT keeps ids of deleted rows from being reused; the other columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"APPLICATION_PREFERENCE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APPLICATION_ID\" INTEGER," + // 1: applicationId
                "\"BUSINESS_ID\" INTEGER," + // 2: businessId
                "\"HAS_PUSH_SUBSCRIBED\" INTEGER," + // 3: hasPushSubscribed
                "\"HAS_MARKED_FAVOURITE\" INTEGER);"); // 4: hasMarkedFavourite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPLICATION_PREFERENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplicationPreference entity) {
        // A statement may be reused, and a null field skips its bind, so clearing first makes that
        // slot read as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindLong(2, applicationId);
        }
 
        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(3, businessId);
        }
 
        Boolean hasPushSubscribed = entity.getHasPushSubscribed();
        if (hasPushSubscribed != null) {
            // true binds 1 and false binds 0; for example, hasPushSubscribed false puts 0 into
            // slot 4.
            stmt.bindLong(4, hasPushSubscribed ? 1L: 0L);
        }
 
        Boolean hasMarkedFavourite = entity.getHasMarkedFavourite();
        if (hasMarkedFavourite != null) {
            stmt.bindLong(5, hasMarkedFavourite ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement version but for Android's SQLiteStatement type; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplicationPreference entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindLong(2, applicationId);
        }
 
        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(3, businessId);
        }
 
        Boolean hasPushSubscribed = entity.getHasPushSubscribed();
        if (hasPushSubscribed != null) {
            stmt.bindLong(4, hasPushSubscribed ? 1L: 0L);
        }
 
        Boolean hasMarkedFavourite = entity.getHasMarkedFavourite();
        if (hasMarkedFavourite != null) {
            stmt.bindLong(5, hasMarkedFavourite ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row's span, hence offset + 0; a NULL key reads as
        // null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ApplicationPreference readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; for a joined row starting at offset 5,
        // applicationId comes from index 6. Booleans treat any nonzero value as true, so a stored
        // 1 gives true and 0 gives false.
        ApplicationPreference entity = new ApplicationPreference( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // applicationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // businessId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // hasPushSubscribed
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // hasMarkedFavourite
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ApplicationPreference entity, int offset) {
        // Refills an existing instance in place with the same column mapping, so references held
        // elsewhere see the reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplicationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBusinessId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHasPushSubscribed(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setHasMarkedFavourite(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ApplicationPreference entity, long rowId) {
        // Copies the new SQLite row id into the entity, so an entity inserted with a null id has
        // its id set afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ApplicationPreference entity) {
        // Returns null both for a null entity and for an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ApplicationPreference entity) {
        // Expects a non-null entity; true once an id is set, whether the caller gave it or it was
        // assigned after insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update existing rows of this entity type.
        return true;
    }
    
}
