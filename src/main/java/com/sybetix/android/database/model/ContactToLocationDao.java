/*
 * Maps ContactToLocation entities to the CONTACT_TO_LOCATION table, whose four nullable integer
 * columns link a contact to a location within a module. The static createTable and dropTable build
 * and remove the table and its index. bindValues copies the entity's fields into statement
 * parameters 1 to 4, and readEntity copies cursor columns offset+0 to offset+3 back. The key
 * methods treat id as the primary key, which is filled from the SQLite row id after insert. Column
 * positions must agree across the Properties ordinals, the CREATE statement, bindValues and
 * readEntity.
 */
package com.sybetix.android.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ContactToLocationDao extends AbstractDao<ContactToLocation, Long> {

    public static final String TABLENAME = "CONTACT_TO_LOCATION";

    /**
     * Properties of entity ContactToLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind parameter n+1; Id is the only property
         * flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ModuleId = new Property(1, Long.class, "moduleId", false, "MODULE_ID");
        public final static Property ContactId = new Property(2, Long.class, "contactId", false, "CONTACT_ID");
        public final static Property LocationId = new Property(3, Long.class, "locationId", false, "LOCATION_ID");
    }

    ;


    public ContactToLocationDao(DaoConfig config) {
        super(config);
    }
    
    public ContactToLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so with ifNotExists true a repeated
        // call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The composite index on CONTACT_ID then LOCATION_ID serves lookups by contact alone, or
        // by contact and location together.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_TO_LOCATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODULE_ID\" INTEGER," + // 1: moduleId
                "\"CONTACT_ID\" INTEGER," + // 2: contactId
                "\"LOCATION_ID\" INTEGER);"); // 3: locationId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTACT_TO_LOCATION_CONTACT_ID_LOCATION_ID" +
                " ON CONTACT_TO_LOCATION" +
                " (\"CONTACT_ID\",\"LOCATION_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_TO_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactToLocation entity) {
        // Clearing first matters because the statement may be reused: a null field is simply not
        // bound, which leaves SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With no id bound, the INTEGER PRIMARY KEY AUTOINCREMENT column assigns a new one on
            // insert.
            stmt.bindLong(1, id);
        }
 
        Long moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(2, moduleId);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(3, contactId);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(4, locationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactToLocation entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android statement; the two
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(2, moduleId);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(3, contactId);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(4, locationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in a wider row, as in joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactToLocation readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order id, moduleId, contactId, locationId.
        ContactToLocation entity = new ContactToLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // moduleId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // contactId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // locationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactToLocation entity, int offset) {
        // Refreshes an existing entity in place from the same columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModuleId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContactId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLocationId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ContactToLocation entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the key itself, so it is written
        // back to the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContactToLocation entity) {
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContactToLocation entity) {
        // Unlike getKey, this does not accept a null entity; a null throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
