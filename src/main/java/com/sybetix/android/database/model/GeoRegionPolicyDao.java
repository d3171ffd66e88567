/*
 * Maps GeoRegionPolicy objects to rows of GEO_REGION_POLICY through greenDAO's AbstractDao with
 * Long keys. The Properties table fixes each field's ordinal and column. bindValues writes fields
 * to statement slots 1 to 4, and readEntity reads cursor columns offset+0 to offset+3 in that same
 * order. For that reason the createTable column list, the properties, the binds and the reads must
 * change together. Inserts write the new row id back into the entity, and the cached relation
 * query serves GeoData.getGeoRegionPolicies.
 */
package com.sybetix.android.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "GEO_REGION_POLICY".
*/
public class GeoRegionPolicyDao extends AbstractDao<GeoRegionPolicy, Long> {

    public static final String TABLENAME = "GEO_REGION_POLICY";

    /**
     * Properties of entity GeoRegionPolicy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the cursor offsets in readEntity and are one less than the bind
         * slots in bindValues; the true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Event = new Property(1, String.class, "event", false, "EVENT");
        public final static Property Notify_frequency = new Property(2, String.class, "notify_frequency", false, "NOTIFY_FREQUENCY");
        public final static Property GeoDataId = new Property(3, Long.class, "geoDataId", false, "GEO_DATA_ID");
    }

    /**
     * Built once on first use and shared; each caller works on a per-thread copy.
     */
    private Query<GeoRegionPolicy> geoData_GeoRegionPoliciesQuery;

    public GeoRegionPolicyDao(DaoConfig config) {
        super(config);
    }
    
    public GeoRegionPolicyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, which is filled in for
        // inserts that bind no id. GEO_DATA_ID carries no foreign key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"GEO_REGION_POLICY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT\" TEXT," + // 1: event
                "\"NOTIFY_FREQUENCY\" TEXT," + // 2: notify_frequency
                "\"GEO_DATA_ID\" INTEGER);"); // 3: geoDataId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEO_REGION_POLICY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GeoRegionPolicy entity) {
        // Clearing first matters because statements are reused: null fields are skipped below, and
        // without the clear a skipped slot would keep the previous entity's value instead of
        // binding NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(2, event);
        }
 
        String notify_frequency = entity.getNotify_frequency();
        if (notify_frequency != null) {
            stmt.bindString(3, notify_frequency);
        }
 
        Long geoDataId = entity.getGeoDataId();
        if (geoDataId != null) {
            stmt.bindLong(4, geoDataId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android statement; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GeoRegionPolicy entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(2, event);
        }
 
        String notify_frequency = entity.getNotify_frequency();
        if (notify_frequency != null) {
            stmt.bindString(3, notify_frequency);
        }
 
        Long geoDataId = entity.getGeoDataId();
        if (geoDataId != null) {
            stmt.bindLong(4, geoDataId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, matching the Properties.Id ordinal 0; a NULL column gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GeoRegionPolicy readEntity(Cursor cursor, int offset) {
        // offset lets the entity start partway through a wider cursor row; the isNull checks turn
        // NULL columns into null rather than 0.
        GeoRegionPolicy entity = new GeoRegionPolicy( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // event
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // notify_frequency
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // geoDataId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GeoRegionPolicy entity, int offset) {
        // Overwrites every field of an existing object in the same column order, including setting
        // fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEvent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNotify_frequency(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGeoDataId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GeoRegionPolicy entity, long rowId) {
        // Example: an insert that produced row 42 sets id to 42, so a later update or delete
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GeoRegionPolicy entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GeoRegionPolicy entity) {
        // Unlike getKey, this dereferences entity directly, so entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "geoRegionPolicies" to-many relationship of GeoData. */
    public List<GeoRegionPolicy> _queryGeoData_GeoRegionPolicies(Long geoDataId) {
        // The lock ensures only one thread builds the shared query.
        synchronized (this) {
            if (geoData_GeoRegionPoliciesQuery == null) {
                QueryBuilder<GeoRegionPolicy> queryBuilder = queryBuilder();
                // eq(null) is a placeholder; the real value is set on each call as parameter 0.
                queryBuilder.where(Properties.GeoDataId.eq(null));
                geoData_GeoRegionPoliciesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting the parameter cannot disturb
        // another thread running the same query. Example: geoDataId 7 lists the rows with
        // GEO_DATA_ID = 7.
        Query<GeoRegionPolicy> query = geoData_GeoRegionPoliciesQuery.forCurrentThread();
        query.setParameter(0, geoDataId);
        return query.list();
    }

}
