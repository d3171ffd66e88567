/*
 * Maps ImageContent entities to the IMAGE_CONTENT SQLite table through greenDAO. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity's fifteen fields into
 * statement slots, and readKey and the readEntity methods read them back from cursor columns.
 * Every one of these methods addresses columns by position, so the order in Properties, the CREATE
 * statement, the bind indices and the cursor offsets must stay aligned. Three cached queries fetch
 * the image rows for a given catalog, classification or catalog item. The deep-load path builds
 * one SELECT that LEFT JOINs nine related tables, then splits each row into the entity and its
 * related objects using the DAO session.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "IMAGE_CONTENT".
 */
public class ImageContentDao extends AbstractDao<ImageContent, Long> {

    /**
     * Unquoted table name; createTable, dropTable and the deep SELECT spell the same name out
     * again in their own SQL.
     */
    public static final String TABLENAME = "IMAGE_CONTENT";

    /**
     * Properties of entity ImageContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the cursor offset used in readEntity and is one less than the
         * statement index used in bindValues; for example, FormId has ordinal 9, is read at offset
         * + 9 and is bound at index 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Version = new Property(1, Integer.class, "version", false, "VERSION");
        public final static Property Image = new Property(2, byte[].class, "image", false, "IMAGE");
        public final static Property ContactId = new Property(3, Long.class, "contactId", false, "CONTACT_ID");
        public final static Property CatalogId = new Property(4, Long.class, "catalogId", false, "CATALOG_ID");
        public final static Property IconCatalogId = new Property(5, Long.class, "iconCatalogId", false, "ICON_CATALOG_ID");
        public final static Property AtomId = new Property(6, Long.class, "atomId", false, "ATOM_ID");
        public final static Property NavigationId = new Property(7, Long.class, "navigationId", false, "NAVIGATION_ID");
        public final static Property ElementId = new Property(8, Long.class, "elementId", false, "ELEMENT_ID");
        public final static Property FormId = new Property(9, String.class, "formId", false, "FORM_ID");
        public final static Property ClassificationId = new Property(10, Long.class, "classificationId", false, "CLASSIFICATION_ID");
        public final static Property ModuleId = new Property(11, String.class, "moduleId", false, "MODULE_ID");
        public final static Property BusinessId = new Property(12, Long.class, "businessId", false, "BUSINESS_ID");
        public final static Property IconCatalogItemId = new Property(13, Long.class, "iconCatalogItemId", false, "ICON_CATALOG_ITEM_ID");
        public final static Property CatalogItemId = new Property(14, Long.class, "catalogItemId", false, "CATALOG_ITEM_ID");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity, getSelectDeep and
     * loadCurrentDeep all dereference or pass it, so deep loading requires the two-argument
     * constructor.
     */
    private DaoSession daoSession;

    /**
     * These three queries are built lazily on first use, each guarded by the DAO's monitor, and
     * are then reused by the _query methods below.
     */
    private Query<ImageContent> catalog_ContentsQuery;
    private Query<ImageContent> classification_ContentsQuery;
    private Query<ImageContent> catalogItem_ContentsQuery;

    public ImageContentDao(DaoConfig config) {
        super(config);
    }

    public ImageContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail. ID is declared INTEGER PRIMARY KEY, which makes
        // it SQLite's rowid alias; updateKeyAfterInsert relies on this.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_CONTENT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" INTEGER," + // 1: version
                "\"IMAGE\" BLOB," + // 2: image
                "\"CONTACT_ID\" INTEGER," + // 3: contactId
                "\"CATALOG_ID\" INTEGER," + // 4: catalogId
                "\"ICON_CATALOG_ID\" INTEGER," + // 5: iconCatalogId
                "\"ATOM_ID\" INTEGER," + // 6: atomId
                "\"NAVIGATION_ID\" INTEGER," + // 7: navigationId
                "\"ELEMENT_ID\" INTEGER," + // 8: elementId
                "\"FORM_ID\" TEXT," + // 9: formId
                "\"CLASSIFICATION_ID\" INTEGER," + // 10: classificationId
                "\"MODULE_ID\" TEXT," + // 11: moduleId
                "\"BUSINESS_ID\" INTEGER," + // 12: businessId
                "\"ICON_CATALOG_ITEM_ID\" INTEGER," + // 13: iconCatalogItemId
                "\"CATALOG_ITEM_ID\" INTEGER);"); // 14: catalogItemId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageContent entity) {
        // The statement may be reused across entities, so earlier bindings are cleared first. Any
        // slot left unbound for a null field is then executed as SQL NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement indices are 1-based, so column ordinal n is bound at index n + 1.
            stmt.bindLong(1, id);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }
 
        byte[] image = entity.getImage();
        if (image != null) {
            // The image bytes are bound as a BLOB, matching the IMAGE column type in createTable.
            stmt.bindBlob(3, image);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(4, contactId);
        }
 
        Long catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindLong(5, catalogId);
        }
 
        Long iconCatalogId = entity.getIconCatalogId();
        if (iconCatalogId != null) {
            stmt.bindLong(6, iconCatalogId);
        }
 
        Long atomId = entity.getAtomId();
        if (atomId != null) {
            stmt.bindLong(7, atomId);
        }
 
        Long navigationId = entity.getNavigationId();
        if (navigationId != null) {
            stmt.bindLong(8, navigationId);
        }
 
        Long elementId = entity.getElementId();
        if (elementId != null) {
            stmt.bindLong(9, elementId);
        }
 
        String formId = entity.getFormId();
        if (formId != null) {
            // formId and moduleId are the only String keys, so they are bound as text, matching
            // the TEXT columns FORM_ID and MODULE_ID.
            stmt.bindString(10, formId);
        }
 
        Long classificationId = entity.getClassificationId();
        if (classificationId != null) {
            stmt.bindLong(11, classificationId);
        }
 
        String moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindString(12, moduleId);
        }
 
        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(13, businessId);
        }
 
        Long iconCatalogItemId = entity.getIconCatalogItemId();
        if (iconCatalogItemId != null) {
            stmt.bindLong(14, iconCatalogItemId);
        }
 
        Long catalogItemId = entity.getCatalogItemId();
        if (catalogItemId != null) {
            stmt.bindLong(15, catalogItemId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageContent entity) {
        // Same binding as the Database-statement overload above, but for a raw Android
        // SQLiteStatement. Any change to the column layout must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }
 
        byte[] image = entity.getImage();
        if (image != null) {
            stmt.bindBlob(3, image);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(4, contactId);
        }
 
        Long catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindLong(5, catalogId);
        }
 
        Long iconCatalogId = entity.getIconCatalogId();
        if (iconCatalogId != null) {
            stmt.bindLong(6, iconCatalogId);
        }
 
        Long atomId = entity.getAtomId();
        if (atomId != null) {
            stmt.bindLong(7, atomId);
        }
 
        Long navigationId = entity.getNavigationId();
        if (navigationId != null) {
            stmt.bindLong(8, navigationId);
        }
 
        Long elementId = entity.getElementId();
        if (elementId != null) {
            stmt.bindLong(9, elementId);
        }
 
        String formId = entity.getFormId();
        if (formId != null) {
            stmt.bindString(10, formId);
        }
 
        Long classificationId = entity.getClassificationId();
        if (classificationId != null) {
            stmt.bindLong(11, classificationId);
        }
 
        String moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindString(12, moduleId);
        }
 
        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(13, businessId);
        }
 
        Long iconCatalogItemId = entity.getIconCatalogItemId();
        if (iconCatalogItemId != null) {
            stmt.bindLong(14, iconCatalogItemId);
        }
 
        Long catalogItemId = entity.getCatalogItemId();
        if (catalogItemId != null) {
            stmt.bindLong(15, catalogItemId);
        }
    }

    @Override
    protected final void attachEntity(ImageContent entity) {
        super.attachEntity(entity);
        // Hands the session to the entity so that its relationship accessors can reach the other
        // DAOs after it is loaded or inserted.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block; offset shifts the block when the entity sits
        // inside a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImageContent readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 14. Each nullable column becomes null
        // rather than 0, so a missing foreign key stays distinguishable from the value 0.
        ImageContent entity = new ImageContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // contactId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // catalogId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // iconCatalogId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // atomId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // navigationId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // elementId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // formId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // classificationId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // moduleId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // businessId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // iconCatalogItemId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // catalogItemId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImageContent entity, int offset) {
        // Refills an existing instance in place, column by column, with the same null handling as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setContactId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCatalogId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIconCatalogId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAtomId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setNavigationId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setElementId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFormId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setClassificationId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setModuleId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBusinessId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setIconCatalogItemId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCatalogItemId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ImageContent entity, long rowId) {
        // Because ID is the rowid alias, the rowid SQLite returns from the insert is the new
        // primary key, so it is written back into the entity. For example, inserting into an empty
        // table typically yields rowId 1, which then becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImageContent entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ImageContent entity) {
        // An entity whose id is still null has not been stored yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows rather than treat entities as
        // insert-only.
        return true;
    }
    
    /** Internal query to resolve the "contents" to-many relationship of Catalog. */
    public List<ImageContent> _queryCatalog_Contents(Long catalogId) {
        // Builds the query only once. The lock stops two threads from building it at the same
        // moment; eq(null) is only a placeholder that setParameter replaces on each call.
        synchronized (this) {
            if (catalog_ContentsQuery == null) {
                QueryBuilder<ImageContent> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CatalogId.eq(null));
                catalog_ContentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy that belongs to the calling thread, so setting parameter
        // 0 here does not disturb another thread using the same shared query.
        Query<ImageContent> query = catalog_ContentsQuery.forCurrentThread();
        query.setParameter(0, catalogId);
        return query.list();
    }

    /** Internal query to resolve the "contents" to-many relationship of Classification. */
    public List<ImageContent> _queryClassification_Contents(Long classificationId) {
        // Same lazy build-then-bind pattern as _queryCatalog_Contents, filtering on
        // CLASSIFICATION_ID.
        synchronized (this) {
            if (classification_ContentsQuery == null) {
                QueryBuilder<ImageContent> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClassificationId.eq(null));
                classification_ContentsQuery = queryBuilder.build();
            }
        }
        Query<ImageContent> query = classification_ContentsQuery.forCurrentThread();
        query.setParameter(0, classificationId);
        return query.list();
    }

    /** Internal query to resolve the "contents" to-many relationship of CatalogItem. */
    public List<ImageContent> _queryCatalogItem_Contents(Long catalogItemId) {
        // Same pattern again, filtering on CATALOG_ITEM_ID. The deep join below links CATALOG_ITEM
        // through ICON_CATALOG_ITEM_ID instead.
        synchronized (this) {
            if (catalogItem_ContentsQuery == null) {
                QueryBuilder<ImageContent> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CatalogItemId.eq(null));
                catalogItem_ContentsQuery = queryBuilder.build();
            }
        }
        Query<ImageContent> query = catalogItem_ContentsQuery.forCurrentThread();
        query.setParameter(0, catalogItemId);
        return query.list();
    }

    /**
     * Cached deep SELECT text, built on first call to getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are listed in blocks in the order T, T0 through T8. loadCurrentDeep reads
            // the blocks back in exactly this order, so reordering one side without the other
            // shifts every later offset.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getContactDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCatalogDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getATOMDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getNavigationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getElementDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getFormDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getModuleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getBusinessDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getCatalogItemDao().getAllColumns());
            // Every join is a LEFT JOIN, so an image row with no match in a related table still
            // returns, with that table's columns all NULL.
            builder.append(" FROM IMAGE_CONTENT T");
            builder.append(" LEFT JOIN CONTACT T0 ON T.\"CONTACT_ID\"=T0.\"ID\"");
            // The Catalog block is joined on ICON_CATALOG_ID, not CATALOG_ID, and
            // CLASSIFICATION_ID is not joined at all.
            builder.append(" LEFT JOIN CATALOG T1 ON T.\"ICON_CATALOG_ID\"=T1.\"ID\"");
            builder.append(" LEFT JOIN ATOM T2 ON T.\"ATOM_ID\"=T2.\"ID\"");
            // NAVIGATION and ELEMENT use "_id" as their key column, while the other joined tables
            // use "ID".
            builder.append(" LEFT JOIN NAVIGATION T3 ON T.\"NAVIGATION_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN ELEMENT T4 ON T.\"ELEMENT_ID\"=T4.\"_id\"");
            builder.append(" LEFT JOIN FORM T5 ON T.\"FORM_ID\"=T5.\"ID\"");
            builder.append(" LEFT JOIN MODULE T6 ON T.\"MODULE_ID\"=T6.\"ID\"");
            builder.append(" LEFT JOIN BUSINESS T7 ON T.\"BUSINESS_ID\"=T7.\"ID\"");
            builder.append(" LEFT JOIN CATALOG_ITEM T8 ON T.\"ICON_CATALOG_ITEM_ID\"=T8.\"ID\"");
            // The trailing space lets callers append "WHERE ..." directly after the last JOIN.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ImageContent loadCurrentDeep(Cursor cursor, boolean lock) {
        // Loads this entity from the first block at cursor column 0. The lock flag is passed on to
        // the base class's identity-scope handling.
        ImageContent entity = loadCurrent(cursor, 0, lock);
        // The related blocks start right after this table's columns; with 15 IMAGE_CONTENT
        // columns, the Contact block begins at column 15.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the related entity from the block that starts at offset, using
        // that entity's own DAO.
        Contact contact = loadCurrentOther(daoSession.getContactDao(), cursor, offset);
        entity.setContact(contact);
        // Each step advances the offset by the width of the block just read, so the next block
        // starts where this one ends.
        offset += daoSession.getContactDao().getAllColumns().length;

        Catalog contentCatalog = loadCurrentOther(daoSession.getCatalogDao(), cursor, offset);
        entity.setContentCatalog(contentCatalog);
        offset += daoSession.getCatalogDao().getAllColumns().length;

        ATOM aTOM = loadCurrentOther(daoSession.getATOMDao(), cursor, offset);
        entity.setATOM(aTOM);
        offset += daoSession.getATOMDao().getAllColumns().length;

        Navigation navigation = loadCurrentOther(daoSession.getNavigationDao(), cursor, offset);
        entity.setNavigation(navigation);
        offset += daoSession.getNavigationDao().getAllColumns().length;

        Element element = loadCurrentOther(daoSession.getElementDao(), cursor, offset);
        entity.setElement(element);
        offset += daoSession.getElementDao().getAllColumns().length;

        Form form = loadCurrentOther(daoSession.getFormDao(), cursor, offset);
        entity.setForm(form);
        offset += daoSession.getFormDao().getAllColumns().length;

        Module module = loadCurrentOther(daoSession.getModuleDao(), cursor, offset);
        entity.setModule(module);
        offset += daoSession.getModuleDao().getAllColumns().length;

        Business business = loadCurrentOther(daoSession.getBusinessDao(), cursor, offset);
        entity.setBusiness(business);
        offset += daoSession.getBusinessDao().getAllColumns().length;

        // The last block needs no offset advance, since nothing is read after it.
        CatalogItem contentCatalogItem = loadCurrentOther(daoSession.getCatalogItemDao(), cursor, offset);
        entity.setContentCatalogItem(contentCatalogItem);

        return entity;    
    }

    public ImageContent loadDeep(Long key) {
        // Deep loading by key supports only a single primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."ID"=? so the key filters on the image table's own alias and not on a joined
        // table.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument rather than spliced into the SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no entity, so the method returns null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for one key violates the primary-key expectation, so it fails
                // with the actual count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this is a single load that has not taken the identity-scope
            // lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The finally block closes the cursor on every path, including the null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ImageContent objects. */
    public List<ImageContent> loadAllDeepFromCursor(Cursor cursor) {
        // The list is pre-sized to the row count. An empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<ImageContent> list = new ArrayList<ImageContent>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Takes the identity-scope lock once for the whole batch and reserves room for
                // count entries. This is why each row is then loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // The unlock is in finally so a failure while reading a row does not leave the
                    // scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even when loadAllDeepFromCursor throws.
     */
    protected List<ImageContent> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ImageContent> queryDeep(String where, String... selectionArg) {
        // The where text is appended unchanged after the joins, so it must start with a clause
        // such as WHERE or ORDER BY and must use the aliases T, T0 to T8; for example
        // queryDeep("WHERE T.\"CONTACT_ID\"=?", "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
