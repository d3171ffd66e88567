/*
 * Maps LaunchInfo objects to the LAUNCH_INFO SQLite table for greenDAO's AbstractDao, with five
 * columns and no relations or custom queries. The Properties ordinals, the createTable column
 * order, the 1-based bind positions in bindValues and the cursor offsets in readEntity must all
 * agree, since each converts by position rather than by name. Inserts bind the fields, SQLite
 * assigns the id and updateKeyAfterInsert stores it back into the entity.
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
 * DAO for table "LAUNCH_INFO".
 */
public class LaunchInfoDao extends AbstractDao<LaunchInfo, Long> {

    public static final String TABLENAME = "LAUNCH_INFO";

    /**
     * Properties of entity LaunchInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each property binds at its ordinal plus one, so
         * BusinessImageVersion at ordinal 4 binds at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property LaunchBusinessId = new Property(1, String.class, "launchBusinessId", false, "LAUNCH_BUSINESS_ID");
        public final static Property LaunchAppId = new Property(2, String.class, "launchAppId", false, "LAUNCH_APP_ID");
        public final static Property BusinessImageId = new Property(3, Long.class, "businessImageId", false, "BUSINESS_IMAGE_ID");
        public final static Property BusinessImageVersion = new Property(4, Integer.class, "businessImageVersion", false, "BUSINESS_IMAGE_VERSION");
    }


    public LaunchInfoDao(DaoConfig config) {
        super(config);
    }
    
    public LaunchInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before in this table, so
        // the ids of deleted rows are not given to new rows.
        db.execSQL("CREATE TABLE " + constraint + "\"LAUNCH_INFO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LAUNCH_BUSINESS_ID\" TEXT," + // 1: launchBusinessId
                "\"LAUNCH_APP_ID\" TEXT," + // 2: launchAppId
                "\"BUSINESS_IMAGE_ID\" INTEGER," + // 3: businessImageId
                "\"BUSINESS_IMAGE_VERSION\" INTEGER);"); // 4: businessImageVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAUNCH_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LaunchInfo entity) {
        // The reused statement is cleared first so a null field binds as NULL and not as the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String launchBusinessId = entity.getLaunchBusinessId();
        if (launchBusinessId != null) {
            stmt.bindString(2, launchBusinessId);
        }
 
        String launchAppId = entity.getLaunchAppId();
        if (launchAppId != null) {
            stmt.bindString(3, launchAppId);
        }
 
        Long businessImageId = entity.getBusinessImageId();
        if (businessImageId != null) {
            stmt.bindLong(4, businessImageId);
        }
 
        Integer businessImageVersion = entity.getBusinessImageVersion();
        if (businessImageVersion != null) {
            // The Integer version widens to long for bindLong and is read back with getInt.
            stmt.bindLong(5, businessImageVersion);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LaunchInfo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String launchBusinessId = entity.getLaunchBusinessId();
        if (launchBusinessId != null) {
            stmt.bindString(2, launchBusinessId);
        }
 
        String launchAppId = entity.getLaunchAppId();
        if (launchAppId != null) {
            stmt.bindString(3, launchAppId);
        }
 
        Long businessImageId = entity.getBusinessImageId();
        if (businessImageId != null) {
            stmt.bindLong(4, businessImageId);
        }
 
        Integer businessImageVersion = entity.getBusinessImageVersion();
        if (businessImageVersion != null) {
            stmt.bindLong(5, businessImageVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain LAUNCH_INFO
        // query; a NULL id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LaunchInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before reading, so missing values stay null rather than
        // 0 or an empty string; the constructor takes them in column order.
        LaunchInfo entity = new LaunchInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // launchBusinessId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // launchAppId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // businessImageId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // businessImageVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LaunchInfo entity, int offset) {
        // Overwrites every field of an existing instance, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLaunchBusinessId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLaunchAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBusinessImageId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBusinessImageVersion(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LaunchInfo entity, long rowId) {
        // Stores SQLite's row id in the entity so later update or delete calls can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LaunchInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LaunchInfo entity) {
        // entity is dereferenced without a check, so callers must pass a non-null one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class run updates and refreshes on LaunchInfo rows.
        return true;
    }
    
}
