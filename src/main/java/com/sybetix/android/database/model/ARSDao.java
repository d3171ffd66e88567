/*
 * Maps ARS entities to the ARS SQLite table for greenDAO, and adds deep loading that fetches each
 * ARS with its Module through one LEFT JOIN. Properties fixes the column order. bindValues writes
 * fields into statement slots in that order, and readEntity and readKey read cursor columns from
 * an offset in the same order, so all three must change together. The deep methods build a cached
 * SELECT over both tables, read the ARS columns first and the Module columns right after them, and
 * attach the Module through ARS.setModule.
 */
package com.sybetix.android.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

public class ARSDao extends AbstractDao<ARS, Long> {
    public static final String TABLENAME = "ARS";
    private DaoSession daoSession;
    private String selectDeep;

    /**
     * Each Property's ordinal is its cursor column offset and one less than its bind index. Id,
     * ordinal 0, is the primary key column ID.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property BusinessId = new Property(1, Long.class, "businessId", false, "BUSINESS_ID");
        public static final Property ApplicationId = new Property(2, Long.class, "applicationId", false, "APPLICATION_ID");
        public static final Property IconEnabled = new Property(3, Boolean.class, "iconEnabled", false, "ICON_ENABLED");
        public static final Property NavigationEnabled = new Property(4, Boolean.class, "navigationEnabled", false, "NAVIGATION_ENABLED");
        public static final Property PlaylistEnabled = new Property(5, Boolean.class, "playlistEnabled", false, "PLAYLIST_ENABLED");
        public static final Property CreatedOn = new Property(6, String.class, "createdOn", false, "CREATED_ON");
        public static final Property UpdatedOn = new Property(7, String.class, "updatedOn", false, "UPDATED_ON");
        public static final Property ModuleNameDisplayEnabled = new Property(8, Boolean.class, "moduleNameDisplayEnabled", false, "MODULE_NAME_DISPLAY_ENABLED");
        public static final Property ModuleId = new Property(9, String.class, "moduleId", false, "MODULE_ID");
    }

    public ARSDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session kept here is handed to every attached entity, and the deep queries need it to
     * reach ModuleDao. The one-argument constructor leaves it null.
     */
    public ARSDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid. Booleans are stored
        // as INTEGER and the timestamps as TEXT, and MODULE_ID carries no foreign key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ARS\" (\"ID\" INTEGER PRIMARY KEY ,\"BUSINESS_ID\" INTEGER,\"APPLICATION_ID\" INTEGER,\"ICON_ENABLED\" INTEGER,\"NAVIGATION_ENABLED\" INTEGER,\"PLAYLIST_ENABLED\" INTEGER,\"CREATED_ON\" TEXT,\"UPDATED_ON\" TEXT,\"MODULE_NAME_DISPLAY_ENABLED\" INTEGER,\"MODULE_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARS\"";
        db.execSQL(sql);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final void bindValues(DatabaseStatement stmt, ARS entity) {
        // Clearing first is needed because a reused statement would otherwise keep the previous
        // entity's values in slots that are skipped for null fields. Skipped slots bind as NULL.
        // For example, an ARS with a null id and iconEnabled true leaves slot 1 NULL, so SQLite
        // assigns a new rowid, and it binds 1 into slot 4.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(2, businessId.longValue());
        }
        Long applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindLong(3, applicationId.longValue());
        }
        Boolean iconEnabled = entity.getIconEnabled();
        if (iconEnabled != null) {
            stmt.bindLong(4, iconEnabled.booleanValue() ? 1L : 0L);
        }
        Boolean navigationEnabled = entity.getNavigationEnabled();
        if (navigationEnabled != null) {
            stmt.bindLong(5, navigationEnabled.booleanValue() ? 1L : 0L);
        }
        Boolean playlistEnabled = entity.getPlaylistEnabled();
        if (playlistEnabled != null) {
            stmt.bindLong(6, playlistEnabled.booleanValue() ? 1L : 0L);
        }
        String createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            stmt.bindString(7, createdOn);
        }
        String updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindString(8, updatedOn);
        }
        Boolean moduleNameDisplayEnabled = entity.getModuleNameDisplayEnabled();
        if (moduleNameDisplayEnabled != null) {
            stmt.bindLong(9, moduleNameDisplayEnabled.booleanValue() ? 1L : 0L);
        }
        String moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindString(10, moduleId);
        }
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final void bindValues(SQLiteStatement stmt, ARS entity) {
        // Does the same binding as the DatabaseStatement overload, but for the platform
        // SQLiteStatement; both overloads must stay in step with Properties.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(2, businessId.longValue());
        }
        Long applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindLong(3, applicationId.longValue());
        }
        Boolean iconEnabled = entity.getIconEnabled();
        if (iconEnabled != null) {
            stmt.bindLong(4, iconEnabled.booleanValue() ? 1L : 0L);
        }
        Boolean navigationEnabled = entity.getNavigationEnabled();
        if (navigationEnabled != null) {
            stmt.bindLong(5, navigationEnabled.booleanValue() ? 1L : 0L);
        }
        Boolean playlistEnabled = entity.getPlaylistEnabled();
        if (playlistEnabled != null) {
            stmt.bindLong(6, playlistEnabled.booleanValue() ? 1L : 0L);
        }
        String createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            stmt.bindString(7, createdOn);
        }
        String updatedOn = entity.getUpdatedOn();
        if (updatedOn != null) {
            stmt.bindString(8, updatedOn);
        }
        Boolean moduleNameDisplayEnabled = entity.getModuleNameDisplayEnabled();
        if (moduleNameDisplayEnabled != null) {
            stmt.bindLong(9, moduleNameDisplayEnabled.booleanValue() ? 1L : 0L);
        }
        String moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindString(10, moduleId);
        }
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final void attachEntity(ARS entity) {
        super.attachEntity(entity);
        // Gives every entity this DAO hands out the session, which is what enables ARS.getModule,
        // delete, update and refresh.
        entity.__setDaoSession(this.daoSession);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key column, at offset plus 0, and returns null for a NULL ID.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public ARS readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus the Property ordinal, so the same method serves the
        // deep query, where the ARS columns start at offset 0. Booleans come back as getShort !=
        // 0: a stored 1 gives true, 0 gives false, and NULL gives null.
        ARS entity = new ARS(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)), cursor.isNull(offset + 3) ? null : Boolean.valueOf(cursor.getShort(offset + 3) != 0), cursor.isNull(offset + 4) ? null : Boolean.valueOf(cursor.getShort(offset + 4) != 0), cursor.isNull(offset + 5) ? null : Boolean.valueOf(cursor.getShort(offset + 5) != 0), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : Boolean.valueOf(cursor.getShort(offset + 8) != 0), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        return entity;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public void readEntity(Cursor cursor, ARS entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setBusinessId(cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
        entity.setApplicationId(cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
        entity.setIconEnabled(cursor.isNull(offset + 3) ? null : Boolean.valueOf(cursor.getShort(offset + 3) != 0));
        entity.setNavigationEnabled(cursor.isNull(offset + 4) ? null : Boolean.valueOf(cursor.getShort(offset + 4) != 0));
        entity.setPlaylistEnabled(cursor.isNull(offset + 5) ? null : Boolean.valueOf(cursor.getShort(offset + 5) != 0));
        entity.setCreatedOn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdatedOn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModuleNameDisplayEnabled(cursor.isNull(offset + 8) ? null : Boolean.valueOf(cursor.getShort(offset + 8) != 0));
        entity.setModuleId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final Long updateKeyAfterInsert(ARS entity, long rowId) {
        // Copies the rowid that SQLite assigned back into the entity. For example, an insert that
        // got rowid 42 leaves getId() returning 42.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public Long getKey(ARS entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    public boolean hasKey(ARS entity) {
        // A null id counts as having no key. Unlike getKey, this method does not accept a null
        // entity.
        return entity.getId() != null;
    }

    @Override // org.greenrobot.greendao.AbstractDao
    protected final boolean isEntityUpdateable() {
        return true;
    }

    protected String getSelectDeep() {
        // Built once and then cached, so the first call needs a non-null daoSession. Columns are
        // prefixed with alias T for ARS and T0 for MODULE. The trailing space lets callers append
        // a WHERE clause directly. The LEFT JOIN keeps ARS rows that have no matching module, and
        // their T0 columns then read as NULL.
        if (this.selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", this.daoSession.getModuleDao().getAllColumns());
            builder.append(" FROM ARS T");
            builder.append(" LEFT JOIN MODULE T0 ON T.\"MODULE_ID\"=T0.\"ID\"");
            builder.append(' ');
            this.selectDeep = builder.toString();
        }
        return this.selectDeep;
    }

    protected ARS loadCurrentDeep(Cursor cursor, boolean lock) {
        ARS entity = loadCurrent(cursor, 0, lock);
        // The Module columns start right after the ARS ones. ARS has 10 columns, so offset is 10
        // and the Module key is read from cursor column 10.
        int offset = getAllColumns().length;
        Module module = loadCurrentOther(this.daoSession.getModuleDao(), cursor, offset);
        // setModule also overwrites moduleId from the loaded Module, so if loadCurrentOther
        // returns null, the in-memory moduleId becomes null too.
        entity.setModule(module);
        return entity;
    }

    public ARS loadDeep(Long key) {
        // Assumes exactly one primary key column; a null key returns null without running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        // The single selection argument is the key rendered as a string.
        String[] keyArray = {key.toString()};
        Cursor cursor = this.db.rawQuery(sql, keyArray);
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            }
            // More than one row for one key raises IllegalStateException, which reports the row
            // count. No row returns null, and the cursor is closed in every case.
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no identity scope lock is held here, unlike in the batch
            // path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    public List<ARS> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ARS> list = new ArrayList<>(count);
        // An empty cursor returns an empty list without touching the identity scope. Otherwise the
        // scope is locked once for the whole batch and sized for count rows, which is why
        // loadCurrentDeep is called with lock false.
        if (cursor.moveToFirst()) {
            if (this.identityScope != null) {
                this.identityScope.lock();
                this.identityScope.reserveRoom(count);
            }
            boolean moveToNext;
            do {
                try {
                    list.add(loadCurrentDeep(cursor, false));
                    moveToNext = cursor.moveToNext();
                } catch (Throwable e) {
                    // release the identity scope lock before propagating the failure
                    if (this.identityScope != null) {
                        this.identityScope.unlock();
                    }
                    throw e;
                }
            } while (moveToNext);
            // Reached only after the last row, because any failure has already unlocked the scope
            // and rethrown above.
            if (this.identityScope != null) {
                this.identityScope.unlock();
            }
        }
        return list;
    }

    protected List<ARS> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even if reading throws; the list is fully built before the close.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    public List<ARS> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the join, so it must begin with WHERE or
        // another clause and name columns with the T and T0 aliases; selectionArg fills its
        // placeholders. For example, queryDeep("WHERE T.\"BUSINESS_ID\"=?", "5") returns the ARS
        // rows for business 5 with their modules loaded.
        Cursor cursor = this.db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
