/*
 * Maps Field entities to and from the SQLite FIELD table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes the five columns, the readEntity methods read them back,
 * and _queryCatalog_Fields serves Catalog's to-many fields relation by filtering on catalogId.
 * Column order must agree across Properties ordinals, the CREATE statement, one-based bind indexes
 * and zero-based cursor offsets; for example catalogId is ordinal 4, bind index 5 and cursor
 * offset 4.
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
 * DAO for table "FIELD".
*/
public class FieldDao extends AbstractDao<Field, Long> {

    public static final String TABLENAME = "FIELD";

    /**
     * Properties of entity Field.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's zero-based cursor position, and true marks Id as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Required = new Property(2, Boolean.class, "required", false, "REQUIRED");
        public final static Property ReadOnly = new Property(3, Boolean.class, "readOnly", false, "READ_ONLY");
        public final static Property CatalogId = new Property(4, Long.class, "catalogId", false, "CATALOG_ID");
    }

    /**
     * Built once on first use under the DAO lock, then reused with the catalog id supplied as a
     * parameter on each call.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private Query<Field> catalog_FieldsQuery;

    public FieldDao(DaoConfig config) {
        super(config);
    }
    
    public FieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID declared INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting a null id gets a
        // generated row id.
        db.execSQL("CREATE TABLE " + constraint + "\"FIELD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"REQUIRED\" INTEGER," + // 2: required
                "\"READ_ONLY\" INTEGER," + // 3: readOnly
                "\"CATALOG_ID\" INTEGER);"); // 4: catalogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Field entity) {
        // Clearing first matters because the statement may be reused: a null property is skipped,
        // so its parameter stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean required = entity.getRequired();
        if (required != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0; null stays NULL.
            stmt.bindLong(3, required ? 1L: 0L);
        }
 
        Boolean readOnly = entity.getReadOnly();
        if (readOnly != null) {
            stmt.bindLong(4, readOnly ? 1L: 0L);
        }
 
        Long catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindLong(5, catalogId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Field entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean required = entity.getRequired();
        if (required != null) {
            stmt.bindLong(3, required ? 1L: 0L);
        }
 
        Boolean readOnly = entity.getReadOnly();
        if (readOnly != null) {
            stmt.bindLong(4, readOnly ? 1L: 0L);
        }
 
        Long catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindLong(5, catalogId);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset, which lets the row start later in a
        // wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Field readEntity(Cursor cursor, int offset) {
        // Example: a row (7, "email", 1, 0, NULL) becomes id 7, name "email", required true,
        // readOnly false and catalogId null; any nonzero stored flag reads as true.
        Field entity = new Field( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // required
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // readOnly
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // catalogId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Field entity, int offset) {
        // Overwrites every field of an existing instance, setting null where the column is NULL,
        // instead of allocating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequired(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setReadOnly(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCatalogId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Field entity, long rowId) {
        // SQLite's row id becomes the entity id, which holds because ID aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Field entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Field entity) {
        // Only the id decides: a null id means the entity has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows of this table.
        return true;
    }
    
    /** Internal query to resolve the "fields" to-many relationship of Catalog. */
    public List<Field> _queryCatalog_Fields(Long catalogId) {
        // The lock guards only the one-time build, so two threads cannot both create the shared
        // query.
        synchronized (this) {
            if (catalog_FieldsQuery == null) {
                QueryBuilder<Field> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which is filled with the catalog id on each call
                // below.
                queryBuilder.where(Properties.CatalogId.eq(null));
                catalog_FieldsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb another thread's call.
        Query<Field> query = catalog_FieldsQuery.forCurrentThread();
        query.setParameter(0, catalogId);
        // Returns an empty list when no field has this catalog id.
        return query.list();
    }

}
