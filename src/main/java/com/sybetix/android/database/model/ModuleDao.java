/*
 * Maps Module objects to and from rows of the MODULE SQLite table through greenDAO's AbstractDao,
 * keyed by the String ID column. Properties fixes each field's ordinal, and that ordinal must
 * agree with the column order in createTable, the 1-based positions in both bindValues methods and
 * the 0-based cursor offsets in both readEntity methods. Two cached, parameterised queries return
 * the modules whose PARENT_ID or APPLICATION_ID equals a given value. The deep-load path builds
 * one SELECT that left-joins ten related tables, then walks each row slice by slice, in the same
 * order as the SELECT, to fill the Module and its related objects.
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
 * DAO for table "MODULE".
 */
public class ModuleDao extends AbstractDao<Module, String> {

    /**
     * The deep SELECT below writes MODULE literally instead of using this constant, so a rename
     * has to change both.
     */
    public static final String TABLENAME = "MODULE";

    /**
     * Properties of entity Module.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset read in readEntity and one less than the bind position
         * in bindValues; for example ParentId, ordinal 20, is read at offset + 20 and bound at
         * position 21. Only Id has the key flag set, so the table has a single String primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property IsFetched = new Property(1, Boolean.class, "isFetched", false, "IS_FETCHED");
        public final static Property SyncCount = new Property(2, Long.class, "syncCount", false, "SYNC_COUNT");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property SigninEnabled = new Property(5, Boolean.class, "signinEnabled", false, "SIGNIN_ENABLED");
        public final static Property PolicyId = new Property(6, Long.class, "policyId", false, "POLICY_ID");
        public final static Property NavigationId = new Property(7, Long.class, "navigationId", false, "NAVIGATION_ID");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Enabled = new Property(9, Boolean.class, "enabled", false, "ENABLED");
        public final static Property Priority = new Property(10, Integer.class, "priority", false, "PRIORITY");
        public final static Property Child = new Property(11, Boolean.class, "child", false, "CHILD");
        public final static Property Url = new Property(12, String.class, "url", false, "URL");
        public final static Property ArsId = new Property(13, Long.class, "arsId", false, "ARS_ID");
        public final static Property WebId = new Property(14, Long.class, "webId", false, "WEB_ID");
        public final static Property CatalogId = new Property(15, Long.class, "catalogId", false, "CATALOG_ID");
        public final static Property ContactId = new Property(16, Long.class, "contactId", false, "CONTACT_ID");
        public final static Property FormId = new Property(17, String.class, "formId", false, "FORM_ID");
        public final static Property ClassificationId = new Property(18, Long.class, "classificationId", false, "CLASSIFICATION_ID");
        public final static Property AccessId = new Property(19, Long.class, "accessId", false, "ACCESS_ID");
        public final static Property ParentId = new Property(20, String.class, "parentId", false, "PARENT_ID");
        public final static Property ImageContentId = new Property(21, Long.class, "imageContentId", false, "IMAGE_CONTENT_ID");
        public final static Property ApplicationId = new Property(22, Long.class, "applicationId", false, "APPLICATION_ID");
    }

    /**
     * Set only by the session constructor; attachEntity and every deep-load method read it, and
     * the deep loaders call methods on it, so they need an instance built with a session.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use under synchronized(this) and then reused; callers get a per-thread
     * copy through forCurrentThread.
     */
    private Query<Module> module_ChildrenQuery;
    private Query<Module> application_ChildrenQuery;

    public ModuleDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own reference to the session because the deep loaders need typed getters for the
     * related DAOs.
     */
    public ModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement succeeds even when the table already exists, so it
        // can run on every start.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals. Booleans are stored as INTEGER 0 or
        // 1. Only ID is NOT NULL, so every other field may be stored as NULL, which is what the
        // null checks in bindValues produce.
        db.execSQL("CREATE TABLE " + constraint + "\"MODULE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"IS_FETCHED\" INTEGER," + // 1: isFetched
                "\"SYNC_COUNT\" INTEGER," + // 2: syncCount
                "\"NAME\" TEXT," + // 3: name
                "\"TITLE\" TEXT," + // 4: title
                "\"SIGNIN_ENABLED\" INTEGER," + // 5: signinEnabled
                "\"POLICY_ID\" INTEGER," + // 6: policyId
                "\"NAVIGATION_ID\" INTEGER," + // 7: navigationId
                "\"TYPE\" TEXT," + // 8: type
                "\"ENABLED\" INTEGER," + // 9: enabled
                "\"PRIORITY\" INTEGER," + // 10: priority
                "\"CHILD\" INTEGER," + // 11: child
                "\"URL\" TEXT," + // 12: url
                "\"ARS_ID\" INTEGER," + // 13: arsId
                "\"WEB_ID\" INTEGER," + // 14: webId
                "\"CATALOG_ID\" INTEGER," + // 15: catalogId
                "\"CONTACT_ID\" INTEGER," + // 16: contactId
                "\"FORM_ID\" TEXT," + // 17: formId
                "\"CLASSIFICATION_ID\" INTEGER," + // 18: classificationId
                "\"ACCESS_ID\" INTEGER," + // 19: accessId
                "\"PARENT_ID\" TEXT," + // 20: parentId
                "\"IMAGE_CONTENT_ID\" INTEGER," + // 21: imageContentId
                "\"APPLICATION_ID\" INTEGER);"); // 22: applicationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODULE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Module entity) {
        // The statement is reused across entities and a null field skips its bind, so clearing
        // first resets every position to NULL; without it a null field would silently keep the
        // previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so id, ordinal 0, goes to position 1 and every later
            // field sits at its ordinal plus one.
            stmt.bindString(1, id);
        }
 
        Boolean isFetched = entity.getIsFetched();
        if (isFetched != null) {
            // Booleans are written as 1 for true and 0 for false, which readEntity turns back into
            // a Boolean with getShort != 0.
            stmt.bindLong(2, isFetched ? 1L: 0L);
        }
 
        Long syncCount = entity.getSyncCount();
        if (syncCount != null) {
            stmt.bindLong(3, syncCount);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Boolean signinEnabled = entity.getSigninEnabled();
        if (signinEnabled != null) {
            stmt.bindLong(6, signinEnabled ? 1L: 0L);
        }
 
        Long policyId = entity.getPolicyId();
        if (policyId != null) {
            stmt.bindLong(7, policyId);
        }
 
        Long navigationId = entity.getNavigationId();
        if (navigationId != null) {
            stmt.bindLong(8, navigationId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(10, enabled ? 1L: 0L);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            // The Integer priority widens to long because SQLite binds integers only as 64-bit
            // values.
            stmt.bindLong(11, priority);
        }
 
        Boolean child = entity.getChild();
        if (child != null) {
            stmt.bindLong(12, child ? 1L: 0L);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }
 
        Long arsId = entity.getArsId();
        if (arsId != null) {
            stmt.bindLong(14, arsId);
        }
 
        Long webId = entity.getWebId();
        if (webId != null) {
            stmt.bindLong(15, webId);
        }
 
        Long catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindLong(16, catalogId);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(17, contactId);
        }
 
        String formId = entity.getFormId();
        if (formId != null) {
            stmt.bindString(18, formId);
        }
 
        Long classificationId = entity.getClassificationId();
        if (classificationId != null) {
            stmt.bindLong(19, classificationId);
        }
 
        Long accessId = entity.getAccessId();
        if (accessId != null) {
            stmt.bindLong(20, accessId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(21, parentId);
        }
 
        Long imageContentId = entity.getImageContentId();
        if (imageContentId != null) {
            stmt.bindLong(22, imageContentId);
        }
 
        Long applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindLong(23, applicationId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Module entity) {
        // Same mapping as the DatabaseStatement overload but on Android's SQLiteStatement; any
        // column change has to be made identically in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Boolean isFetched = entity.getIsFetched();
        if (isFetched != null) {
            stmt.bindLong(2, isFetched ? 1L: 0L);
        }
 
        Long syncCount = entity.getSyncCount();
        if (syncCount != null) {
            stmt.bindLong(3, syncCount);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Boolean signinEnabled = entity.getSigninEnabled();
        if (signinEnabled != null) {
            stmt.bindLong(6, signinEnabled ? 1L: 0L);
        }
 
        Long policyId = entity.getPolicyId();
        if (policyId != null) {
            stmt.bindLong(7, policyId);
        }
 
        Long navigationId = entity.getNavigationId();
        if (navigationId != null) {
            stmt.bindLong(8, navigationId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(10, enabled ? 1L: 0L);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(11, priority);
        }
 
        Boolean child = entity.getChild();
        if (child != null) {
            stmt.bindLong(12, child ? 1L: 0L);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }
 
        Long arsId = entity.getArsId();
        if (arsId != null) {
            stmt.bindLong(14, arsId);
        }
 
        Long webId = entity.getWebId();
        if (webId != null) {
            stmt.bindLong(15, webId);
        }
 
        Long catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindLong(16, catalogId);
        }
 
        Long contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindLong(17, contactId);
        }
 
        String formId = entity.getFormId();
        if (formId != null) {
            stmt.bindString(18, formId);
        }
 
        Long classificationId = entity.getClassificationId();
        if (classificationId != null) {
            stmt.bindLong(19, classificationId);
        }
 
        Long accessId = entity.getAccessId();
        if (accessId != null) {
            stmt.bindLong(20, accessId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(21, parentId);
        }
 
        Long imageContentId = entity.getImageContentId();
        if (imageContentId != null) {
            stmt.bindLong(22, imageContentId);
        }
 
        Long applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindLong(23, applicationId);
        }
    }

    @Override
    protected final void attachEntity(Module entity) {
        // The base class registers the entity with the identity scope first; the session is then
        // handed to the entity, which needs a session-backed DAO to have one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // ID has ordinal 0, so the key is read at offset itself; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Module readEntity(Cursor cursor, int offset) {
        // Values are read in ordinal order. offset lets the same code read a Module that begins
        // partway through a wider row; loadCurrentDeep reads it at offset 0. For booleans any
        // nonzero stored value becomes true, and NULL becomes null rather than false.
        Module entity = new Module( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isFetched
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // syncCount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // signinEnabled
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // policyId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // navigationId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // enabled
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // priority
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // child
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // url
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // arsId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // webId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // catalogId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // contactId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // formId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // classificationId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // accessId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // parentId
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // imageContentId
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22) // applicationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Module entity, int offset) {
        // Overwrites every field of an existing instance, including setting fields to null where
        // the column is NULL, so no stale value survives a re-read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsFetched(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setSyncCount(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSigninEnabled(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPolicyId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setNavigationId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEnabled(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setPriority(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setChild(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setArsId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setWebId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setCatalogId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setContactId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setFormId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setClassificationId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAccessId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setParentId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setImageContentId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setApplicationId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Module entity, long rowId) {
        // rowId is ignored because the key is the TEXT ID column, not the SQLite rowid; the
        // entity's id must therefore already be set before insert, and the same id is returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Module entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Module entity) {
        // Unlike getKey this dereferences entity, so callers must pass a non-null entity; an
        // entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() rewrite rows of entities that already have a key.
        return true;
    }
    
    /** Internal query to resolve the "module_Children" to-many relationship of Module. */
    public List<Module> _queryModule_Children(String parentId) {
        // Only the first call builds the query; the lock stops two threads from building and
        // assigning it at the same time.
        synchronized (this) {
            if (module_ChildrenQuery == null) {
                QueryBuilder<Module> queryBuilder = queryBuilder();
                // eq(null) only creates the WHERE PARENT_ID = ? placeholder at parameter index 0;
                // the real value is supplied per call by setParameter below.
                queryBuilder.where(Properties.ParentId.eq(null));
                module_ChildrenQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter here does
        // not change what another thread's concurrent call binds.
        Query<Module> query = module_ChildrenQuery.forCurrentThread();
        query.setParameter(0, parentId);
        return query.list();
    }

    /** Internal query to resolve the "application_Children" to-many relationship of Module. */
    public List<Module> _queryApplication_Children(Long applicationId) {
        synchronized (this) {
            if (application_ChildrenQuery == null) {
                QueryBuilder<Module> queryBuilder = queryBuilder();
                // Same pattern as the PARENT_ID query, with parameter 0 standing for
                // APPLICATION_ID.
                queryBuilder.where(Properties.ApplicationId.eq(null));
                application_ChildrenQuery = queryBuilder.build();
            }
        }
        Query<Module> query = application_ChildrenQuery.forCurrentThread();
        query.setParameter(0, applicationId);
        return query.list();
    }

    /**
     * Cache for the joined SELECT text; it is built on the first call to getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The Module columns come first under alias T, then each related table under T0 to T9.
            // loadCurrentDeep slices the row in this exact order, so adding or reordering a join
            // here needs the same change there.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRefreshPolicyDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getNavigationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getARSDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getWebDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getCatalogDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getContactDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getFormDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getClassificationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getAccessDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T9", daoSession.getImageContentDao().getAllColumns());
            // LEFT JOIN keeps a module whose foreign id is null or matches nothing; the joined
            // columns then come back as NULL.
            builder.append(" FROM MODULE T");
            // The joined key column is "_id" for some tables and "ID" for others, so each ON
            // clause must use the key its target table actually declares.
            builder.append(" LEFT JOIN REFRESH_POLICY T0 ON T.\"POLICY_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN NAVIGATION T1 ON T.\"NAVIGATION_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN ARS T2 ON T.\"ARS_ID\"=T2.\"ID\"");
            builder.append(" LEFT JOIN WEB T3 ON T.\"WEB_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN CATALOG T4 ON T.\"CATALOG_ID\"=T4.\"ID\"");
            builder.append(" LEFT JOIN CONTACT T5 ON T.\"CONTACT_ID\"=T5.\"ID\"");
            builder.append(" LEFT JOIN FORM T6 ON T.\"FORM_ID\"=T6.\"ID\"");
            builder.append(" LEFT JOIN CLASSIFICATION T7 ON T.\"CLASSIFICATION_ID\"=T7.\"ID\"");
            builder.append(" LEFT JOIN ACCESS T8 ON T.\"ACCESS_ID\"=T8.\"_id\"");
            builder.append(" LEFT JOIN IMAGE_CONTENT T9 ON T.\"IMAGE_CONTENT_ID\"=T9.\"ID\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Module loadCurrentDeep(Cursor cursor, boolean lock) {
        // The Module columns start at 0; lock is passed on to decide whether this call takes the
        // identity-scope lock itself.
        Module entity = loadCurrent(cursor, 0, lock);
        // Each related slice starts right after the previous one. If Module has 23 columns, the
        // RefreshPolicy columns start at 23 and the Navigation columns at 23 plus RefreshPolicy's
        // column count.
        int offset = getAllColumns().length;

        // At a nonzero offset greenDAO returns null when the slice's key column is NULL, so an
        // unmatched LEFT JOIN leaves the relation null.
        RefreshPolicy refreshPolicy = loadCurrentOther(daoSession.getRefreshPolicyDao(), cursor, offset);
        entity.setRefreshPolicy(refreshPolicy);
        offset += daoSession.getRefreshPolicyDao().getAllColumns().length;

        Navigation navigation = loadCurrentOther(daoSession.getNavigationDao(), cursor, offset);
        entity.setNavigation(navigation);
        offset += daoSession.getNavigationDao().getAllColumns().length;

        ARS aRS = loadCurrentOther(daoSession.getARSDao(), cursor, offset);
        entity.setARS(aRS);
        offset += daoSession.getARSDao().getAllColumns().length;

        Web web = loadCurrentOther(daoSession.getWebDao(), cursor, offset);
        entity.setWeb(web);
        offset += daoSession.getWebDao().getAllColumns().length;

        Catalog catalog = loadCurrentOther(daoSession.getCatalogDao(), cursor, offset);
        entity.setCatalog(catalog);
        offset += daoSession.getCatalogDao().getAllColumns().length;

        Contact contact = loadCurrentOther(daoSession.getContactDao(), cursor, offset);
        entity.setContact(contact);
        offset += daoSession.getContactDao().getAllColumns().length;

        Form form = loadCurrentOther(daoSession.getFormDao(), cursor, offset);
        entity.setForm(form);
        offset += daoSession.getFormDao().getAllColumns().length;

        Classification classification = loadCurrentOther(daoSession.getClassificationDao(), cursor, offset);
        entity.setClassification(classification);
        offset += daoSession.getClassificationDao().getAllColumns().length;

        Access access = loadCurrentOther(daoSession.getAccessDao(), cursor, offset);
        entity.setAccess(access);
        offset += daoSession.getAccessDao().getAllColumns().length;

        // The IMAGE_CONTENT slice, joined on IMAGE_CONTENT_ID, is stored as the module's body
        // background content.
        ImageContent bodyBackgroundContent = loadCurrentOther(daoSession.getImageContentDao(), cursor, offset);
        entity.setBodyBackgroundContent(bodyBackgroundContent);

        return entity;    
    }

    /**
     * assertSinglePk throws unless the table has exactly one key column; a null key returns null
     * without running a query.
     */
    public Module loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key condition on alias T with a ? placeholder, giving a WHERE clause on T's
        // ID column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument bound to that placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. If the first row is not also the last, more than one module
            // matched; for example a count of 2 throws with that count in the message.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not already hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in finally, so it is released on the null return and on the
            // exception as well.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Module objects. */
    public List<Module> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list; an empty cursor skips the loop and returns an empty
        // list without locking.
        int count = cursor.getCount();
        List<Module> list = new ArrayList<Module>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room reserved for count
            // entries, so each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws partway
                // through.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this closes the cursor when done, including on failure.
     */
    protected List<Module> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Module> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the joined SELECT, so it must begin with a clause
        // keyword and qualify Module columns with alias T, for example WHERE T."TYPE"=?, with
        // selectionArg filling each ? in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
