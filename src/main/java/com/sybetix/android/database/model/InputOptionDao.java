/*
 * Maps InputOption objects to rows of the INPUT_OPTION SQLite table for greenDAO's AbstractDao.
 * The Properties ordinals, the column order in createTable, the 1-based bind positions in
 * bindValues and the cursor offsets in readEntity all describe the same eight columns in the same
 * order, so a new column has to go in at the same position in all four. Writes go through
 * bindValues, reads through readKey and readEntity, and after an insert updateKeyAfterInsert
 * copies SQLite's row id into the entity. _queryInput_Options lists options by their INPUT_ID
 * text, using one lazily built query that all callers share.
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
 * DAO for table "INPUT_OPTION".
 */
public class InputOptionDao extends AbstractDao<InputOption, Long> {

    public static final String TABLENAME = "INPUT_OPTION";

    /**
     * Properties of entity InputOption.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor offset readEntity uses and is one less than the bind index, so
         * Id at 0 binds at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ApplicationId = new Property(1, Long.class, "applicationId", false, "APPLICATION_ID");
        public final static Property BusinessId = new Property(2, Long.class, "businessId", false, "BUSINESS_ID");
        public final static Property Priority = new Property(3, Integer.class, "priority", false, "PRIORITY");
        public final static Property Label = new Property(4, String.class, "label", false, "LABEL");
        public final static Property Value = new Property(5, String.class, "value", false, "VALUE");
        /**
         * A Boolean in Java but an INTEGER column: bindValues stores 1 or 0, and readEntity treats
         * any non-zero value as true.
         */
        public final static Property IsDefault = new Property(6, Boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property InputId = new Property(7, String.class, "inputId", false, "INPUT_ID");
    }

    /**
     * Built on the first call to _queryInput_Options and reused afterwards; only its parameter
     * changes between calls.
     */
    private Query<InputOption> input_OptionsQuery;

    public InputOptionDao(DaoConfig config) {
        super(config);
    }
    
    public InputOptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID an alias of SQLite's row id, so a row inserted with no id
        // gets the next row id, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"INPUT_OPTION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APPLICATION_ID\" INTEGER," + // 1: applicationId
                "\"BUSINESS_ID\" INTEGER," + // 2: businessId
                "\"PRIORITY\" INTEGER," + // 3: priority
                "\"LABEL\" TEXT," + // 4: label
                "\"VALUE\" TEXT," + // 5: value
                "\"IS_DEFAULT\" INTEGER," + // 6: isDefault
                "\"INPUT_ID\" TEXT);"); // 7: inputId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INPUT_OPTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InputOption entity) {
        // The statement is reused, and a null field is simply left unbound, so clearing first
        // makes it go in as NULL instead of keeping the previous entity's value.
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
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(4, priority);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
 
        Boolean isDefault = entity.getIsDefault();
        if (isDefault != null) {
            // true binds as 1 and false as 0; a null isDefault leaves slot 7 unbound, hence NULL.
            stmt.bindLong(7, isDefault ? 1L: 0L);
        }
 
        String inputId = entity.getInputId();
        if (inputId != null) {
            stmt.bindString(8, inputId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InputOption entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both must
        // follow the same column order.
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
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(4, priority);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(5, label);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
 
        Boolean isDefault = entity.getIsDefault();
        if (isDefault != null) {
            stmt.bindLong(7, isDefault ? 1L: 0L);
        }
 
        String inputId = entity.getInputId();
        if (inputId != null) {
            stmt.bindString(8, inputId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, 0 when the row holds
        // only INPUT_OPTION columns; a NULL id returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InputOption readEntity(Cursor cursor, int offset) {
        // Columns are read in constructor argument order, and each NULL becomes a null field
        // instead of 0, false or an empty string; for example IS_DEFAULT holding 1 gives true,
        // NULL gives null.
        InputOption entity = new InputOption( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // applicationId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // businessId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // priority
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // label
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // value
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isDefault
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // inputId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InputOption entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplicationId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBusinessId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPriority(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLabel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDefault(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setInputId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(InputOption entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it in the entity lets later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InputOption entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InputOption entity) {
        // Unlike getKey this dereferences entity directly, so entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing InputOption rows.
        return true;
    }
    
    /** Internal query to resolve the "input_Options" to-many relationship of Input. */
    public List<InputOption> _queryInput_Options(String inputId) {
        // Locking on the DAO keeps two first callers from building the shared query twice.
        synchronized (this) {
            if (input_OptionsQuery == null) {
                QueryBuilder<InputOption> queryBuilder = queryBuilder();
                // The null given to eq only reserves parameter 0, which each call fills with the
                // requested inputId.
                queryBuilder.where(Properties.InputId.eq(null));
                input_OptionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the shared query, so setting the
        // parameter here does not disturb another thread's call.
        Query<InputOption> query = input_OptionsQuery.forCurrentThread();
        query.setParameter(0, inputId);
        // Returns the options whose INPUT_ID equals inputId; with no match the list is empty.
        return query.list();
    }

}
