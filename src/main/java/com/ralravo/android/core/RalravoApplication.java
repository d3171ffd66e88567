/*
 * Prepares the process when Android creates the application. It reads the server domain, overrides
 * a font, opens the database and publishes its DaoMaster and DaoSession to DatabaseContext,
 * records a launch row, configures Fresco with an OkHttp client and registers a connectivity
 * receiver. The database must be published before the launch row is written or CoreContext is
 * touched, since both read through DatabaseContext. The inner open helper replaces greenDAO's
 * upgrade with a drop and recreate of the tables listed in dropAllTables and createAlltables. It
 * writes a fresh master and session into the outer fields before onCreate publishes them.
 */
package com.ralravo.android.core;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralravo.android.core.util.DateFormatUtils;
import com.ralravo.android.core.util.TypeFaceUtil;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ralravo.android.application.NetworkChangeReceiver;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ARSDao;
import com.sybetix.android.database.model.ATOMDao;
import com.sybetix.android.database.model.AccessDao;
import com.sybetix.android.database.model.ActivityData;
import com.sybetix.android.database.model.ActivityDataDao;
import com.sybetix.android.database.model.AddressDao;
import com.sybetix.android.database.model.AppInfoDao;
import com.sybetix.android.database.model.ApplicationDao;
import com.sybetix.android.database.model.ApplicationPreferenceDao;
import com.sybetix.android.database.model.ArticleDao;
import com.sybetix.android.database.model.AttachmentDataDao;
import com.sybetix.android.database.model.AttachmentInfoDao;
import com.sybetix.android.database.model.BusinessDao;
import com.sybetix.android.database.model.BusinessLocationDataDao;
import com.sybetix.android.database.model.CatalogDao;
import com.sybetix.android.database.model.CatalogItemDao;
import com.sybetix.android.database.model.CatalogOrderDao;
import com.sybetix.android.database.model.CatalogToLocationDao;
import com.sybetix.android.database.model.CatalogTypeDao;
import com.sybetix.android.database.model.ClassificationDao;
import com.sybetix.android.database.model.ContactDao;
import com.sybetix.android.database.model.ContactToLocationDao;
import com.sybetix.android.database.model.ContactTypeDao;
import com.sybetix.android.database.model.DaoMaster;
import com.sybetix.android.database.model.DaoSession;
import com.sybetix.android.database.model.DocumentDao;
import com.sybetix.android.database.model.DocumentGroupDao;
import com.sybetix.android.database.model.DocumentPageActionDao;
import com.sybetix.android.database.model.DocumentPageDao;
import com.sybetix.android.database.model.ElementDao;
import com.sybetix.android.database.model.FieldDao;
import com.sybetix.android.database.model.FormDao;
import com.sybetix.android.database.model.GeoDataDao;
import com.sybetix.android.database.model.GeoRegionPolicyDao;
import com.sybetix.android.database.model.GlobalStyleDao;
import com.sybetix.android.database.model.ImageContentDao;
import com.sybetix.android.database.model.InputDao;
import com.sybetix.android.database.model.InputOptionDao;
import com.sybetix.android.database.model.JournalDao;
import com.sybetix.android.database.model.LaunchInfoDao;
import com.sybetix.android.database.model.LocalAttachmentDataDao;
import com.sybetix.android.database.model.LocationGroupDao;
import com.sybetix.android.database.model.ModuleDao;
import com.sybetix.android.database.model.NavigationDao;
import com.sybetix.android.database.model.ObjDao;
import com.sybetix.android.database.model.PageDao;
import com.sybetix.android.database.model.PlayListDao;
import com.sybetix.android.database.model.PlayListItemDao;
import com.sybetix.android.database.model.PointDao;
import com.sybetix.android.database.model.PriceDao;
import com.sybetix.android.database.model.ProximityDao;
import com.sybetix.android.database.model.Push_SubscribtionDao;
import com.sybetix.android.database.model.RefreshPolicyDao;
import com.sybetix.android.database.model.RoleDao;
import com.sybetix.android.database.model.ScheduleDao;
import com.sybetix.android.database.model.ScheduleDayRecurrenceDao;
import com.sybetix.android.database.model.SectionDao;
import com.sybetix.android.database.model.SectionPageDao;
import com.sybetix.android.database.model.StyleRuleDao;
import com.sybetix.android.database.model.SubmissionDao;
import com.sybetix.android.database.model.TimezoneDao;
import com.sybetix.android.database.model.TopicDao;
import com.sybetix.android.database.model.WebDao;
import com.sybetix.android.database.model.WidgetDao;
import com.sybetix.android.database.model.WidgetInputDao;
import com.sybetix.android.database.model.WriterDao;
import com.sybetix.android.database.model.vPubDao;

import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.greendao.database.Database;

/**
 * Application class that sets up fonts, database and image loading
 *
 */
public class RalravoApplication extends Application {

    /**
     * Holds the literal only until onCreate overwrites it from resources. The hostname verifier
     * reads this field on each check, so the resource value is what applies to image requests.
     */
    public static String DOMAIN_NAME = "appvendor.example";
    private static final String LOG_TAG = "BeeApp";
    /**
     * Set in the constructor, which Android runs before onCreate. getInstance therefore works from
     * then on, but it fails with a null reference if called before any instance exists.
     */
    private static WeakReference<RalravoApplication> instance;
    /**
     * For db helper
     */
    private DaoMaster daoMaster;
    /**
     * Both this field and daoMaster can be replaced by DBOpenHelper.onUpgrade during
     * getWritableDb, which is why they are instance fields and not locals of onCreate.
     */
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any network client checks hosts, since the verifier compares against
        // this field.
        DOMAIN_NAME = getString(R.string.server_domain);

        // Setting Font
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/arial.ttf");

        // Setting DB
        String dbName = getResources().getString(R.string.db_name);
        // DBOpenHelper is an inner class, so its onUpgrade can assign this object's daoMaster and
        // daoSession directly.
        DBOpenHelper helper = new DBOpenHelper(this, dbName,
                null);
        // Opening the writable database creates the file or runs onUpgrade synchronously when the
        // schema version is newer. After an upgrade, daoMaster is already set when the check below
        // runs.
        Database db = helper.getWritableDb();

        // The null check keeps the master and session that onUpgrade built on the upgraded
        // database. Without a schema upgrade, both are created here.
        if (daoMaster == null) {
            daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
        // CoreContext and updateLaunchActivityData both reach the database only through
        // DatabaseContext, so these two calls must come before anything that uses them.
        DatabaseContext.getInstance().setDaoSession(daoSession);
        DatabaseContext.getInstance().setDaoMaster(daoMaster);

        // Setting App Launch data to db
        updateLaunchActivityData();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        Request newRequest = request.newBuilder()
                                .addHeader("token", CoreContext.getInstance().getSessionToken())
                                .build();
                        return chain.proceed(newRequest);
                    }
                })
                .build();

        // Fresco fetches images through the client from createOkHttpClient, so every image request
        // carries the token header and passes its hostname check.
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(this, createOkHttpClient())
                .build();
        // Fresco must be initialized before any of its views or image requests are used, so this
        // call stays in onCreate.
        Fresco.initialize(this,imagePipelineConfig);

        // Since Android 7 CONNECTIVITY_ACTION reaches only receivers registered at run time.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Builds the client used by Fresco. The interceptor reads the session token on each request
     * rather than once here, so a token that changes later is picked up without rebuilding the
     * client. Any exception thrown while building is rethrown unchecked.
     */
    private static OkHttpClient createOkHttpClient() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .hostnameVerifier(getHostnameVerifier())
                    .addInterceptor(new Interceptor() {
                        @Override public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Request newRequest = request.newBuilder()
                                    .addHeader("token", CoreContext.getInstance().getSessionToken())
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    })
                    .build();
            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The returned verifier reads DOMAIN_NAME at verification time, not when it is created. The
     * domain test is a substring match on the hostname, and the platform's default verifier then
     * decides whether the session's certificate fits that host.
     */
    private static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Only hosts of the app's domain whose certificate matches the host
                return hostname.contains(DOMAIN_NAME)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        return hostnameVerifier;
    }

    /**
     * Android creates the application object through this constructor before onCreate. Holding it
     * weakly lets getInstance reach it without a strong static reference.
     */
    public RalravoApplication() {
        instance = new WeakReference<>(this);

    }

    /**
     * Dereferences the weak reference set in the constructor and returns null if it has been
     * cleared.
     */
    public static RalravoApplication getInstance() {
        return instance.get();
    }

    /**
     * Returns the same session that onCreate published to DatabaseContext, including one replaced
     * during a schema upgrade.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Storing App Launch Data with timestamp to DB
     */
    private void updateLaunchActivityData() {
        // Inserts a new row each time onCreate runs, so one LAUNCH_APP record accumulates per
        // process start.
        ActivityData launchActivity = new ActivityData();
        launchActivity.setStartTime(DateFormatUtils.getInstance().getGMTTime());
        launchActivity.setName("LAUNCH_APP");
        // The authentication state comes from the first Token row through CoreContext, which is
        // why the DaoSession has to be published before this method is called.
        launchActivity.setIsAuthenticated(CoreContext.getInstance().isAuthendicated());
        DatabaseContext.getInstance().getDaoSession().getActivityDataDao().insert(launchActivity);
    }

    /**
     * Creating DB tables
     */
    public void createAlltables(Database db, boolean createTables) {
        // Each call passes the flag straight through as greenDAO's ifNotExists option. Passing
        // true adds IF NOT EXISTS, while false fails on a table that still exists. dropAllTables
        // covers the same DAOs in the same order, so a new entity has to be added to both lists or
        // an upgrade rebuilds only part of the schema.
        ScheduleDao.createTable(db, createTables);
        ScheduleDayRecurrenceDao.createTable(db, createTables);
        TimezoneDao.createTable(db, createTables);
        GeoDataDao.createTable(db, createTables);
        ProximityDao.createTable(db, createTables);
        PointDao.createTable(db, createTables);
        GeoRegionPolicyDao.createTable(db, createTables);
        BusinessLocationDataDao.createTable(db, createTables);
        AddressDao.createTable(db, createTables);
        LocationGroupDao.createTable(db, createTables);
        ContactDao.createTable(db, createTables);
        ContactTypeDao.createTable(db, createTables);
        ImageContentDao.createTable(db, createTables);
        ContactToLocationDao.createTable(db, createTables);
        CatalogOrderDao.createTable(db, createTables);
        CatalogDao.createTable(db, createTables);
        CatalogToLocationDao.createTable(db, createTables);
        CatalogTypeDao.createTable(db, createTables);
        FieldDao.createTable(db, createTables);
        PriceDao.createTable(db, createTables);
        ATOMDao.createTable(db, createTables);
        ApplicationDao.createTable(db, createTables);
        StyleRuleDao.createTable(db, createTables);
        GlobalStyleDao.createTable(db, createTables);
        ModuleDao.createTable(db, createTables);
        RefreshPolicyDao.createTable(db, createTables);
        NavigationDao.createTable(db, createTables);
        PageDao.createTable(db, createTables);
        ObjDao.createTable(db, createTables);
        ElementDao.createTable(db, createTables);
        InputOptionDao.createTable(db, createTables);
        InputDao.createTable(db, createTables);
        WebDao.createTable(db, createTables);
        ARSDao.createTable(db, createTables);
        FormDao.createTable(db, createTables);
        ClassificationDao.createTable(db, createTables);
        AccessDao.createTable(db, createTables);
        RoleDao.createTable(db, createTables);
        DocumentGroupDao.createTable(db, createTables);
        DocumentDao.createTable(db, createTables);
        DocumentPageDao.createTable(db, createTables);
        DocumentPageActionDao.createTable(db, createTables);
        WidgetDao.createTable(db, createTables);
        WidgetInputDao.createTable(db, createTables);
        SubmissionDao.createTable(db, createTables);
        vPubDao.createTable(db, createTables);
        BusinessDao.createTable(db, createTables);
        PlayListDao.createTable(db, createTables);
        PlayListItemDao.createTable(db, createTables);
        CatalogItemDao.createTable(db, createTables);
        JournalDao.createTable(db, createTables);
        ArticleDao.createTable(db, createTables);
        SectionDao.createTable(db, createTables);
        SectionPageDao.createTable(db, createTables);
        WriterDao.createTable(db, createTables);
        TopicDao.createTable(db, createTables);
        Push_SubscribtionDao.createTable(db, createTables);
        ApplicationPreferenceDao.createTable(db, createTables);
        AppInfoDao.createTable(db, createTables);
        ActivityDataDao.createTable(db, createTables);
        AttachmentInfoDao.createTable(db, createTables);
        AttachmentDataDao.createTable(db, createTables);
        LocalAttachmentDataDao.createTable(db, createTables);
        LaunchInfoDao.createTable(db, createTables);
    }

    /**
     * Delete DB tables
     * @param db
     * @param dropTrableIfExist
     */
    public void dropAllTables(Database db, boolean dropTrableIfExist) {
        // The flag is greenDAO's ifExists option. Passing true lets the drop skip tables that were
        // never created, such as tables added in the newer schema.
        ScheduleDao.dropTable(db, dropTrableIfExist);
        ScheduleDayRecurrenceDao.dropTable(db, dropTrableIfExist);
        TimezoneDao.dropTable(db, dropTrableIfExist);
        GeoDataDao.dropTable(db, dropTrableIfExist);
        ProximityDao.dropTable(db, dropTrableIfExist);
        PointDao.dropTable(db, dropTrableIfExist);
        GeoRegionPolicyDao.dropTable(db, dropTrableIfExist);
        BusinessLocationDataDao.dropTable(db, dropTrableIfExist);
        AddressDao.dropTable(db, dropTrableIfExist);
        LocationGroupDao.dropTable(db, dropTrableIfExist);
        ContactDao.dropTable(db, dropTrableIfExist);
        ContactTypeDao.dropTable(db, dropTrableIfExist);
        ImageContentDao.dropTable(db, dropTrableIfExist);
        ContactToLocationDao.dropTable(db, dropTrableIfExist);
        CatalogOrderDao.dropTable(db, dropTrableIfExist);
        CatalogDao.dropTable(db, dropTrableIfExist);
        CatalogToLocationDao.dropTable(db, dropTrableIfExist);
        CatalogTypeDao.dropTable(db, dropTrableIfExist);
        FieldDao.dropTable(db, dropTrableIfExist);
        PriceDao.dropTable(db, dropTrableIfExist);
        ATOMDao.dropTable(db, dropTrableIfExist);
        ApplicationDao.dropTable(db, dropTrableIfExist);
        StyleRuleDao.dropTable(db, dropTrableIfExist);
        GlobalStyleDao.dropTable(db, dropTrableIfExist);
        ModuleDao.dropTable(db, dropTrableIfExist);
        RefreshPolicyDao.dropTable(db, dropTrableIfExist);
        NavigationDao.dropTable(db, dropTrableIfExist);
        PageDao.dropTable(db, dropTrableIfExist);
        ObjDao.dropTable(db, dropTrableIfExist);
        ElementDao.dropTable(db, dropTrableIfExist);
        InputOptionDao.dropTable(db, dropTrableIfExist);
        InputDao.dropTable(db, dropTrableIfExist);
        WebDao.dropTable(db, dropTrableIfExist);
        ARSDao.dropTable(db, dropTrableIfExist);
        FormDao.dropTable(db, dropTrableIfExist);
        ClassificationDao.dropTable(db, dropTrableIfExist);
        AccessDao.dropTable(db, dropTrableIfExist);
        RoleDao.dropTable(db, dropTrableIfExist);
        DocumentGroupDao.dropTable(db, dropTrableIfExist);
        DocumentDao.dropTable(db, dropTrableIfExist);
        DocumentPageDao.dropTable(db, dropTrableIfExist);
        DocumentPageActionDao.dropTable(db, dropTrableIfExist);
        WidgetDao.dropTable(db, dropTrableIfExist);
        WidgetInputDao.dropTable(db, dropTrableIfExist);
        SubmissionDao.dropTable(db, dropTrableIfExist);
        vPubDao.dropTable(db, dropTrableIfExist);
        BusinessDao.dropTable(db, dropTrableIfExist);
        PlayListDao.dropTable(db, dropTrableIfExist);
        PlayListItemDao.dropTable(db, dropTrableIfExist);
        CatalogItemDao.dropTable(db, dropTrableIfExist);
        JournalDao.dropTable(db, dropTrableIfExist);
        ArticleDao.dropTable(db, dropTrableIfExist);
        SectionDao.dropTable(db, dropTrableIfExist);
        SectionPageDao.dropTable(db, dropTrableIfExist);
        WriterDao.dropTable(db, dropTrableIfExist);
        TopicDao.dropTable(db, dropTrableIfExist);
        Push_SubscribtionDao.dropTable(db, dropTrableIfExist);
        ApplicationPreferenceDao.dropTable(db, dropTrableIfExist);
        AppInfoDao.dropTable(db, dropTrableIfExist);
        ActivityDataDao.dropTable(db, dropTrableIfExist);
        AttachmentInfoDao.dropTable(db, dropTrableIfExist);
        AttachmentDataDao.dropTable(db, dropTrableIfExist);
        LocalAttachmentDataDao.dropTable(db, dropTrableIfExist);
        LaunchInfoDao.dropTable(db, dropTrableIfExist);
    }

    /**
     * Open helper that recreates all tables on schema upgrade
     */
    class DBOpenHelper extends DaoMaster.DevOpenHelper {

        /**
         * Hands the context, database name and cursor factory to greenDAO's DevOpenHelper, which
         * opens the database and handles creation.
         */
        public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Makes an equal or lower version a no-op, so no tables are dropped unless the version
            // rises.
            if(oldVersion < newVersion){
                // The new master and session are bound to the database being upgraded. onCreate
                // keeps them because daoMaster is no longer null when its check runs.
                daoMaster = new DaoMaster(db);
                daoSession = daoMaster.newSession();

                // Dropping and recreating all tables; existing data is lost
                dropAllTables(db, true);
                // Every table was just dropped, so plain CREATE TABLE statements without IF NOT
                // EXISTS cannot collide.
                createAlltables(db, false);
            }
        }
    }
}
