/*
 * Registers the DAO for every entity table, creates or drops all those tables, and opens sessions
 * over them with greenDAO at schema version 66. The constructor registers each DAO class so that
 * its config lands in daoConfigMap, and newSession hands that map and the database to a
 * DaoSession, through which the rest of the app reaches the DAOs. OpenHelper creates the full
 * schema when a database file is first made, and DevOpenHelper answers any version change by
 * dropping every table and building it again. The create, drop and register lists name the same
 * DAOs in the same order, and an entity added to one must be added to all three.
 */
package com.sybetix.android.database.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers and to the superclass; raising it makes Android call onUpgrade on
     * an existing database, which under DevOpenHelper erases all stored data.
     */
    public static final int SCHEMA_VERSION = 66;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table and indexes; with ifNotExists false, a table that already
        // exists makes the call fail.
        ScheduleDao.createTable(db, ifNotExists);
        ScheduleDayRecurrenceDao.createTable(db, ifNotExists);
        TimezoneDao.createTable(db, ifNotExists);
        GeoDataDao.createTable(db, ifNotExists);
        ProximityDao.createTable(db, ifNotExists);
        PointDao.createTable(db, ifNotExists);
        GeoRegionPolicyDao.createTable(db, ifNotExists);
        BusinessLocationDataDao.createTable(db, ifNotExists);
        AddressDao.createTable(db, ifNotExists);
        LocationGroupDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        ContactTypeDao.createTable(db, ifNotExists);
        ImageContentDao.createTable(db, ifNotExists);
        ContactToLocationDao.createTable(db, ifNotExists);
        CatalogOrderDao.createTable(db, ifNotExists);
        CatalogDao.createTable(db, ifNotExists);
        CatalogToLocationDao.createTable(db, ifNotExists);
        CatalogTypeDao.createTable(db, ifNotExists);
        FieldDao.createTable(db, ifNotExists);
        PriceDao.createTable(db, ifNotExists);
        ATOMDao.createTable(db, ifNotExists);
        ApplicationDao.createTable(db, ifNotExists);
        StyleRuleDao.createTable(db, ifNotExists);
        GlobalStyleDao.createTable(db, ifNotExists);
        ModuleDao.createTable(db, ifNotExists);
        RefreshPolicyDao.createTable(db, ifNotExists);
        NavigationDao.createTable(db, ifNotExists);
        PageDao.createTable(db, ifNotExists);
        ObjDao.createTable(db, ifNotExists);
        ElementDao.createTable(db, ifNotExists);
        InputOptionDao.createTable(db, ifNotExists);
        InputDao.createTable(db, ifNotExists);
        WebDao.createTable(db, ifNotExists);
        ARSDao.createTable(db, ifNotExists);
        FormDao.createTable(db, ifNotExists);
        ClassificationDao.createTable(db, ifNotExists);
        AccessDao.createTable(db, ifNotExists);
        RoleDao.createTable(db, ifNotExists);
        DocumentGroupDao.createTable(db, ifNotExists);
        DocumentDao.createTable(db, ifNotExists);
        DocumentPageDao.createTable(db, ifNotExists);
        DocumentPageActionDao.createTable(db, ifNotExists);
        WidgetDao.createTable(db, ifNotExists);
        WidgetInputDao.createTable(db, ifNotExists);
        SubmissionDao.createTable(db, ifNotExists);
        vPubDao.createTable(db, ifNotExists);
        BusinessDao.createTable(db, ifNotExists);
        PlayListDao.createTable(db, ifNotExists);
        PlayListItemDao.createTable(db, ifNotExists);
        CatalogItemDao.createTable(db, ifNotExists);
        JournalDao.createTable(db, ifNotExists);
        ArticleDao.createTable(db, ifNotExists);
        SectionDao.createTable(db, ifNotExists);
        SectionPageDao.createTable(db, ifNotExists);
        WriterDao.createTable(db, ifNotExists);
        TopicDao.createTable(db, ifNotExists);
        ServerDao.createTable(db, ifNotExists);
        TokenDao.createTable(db, ifNotExists);
        Push_SubscribtionDao.createTable(db, ifNotExists);
        ApplicationPreferenceDao.createTable(db, ifNotExists);
        ConsumerInfoDao.createTable(db, ifNotExists);
        AppInfoDao.createTable(db, ifNotExists);
        ActivityDataDao.createTable(db, ifNotExists);
        AttachmentInfoDao.createTable(db, ifNotExists);
        AttachmentDataDao.createTable(db, ifNotExists);
        LocalAttachmentDataDao.createTable(db, ifNotExists);
        // Last table created; an entity missing from this method has no table on a fresh install,
        // even if its DAO is registered.
        LaunchInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that the old schema never had are skipped instead of raising
        // an error, which matters when upgrading from a version that lacked some entities.
        ScheduleDao.dropTable(db, ifExists);
        ScheduleDayRecurrenceDao.dropTable(db, ifExists);
        TimezoneDao.dropTable(db, ifExists);
        GeoDataDao.dropTable(db, ifExists);
        ProximityDao.dropTable(db, ifExists);
        PointDao.dropTable(db, ifExists);
        GeoRegionPolicyDao.dropTable(db, ifExists);
        BusinessLocationDataDao.dropTable(db, ifExists);
        AddressDao.dropTable(db, ifExists);
        LocationGroupDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        ContactTypeDao.dropTable(db, ifExists);
        ImageContentDao.dropTable(db, ifExists);
        ContactToLocationDao.dropTable(db, ifExists);
        CatalogOrderDao.dropTable(db, ifExists);
        CatalogDao.dropTable(db, ifExists);
        CatalogToLocationDao.dropTable(db, ifExists);
        CatalogTypeDao.dropTable(db, ifExists);
        FieldDao.dropTable(db, ifExists);
        PriceDao.dropTable(db, ifExists);
        ATOMDao.dropTable(db, ifExists);
        ApplicationDao.dropTable(db, ifExists);
        StyleRuleDao.dropTable(db, ifExists);
        GlobalStyleDao.dropTable(db, ifExists);
        ModuleDao.dropTable(db, ifExists);
        RefreshPolicyDao.dropTable(db, ifExists);
        NavigationDao.dropTable(db, ifExists);
        PageDao.dropTable(db, ifExists);
        ObjDao.dropTable(db, ifExists);
        ElementDao.dropTable(db, ifExists);
        InputOptionDao.dropTable(db, ifExists);
        InputDao.dropTable(db, ifExists);
        WebDao.dropTable(db, ifExists);
        ARSDao.dropTable(db, ifExists);
        FormDao.dropTable(db, ifExists);
        ClassificationDao.dropTable(db, ifExists);
        AccessDao.dropTable(db, ifExists);
        RoleDao.dropTable(db, ifExists);
        DocumentGroupDao.dropTable(db, ifExists);
        DocumentDao.dropTable(db, ifExists);
        DocumentPageDao.dropTable(db, ifExists);
        DocumentPageActionDao.dropTable(db, ifExists);
        WidgetDao.dropTable(db, ifExists);
        WidgetInputDao.dropTable(db, ifExists);
        SubmissionDao.dropTable(db, ifExists);
        vPubDao.dropTable(db, ifExists);
        BusinessDao.dropTable(db, ifExists);
        PlayListDao.dropTable(db, ifExists);
        PlayListItemDao.dropTable(db, ifExists);
        CatalogItemDao.dropTable(db, ifExists);
        JournalDao.dropTable(db, ifExists);
        ArticleDao.dropTable(db, ifExists);
        SectionDao.dropTable(db, ifExists);
        SectionPageDao.dropTable(db, ifExists);
        WriterDao.dropTable(db, ifExists);
        TopicDao.dropTable(db, ifExists);
        ServerDao.dropTable(db, ifExists);
        TokenDao.dropTable(db, ifExists);
        Push_SubscribtionDao.dropTable(db, ifExists);
        ApplicationPreferenceDao.dropTable(db, ifExists);
        ConsumerInfoDao.dropTable(db, ifExists);
        AppInfoDao.dropTable(db, ifExists);
        ActivityDataDao.dropTable(db, ifExists);
        AttachmentInfoDao.dropTable(db, ifExists);
        AttachmentDataDao.dropTable(db, ifExists);
        LocalAttachmentDataDao.dropTable(db, ifExists);
        // Drops mirror the creates, so running this and then createAllTables leaves every listed
        // table rebuilt and empty.
        LaunchInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract, so it is used only through a subclass such as DevOpenHelper; both constructors fix
     * the version to SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The Android helper compares this version with the one stored in the file to choose
            // between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a database that has no schema
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Uses the default cursor factory; the second constructor lets callers pass their own.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The old and new versions are only logged; every upgrade, whatever the gap between
            // them, takes the same drop-and-recreate path.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come before onCreate, which uses plain CREATE TABLE and would fail on
            // a table that still exists.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed, so a
        // session from here discards existing data whenever the version has changed.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase so that one Database-based
        // constructor serves both cases.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Records the schema version; then each registerDaoClass adds a DaoConfig for that DAO to
        // daoConfigMap, and a DAO left out here gets no config for sessions to use.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ScheduleDao.class);
        registerDaoClass(ScheduleDayRecurrenceDao.class);
        registerDaoClass(TimezoneDao.class);
        registerDaoClass(GeoDataDao.class);
        registerDaoClass(ProximityDao.class);
        registerDaoClass(PointDao.class);
        registerDaoClass(GeoRegionPolicyDao.class);
        registerDaoClass(BusinessLocationDataDao.class);
        registerDaoClass(AddressDao.class);
        registerDaoClass(LocationGroupDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(ContactTypeDao.class);
        registerDaoClass(ImageContentDao.class);
        registerDaoClass(ContactToLocationDao.class);
        registerDaoClass(CatalogOrderDao.class);
        registerDaoClass(CatalogDao.class);
        registerDaoClass(CatalogToLocationDao.class);
        registerDaoClass(CatalogTypeDao.class);
        registerDaoClass(FieldDao.class);
        registerDaoClass(PriceDao.class);
        registerDaoClass(ATOMDao.class);
        registerDaoClass(ApplicationDao.class);
        registerDaoClass(StyleRuleDao.class);
        registerDaoClass(GlobalStyleDao.class);
        registerDaoClass(ModuleDao.class);
        registerDaoClass(RefreshPolicyDao.class);
        registerDaoClass(NavigationDao.class);
        registerDaoClass(PageDao.class);
        registerDaoClass(ObjDao.class);
        registerDaoClass(ElementDao.class);
        registerDaoClass(InputOptionDao.class);
        registerDaoClass(InputDao.class);
        registerDaoClass(WebDao.class);
        registerDaoClass(ARSDao.class);
        registerDaoClass(FormDao.class);
        registerDaoClass(ClassificationDao.class);
        registerDaoClass(AccessDao.class);
        registerDaoClass(RoleDao.class);
        registerDaoClass(DocumentGroupDao.class);
        registerDaoClass(DocumentDao.class);
        registerDaoClass(DocumentPageDao.class);
        registerDaoClass(DocumentPageActionDao.class);
        registerDaoClass(WidgetDao.class);
        registerDaoClass(WidgetInputDao.class);
        registerDaoClass(SubmissionDao.class);
        registerDaoClass(vPubDao.class);
        registerDaoClass(BusinessDao.class);
        registerDaoClass(PlayListDao.class);
        registerDaoClass(PlayListItemDao.class);
        registerDaoClass(CatalogItemDao.class);
        registerDaoClass(JournalDao.class);
        registerDaoClass(ArticleDao.class);
        registerDaoClass(SectionDao.class);
        registerDaoClass(SectionPageDao.class);
        registerDaoClass(WriterDao.class);
        registerDaoClass(TopicDao.class);
        registerDaoClass(ServerDao.class);
        registerDaoClass(TokenDao.class);
        registerDaoClass(Push_SubscribtionDao.class);
        registerDaoClass(ApplicationPreferenceDao.class);
        registerDaoClass(ConsumerInfoDao.class);
        registerDaoClass(AppInfoDao.class);
        registerDaoClass(ActivityDataDao.class);
        registerDaoClass(AttachmentInfoDao.class);
        registerDaoClass(AttachmentDataDao.class);
        registerDaoClass(LocalAttachmentDataDao.class);
        // Registration ends with the same DAO that ends the create and drop lists.
        registerDaoClass(LaunchInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session the same row loads as the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, such as IdentityScopeType.None to turn off the
        // per-session object cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
