package com.sybetix.android.database.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.sybetix.android.database.model.Schedule;
import com.sybetix.android.database.model.ScheduleDayRecurrence;
import com.sybetix.android.database.model.Timezone;
import com.sybetix.android.database.model.GeoData;
import com.sybetix.android.database.model.Proximity;
import com.sybetix.android.database.model.Point;
import com.sybetix.android.database.model.GeoRegionPolicy;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.Address;
import com.sybetix.android.database.model.LocationGroup;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.ContactType;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.ContactToLocation;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogToLocation;
import com.sybetix.android.database.model.CatalogType;
import com.sybetix.android.database.model.Field;
import com.sybetix.android.database.model.Price;
import com.sybetix.android.database.model.ATOM;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.StyleRule;
import com.sybetix.android.database.model.GlobalStyle;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.RefreshPolicy;
import com.sybetix.android.database.model.Navigation;
import com.sybetix.android.database.model.Page;
import com.sybetix.android.database.model.Obj;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.InputOption;
import com.sybetix.android.database.model.Input;
import com.sybetix.android.database.model.Web;
import com.sybetix.android.database.model.ARS;
import com.sybetix.android.database.model.Form;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.Access;
import com.sybetix.android.database.model.Role;
import com.sybetix.android.database.model.DocumentGroup;
import com.sybetix.android.database.model.Document;
import com.sybetix.android.database.model.DocumentPage;
import com.sybetix.android.database.model.DocumentPageAction;
import com.sybetix.android.database.model.Widget;
import com.sybetix.android.database.model.WidgetInput;
import com.sybetix.android.database.model.Submission;
import com.sybetix.android.database.model.vPub;
import com.sybetix.android.database.model.Business;
import com.sybetix.android.database.model.PlayList;
import com.sybetix.android.database.model.PlayListItem;
import com.sybetix.android.database.model.CatalogItem;
import com.sybetix.android.database.model.Journal;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.Section;
import com.sybetix.android.database.model.SectionPage;
import com.sybetix.android.database.model.Writer;
import com.sybetix.android.database.model.Topic;
import com.sybetix.android.database.model.Server;
import com.sybetix.android.database.model.Token;
import com.sybetix.android.database.model.Push_Subscribtion;
import com.sybetix.android.database.model.ApplicationPreference;
import com.sybetix.android.database.model.ConsumerInfo;
import com.sybetix.android.database.model.AppInfo;
import com.sybetix.android.database.model.ActivityData;
import com.sybetix.android.database.model.AttachmentInfo;
import com.sybetix.android.database.model.AttachmentData;
import com.sybetix.android.database.model.LocalAttachmentData;
import com.sybetix.android.database.model.LaunchInfo;

import com.sybetix.android.database.model.ScheduleDao;
import com.sybetix.android.database.model.ScheduleDayRecurrenceDao;
import com.sybetix.android.database.model.TimezoneDao;
import com.sybetix.android.database.model.GeoDataDao;
import com.sybetix.android.database.model.ProximityDao;
import com.sybetix.android.database.model.PointDao;
import com.sybetix.android.database.model.GeoRegionPolicyDao;
import com.sybetix.android.database.model.BusinessLocationDataDao;
import com.sybetix.android.database.model.AddressDao;
import com.sybetix.android.database.model.LocationGroupDao;
import com.sybetix.android.database.model.ContactDao;
import com.sybetix.android.database.model.ContactTypeDao;
import com.sybetix.android.database.model.ImageContentDao;
import com.sybetix.android.database.model.ContactToLocationDao;
import com.sybetix.android.database.model.CatalogOrderDao;
import com.sybetix.android.database.model.CatalogDao;
import com.sybetix.android.database.model.CatalogToLocationDao;
import com.sybetix.android.database.model.CatalogTypeDao;
import com.sybetix.android.database.model.FieldDao;
import com.sybetix.android.database.model.PriceDao;
import com.sybetix.android.database.model.ATOMDao;
import com.sybetix.android.database.model.ApplicationDao;
import com.sybetix.android.database.model.StyleRuleDao;
import com.sybetix.android.database.model.GlobalStyleDao;
import com.sybetix.android.database.model.ModuleDao;
import com.sybetix.android.database.model.RefreshPolicyDao;
import com.sybetix.android.database.model.NavigationDao;
import com.sybetix.android.database.model.PageDao;
import com.sybetix.android.database.model.ObjDao;
import com.sybetix.android.database.model.ElementDao;
import com.sybetix.android.database.model.InputOptionDao;
import com.sybetix.android.database.model.InputDao;
import com.sybetix.android.database.model.WebDao;
import com.sybetix.android.database.model.ARSDao;
import com.sybetix.android.database.model.FormDao;
import com.sybetix.android.database.model.ClassificationDao;
import com.sybetix.android.database.model.AccessDao;
import com.sybetix.android.database.model.RoleDao;
import com.sybetix.android.database.model.DocumentGroupDao;
import com.sybetix.android.database.model.DocumentDao;
import com.sybetix.android.database.model.DocumentPageDao;
import com.sybetix.android.database.model.DocumentPageActionDao;
import com.sybetix.android.database.model.WidgetDao;
import com.sybetix.android.database.model.WidgetInputDao;
import com.sybetix.android.database.model.SubmissionDao;
import com.sybetix.android.database.model.vPubDao;
import com.sybetix.android.database.model.BusinessDao;
import com.sybetix.android.database.model.PlayListDao;
import com.sybetix.android.database.model.PlayListItemDao;
import com.sybetix.android.database.model.CatalogItemDao;
import com.sybetix.android.database.model.JournalDao;
import com.sybetix.android.database.model.ArticleDao;
import com.sybetix.android.database.model.SectionDao;
import com.sybetix.android.database.model.SectionPageDao;
import com.sybetix.android.database.model.WriterDao;
import com.sybetix.android.database.model.TopicDao;
import com.sybetix.android.database.model.ServerDao;
import com.sybetix.android.database.model.TokenDao;
import com.sybetix.android.database.model.Push_SubscribtionDao;
import com.sybetix.android.database.model.ApplicationPreferenceDao;
import com.sybetix.android.database.model.ConsumerInfoDao;
import com.sybetix.android.database.model.AppInfoDao;
import com.sybetix.android.database.model.ActivityDataDao;
import com.sybetix.android.database.model.AttachmentInfoDao;
import com.sybetix.android.database.model.AttachmentDataDao;
import com.sybetix.android.database.model.LocalAttachmentDataDao;
import com.sybetix.android.database.model.LaunchInfoDao;

// THIS CODE IS GENERATED BY greenDAO, DO NOT EDIT.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig scheduleDaoConfig;
    private final DaoConfig scheduleDayRecurrenceDaoConfig;
    private final DaoConfig timezoneDaoConfig;
    private final DaoConfig geoDataDaoConfig;
    private final DaoConfig proximityDaoConfig;
    private final DaoConfig pointDaoConfig;
    private final DaoConfig geoRegionPolicyDaoConfig;
    private final DaoConfig businessLocationDataDaoConfig;
    private final DaoConfig addressDaoConfig;
    private final DaoConfig locationGroupDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig contactTypeDaoConfig;
    private final DaoConfig imageContentDaoConfig;
    private final DaoConfig contactToLocationDaoConfig;
    private final DaoConfig catalogOrderDaoConfig;
    private final DaoConfig catalogDaoConfig;
    private final DaoConfig catalogToLocationDaoConfig;
    private final DaoConfig catalogTypeDaoConfig;
    private final DaoConfig fieldDaoConfig;
    private final DaoConfig priceDaoConfig;
    private final DaoConfig aTOMDaoConfig;
    private final DaoConfig applicationDaoConfig;
    private final DaoConfig styleRuleDaoConfig;
    private final DaoConfig globalStyleDaoConfig;
    private final DaoConfig moduleDaoConfig;
    private final DaoConfig refreshPolicyDaoConfig;
    private final DaoConfig navigationDaoConfig;
    private final DaoConfig pageDaoConfig;
    private final DaoConfig objDaoConfig;
    private final DaoConfig elementDaoConfig;
    private final DaoConfig inputOptionDaoConfig;
    private final DaoConfig inputDaoConfig;
    private final DaoConfig webDaoConfig;
    private final DaoConfig aRSDaoConfig;
    private final DaoConfig formDaoConfig;
    private final DaoConfig classificationDaoConfig;
    private final DaoConfig accessDaoConfig;
    private final DaoConfig roleDaoConfig;
    private final DaoConfig documentGroupDaoConfig;
    private final DaoConfig documentDaoConfig;
    private final DaoConfig documentPageDaoConfig;
    private final DaoConfig documentPageActionDaoConfig;
    private final DaoConfig widgetDaoConfig;
    private final DaoConfig widgetInputDaoConfig;
    private final DaoConfig submissionDaoConfig;
    private final DaoConfig vPubDaoConfig;
    private final DaoConfig businessDaoConfig;
    private final DaoConfig playListDaoConfig;
    private final DaoConfig playListItemDaoConfig;
    private final DaoConfig catalogItemDaoConfig;
    private final DaoConfig journalDaoConfig;
    private final DaoConfig articleDaoConfig;
    private final DaoConfig sectionDaoConfig;
    private final DaoConfig sectionPageDaoConfig;
    private final DaoConfig writerDaoConfig;
    private final DaoConfig topicDaoConfig;
    private final DaoConfig serverDaoConfig;
    private final DaoConfig tokenDaoConfig;
    private final DaoConfig push_SubscribtionDaoConfig;
    private final DaoConfig applicationPreferenceDaoConfig;
    private final DaoConfig consumerInfoDaoConfig;
    private final DaoConfig appInfoDaoConfig;
    private final DaoConfig activityDataDaoConfig;
    private final DaoConfig attachmentInfoDaoConfig;
    private final DaoConfig attachmentDataDaoConfig;
    private final DaoConfig localAttachmentDataDaoConfig;
    private final DaoConfig launchInfoDaoConfig;

    private final ScheduleDao scheduleDao;
    private final ScheduleDayRecurrenceDao scheduleDayRecurrenceDao;
    private final TimezoneDao timezoneDao;
    private final GeoDataDao geoDataDao;
    private final ProximityDao proximityDao;
    private final PointDao pointDao;
    private final GeoRegionPolicyDao geoRegionPolicyDao;
    private final BusinessLocationDataDao businessLocationDataDao;
    private final AddressDao addressDao;
    private final LocationGroupDao locationGroupDao;
    private final ContactDao contactDao;
    private final ContactTypeDao contactTypeDao;
    private final ImageContentDao imageContentDao;
    private final ContactToLocationDao contactToLocationDao;
    private final CatalogOrderDao catalogOrderDao;
    private final CatalogDao catalogDao;
    private final CatalogToLocationDao catalogToLocationDao;
    private final CatalogTypeDao catalogTypeDao;
    private final FieldDao fieldDao;
    private final PriceDao priceDao;
    private final ATOMDao aTOMDao;
    private final ApplicationDao applicationDao;
    private final StyleRuleDao styleRuleDao;
    private final GlobalStyleDao globalStyleDao;
    private final ModuleDao moduleDao;
    private final RefreshPolicyDao refreshPolicyDao;
    private final NavigationDao navigationDao;
    private final PageDao pageDao;
    private final ObjDao objDao;
    private final ElementDao elementDao;
    private final InputOptionDao inputOptionDao;
    private final InputDao inputDao;
    private final WebDao webDao;
    private final ARSDao aRSDao;
    private final FormDao formDao;
    private final ClassificationDao classificationDao;
    private final AccessDao accessDao;
    private final RoleDao roleDao;
    private final DocumentGroupDao documentGroupDao;
    private final DocumentDao documentDao;
    private final DocumentPageDao documentPageDao;
    private final DocumentPageActionDao documentPageActionDao;
    private final WidgetDao widgetDao;
    private final WidgetInputDao widgetInputDao;
    private final SubmissionDao submissionDao;
    private final vPubDao vPubDao;
    private final BusinessDao businessDao;
    private final PlayListDao playListDao;
    private final PlayListItemDao playListItemDao;
    private final CatalogItemDao catalogItemDao;
    private final JournalDao journalDao;
    private final ArticleDao articleDao;
    private final SectionDao sectionDao;
    private final SectionPageDao sectionPageDao;
    private final WriterDao writerDao;
    private final TopicDao topicDao;
    private final ServerDao serverDao;
    private final TokenDao tokenDao;
    private final Push_SubscribtionDao push_SubscribtionDao;
    private final ApplicationPreferenceDao applicationPreferenceDao;
    private final ConsumerInfoDao consumerInfoDao;
    private final AppInfoDao appInfoDao;
    private final ActivityDataDao activityDataDao;
    private final AttachmentInfoDao attachmentInfoDao;
    private final AttachmentDataDao attachmentDataDao;
    private final LocalAttachmentDataDao localAttachmentDataDao;
    private final LaunchInfoDao launchInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        scheduleDaoConfig = daoConfigMap.get(ScheduleDao.class).clone();
        scheduleDaoConfig.initIdentityScope(type);

        scheduleDayRecurrenceDaoConfig = daoConfigMap.get(ScheduleDayRecurrenceDao.class).clone();
        scheduleDayRecurrenceDaoConfig.initIdentityScope(type);

        timezoneDaoConfig = daoConfigMap.get(TimezoneDao.class).clone();
        timezoneDaoConfig.initIdentityScope(type);

        geoDataDaoConfig = daoConfigMap.get(GeoDataDao.class).clone();
        geoDataDaoConfig.initIdentityScope(type);

        proximityDaoConfig = daoConfigMap.get(ProximityDao.class).clone();
        proximityDaoConfig.initIdentityScope(type);

        pointDaoConfig = daoConfigMap.get(PointDao.class).clone();
        pointDaoConfig.initIdentityScope(type);

        geoRegionPolicyDaoConfig = daoConfigMap.get(GeoRegionPolicyDao.class).clone();
        geoRegionPolicyDaoConfig.initIdentityScope(type);

        businessLocationDataDaoConfig = daoConfigMap.get(BusinessLocationDataDao.class).clone();
        businessLocationDataDaoConfig.initIdentityScope(type);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        locationGroupDaoConfig = daoConfigMap.get(LocationGroupDao.class).clone();
        locationGroupDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        contactTypeDaoConfig = daoConfigMap.get(ContactTypeDao.class).clone();
        contactTypeDaoConfig.initIdentityScope(type);

        imageContentDaoConfig = daoConfigMap.get(ImageContentDao.class).clone();
        imageContentDaoConfig.initIdentityScope(type);

        contactToLocationDaoConfig = daoConfigMap.get(ContactToLocationDao.class).clone();
        contactToLocationDaoConfig.initIdentityScope(type);

        catalogOrderDaoConfig = daoConfigMap.get(CatalogOrderDao.class).clone();
        catalogOrderDaoConfig.initIdentityScope(type);

        catalogDaoConfig = daoConfigMap.get(CatalogDao.class).clone();
        catalogDaoConfig.initIdentityScope(type);

        catalogToLocationDaoConfig = daoConfigMap.get(CatalogToLocationDao.class).clone();
        catalogToLocationDaoConfig.initIdentityScope(type);

        catalogTypeDaoConfig = daoConfigMap.get(CatalogTypeDao.class).clone();
        catalogTypeDaoConfig.initIdentityScope(type);

        fieldDaoConfig = daoConfigMap.get(FieldDao.class).clone();
        fieldDaoConfig.initIdentityScope(type);

        priceDaoConfig = daoConfigMap.get(PriceDao.class).clone();
        priceDaoConfig.initIdentityScope(type);

        aTOMDaoConfig = daoConfigMap.get(ATOMDao.class).clone();
        aTOMDaoConfig.initIdentityScope(type);

        applicationDaoConfig = daoConfigMap.get(ApplicationDao.class).clone();
        applicationDaoConfig.initIdentityScope(type);

        styleRuleDaoConfig = daoConfigMap.get(StyleRuleDao.class).clone();
        styleRuleDaoConfig.initIdentityScope(type);

        globalStyleDaoConfig = daoConfigMap.get(GlobalStyleDao.class).clone();
        globalStyleDaoConfig.initIdentityScope(type);

        moduleDaoConfig = daoConfigMap.get(ModuleDao.class).clone();
        moduleDaoConfig.initIdentityScope(type);

        refreshPolicyDaoConfig = daoConfigMap.get(RefreshPolicyDao.class).clone();
        refreshPolicyDaoConfig.initIdentityScope(type);

        navigationDaoConfig = daoConfigMap.get(NavigationDao.class).clone();
        navigationDaoConfig.initIdentityScope(type);

        pageDaoConfig = daoConfigMap.get(PageDao.class).clone();
        pageDaoConfig.initIdentityScope(type);

        objDaoConfig = daoConfigMap.get(ObjDao.class).clone();
        objDaoConfig.initIdentityScope(type);

        elementDaoConfig = daoConfigMap.get(ElementDao.class).clone();
        elementDaoConfig.initIdentityScope(type);

        inputOptionDaoConfig = daoConfigMap.get(InputOptionDao.class).clone();
        inputOptionDaoConfig.initIdentityScope(type);

        inputDaoConfig = daoConfigMap.get(InputDao.class).clone();
        inputDaoConfig.initIdentityScope(type);

        webDaoConfig = daoConfigMap.get(WebDao.class).clone();
        webDaoConfig.initIdentityScope(type);

        aRSDaoConfig = daoConfigMap.get(ARSDao.class).clone();
        aRSDaoConfig.initIdentityScope(type);

        formDaoConfig = daoConfigMap.get(FormDao.class).clone();
        formDaoConfig.initIdentityScope(type);

        classificationDaoConfig = daoConfigMap.get(ClassificationDao.class).clone();
        classificationDaoConfig.initIdentityScope(type);

        accessDaoConfig = daoConfigMap.get(AccessDao.class).clone();
        accessDaoConfig.initIdentityScope(type);

        roleDaoConfig = daoConfigMap.get(RoleDao.class).clone();
        roleDaoConfig.initIdentityScope(type);

        documentGroupDaoConfig = daoConfigMap.get(DocumentGroupDao.class).clone();
        documentGroupDaoConfig.initIdentityScope(type);

        documentDaoConfig = daoConfigMap.get(DocumentDao.class).clone();
        documentDaoConfig.initIdentityScope(type);

        documentPageDaoConfig = daoConfigMap.get(DocumentPageDao.class).clone();
        documentPageDaoConfig.initIdentityScope(type);

        documentPageActionDaoConfig = daoConfigMap.get(DocumentPageActionDao.class).clone();
        documentPageActionDaoConfig.initIdentityScope(type);

        widgetDaoConfig = daoConfigMap.get(WidgetDao.class).clone();
        widgetDaoConfig.initIdentityScope(type);

        widgetInputDaoConfig = daoConfigMap.get(WidgetInputDao.class).clone();
        widgetInputDaoConfig.initIdentityScope(type);

        submissionDaoConfig = daoConfigMap.get(SubmissionDao.class).clone();
        submissionDaoConfig.initIdentityScope(type);

        vPubDaoConfig = daoConfigMap.get(vPubDao.class).clone();
        vPubDaoConfig.initIdentityScope(type);

        businessDaoConfig = daoConfigMap.get(BusinessDao.class).clone();
        businessDaoConfig.initIdentityScope(type);

        playListDaoConfig = daoConfigMap.get(PlayListDao.class).clone();
        playListDaoConfig.initIdentityScope(type);

        playListItemDaoConfig = daoConfigMap.get(PlayListItemDao.class).clone();
        playListItemDaoConfig.initIdentityScope(type);

        catalogItemDaoConfig = daoConfigMap.get(CatalogItemDao.class).clone();
        catalogItemDaoConfig.initIdentityScope(type);

        journalDaoConfig = daoConfigMap.get(JournalDao.class).clone();
        journalDaoConfig.initIdentityScope(type);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        sectionDaoConfig = daoConfigMap.get(SectionDao.class).clone();
        sectionDaoConfig.initIdentityScope(type);

        sectionPageDaoConfig = daoConfigMap.get(SectionPageDao.class).clone();
        sectionPageDaoConfig.initIdentityScope(type);

        writerDaoConfig = daoConfigMap.get(WriterDao.class).clone();
        writerDaoConfig.initIdentityScope(type);

        topicDaoConfig = daoConfigMap.get(TopicDao.class).clone();
        topicDaoConfig.initIdentityScope(type);

        serverDaoConfig = daoConfigMap.get(ServerDao.class).clone();
        serverDaoConfig.initIdentityScope(type);

        tokenDaoConfig = daoConfigMap.get(TokenDao.class).clone();
        tokenDaoConfig.initIdentityScope(type);

        push_SubscribtionDaoConfig = daoConfigMap.get(Push_SubscribtionDao.class).clone();
        push_SubscribtionDaoConfig.initIdentityScope(type);

        applicationPreferenceDaoConfig = daoConfigMap.get(ApplicationPreferenceDao.class).clone();
        applicationPreferenceDaoConfig.initIdentityScope(type);

        consumerInfoDaoConfig = daoConfigMap.get(ConsumerInfoDao.class).clone();
        consumerInfoDaoConfig.initIdentityScope(type);

        appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        appInfoDaoConfig.initIdentityScope(type);

        activityDataDaoConfig = daoConfigMap.get(ActivityDataDao.class).clone();
        activityDataDaoConfig.initIdentityScope(type);

        attachmentInfoDaoConfig = daoConfigMap.get(AttachmentInfoDao.class).clone();
        attachmentInfoDaoConfig.initIdentityScope(type);

        attachmentDataDaoConfig = daoConfigMap.get(AttachmentDataDao.class).clone();
        attachmentDataDaoConfig.initIdentityScope(type);

        localAttachmentDataDaoConfig = daoConfigMap.get(LocalAttachmentDataDao.class).clone();
        localAttachmentDataDaoConfig.initIdentityScope(type);

        launchInfoDaoConfig = daoConfigMap.get(LaunchInfoDao.class).clone();
        launchInfoDaoConfig.initIdentityScope(type);

        scheduleDao = new ScheduleDao(scheduleDaoConfig, this);
        scheduleDayRecurrenceDao = new ScheduleDayRecurrenceDao(scheduleDayRecurrenceDaoConfig, this);
        timezoneDao = new TimezoneDao(timezoneDaoConfig, this);
        geoDataDao = new GeoDataDao(geoDataDaoConfig, this);
        proximityDao = new ProximityDao(proximityDaoConfig, this);
        pointDao = new PointDao(pointDaoConfig, this);
        geoRegionPolicyDao = new GeoRegionPolicyDao(geoRegionPolicyDaoConfig, this);
        businessLocationDataDao = new BusinessLocationDataDao(businessLocationDataDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        locationGroupDao = new LocationGroupDao(locationGroupDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        contactTypeDao = new ContactTypeDao(contactTypeDaoConfig, this);
        imageContentDao = new ImageContentDao(imageContentDaoConfig, this);
        contactToLocationDao = new ContactToLocationDao(contactToLocationDaoConfig, this);
        catalogOrderDao = new CatalogOrderDao(catalogOrderDaoConfig, this);
        catalogDao = new CatalogDao(catalogDaoConfig, this);
        catalogToLocationDao = new CatalogToLocationDao(catalogToLocationDaoConfig, this);
        catalogTypeDao = new CatalogTypeDao(catalogTypeDaoConfig, this);
        fieldDao = new FieldDao(fieldDaoConfig, this);
        priceDao = new PriceDao(priceDaoConfig, this);
        aTOMDao = new ATOMDao(aTOMDaoConfig, this);
        applicationDao = new ApplicationDao(applicationDaoConfig, this);
        styleRuleDao = new StyleRuleDao(styleRuleDaoConfig, this);
        globalStyleDao = new GlobalStyleDao(globalStyleDaoConfig, this);
        moduleDao = new ModuleDao(moduleDaoConfig, this);
        refreshPolicyDao = new RefreshPolicyDao(refreshPolicyDaoConfig, this);
        navigationDao = new NavigationDao(navigationDaoConfig, this);
        pageDao = new PageDao(pageDaoConfig, this);
        objDao = new ObjDao(objDaoConfig, this);
        elementDao = new ElementDao(elementDaoConfig, this);
        inputOptionDao = new InputOptionDao(inputOptionDaoConfig, this);
        inputDao = new InputDao(inputDaoConfig, this);
        webDao = new WebDao(webDaoConfig, this);
        aRSDao = new ARSDao(aRSDaoConfig, this);
        formDao = new FormDao(formDaoConfig, this);
        classificationDao = new ClassificationDao(classificationDaoConfig, this);
        accessDao = new AccessDao(accessDaoConfig, this);
        roleDao = new RoleDao(roleDaoConfig, this);
        documentGroupDao = new DocumentGroupDao(documentGroupDaoConfig, this);
        documentDao = new DocumentDao(documentDaoConfig, this);
        documentPageDao = new DocumentPageDao(documentPageDaoConfig, this);
        documentPageActionDao = new DocumentPageActionDao(documentPageActionDaoConfig, this);
        widgetDao = new WidgetDao(widgetDaoConfig, this);
        widgetInputDao = new WidgetInputDao(widgetInputDaoConfig, this);
        submissionDao = new SubmissionDao(submissionDaoConfig, this);
        vPubDao = new vPubDao(vPubDaoConfig, this);
        businessDao = new BusinessDao(businessDaoConfig, this);
        playListDao = new PlayListDao(playListDaoConfig, this);
        playListItemDao = new PlayListItemDao(playListItemDaoConfig, this);
        catalogItemDao = new CatalogItemDao(catalogItemDaoConfig, this);
        journalDao = new JournalDao(journalDaoConfig, this);
        articleDao = new ArticleDao(articleDaoConfig, this);
        sectionDao = new SectionDao(sectionDaoConfig, this);
        sectionPageDao = new SectionPageDao(sectionPageDaoConfig, this);
        writerDao = new WriterDao(writerDaoConfig, this);
        topicDao = new TopicDao(topicDaoConfig, this);
        serverDao = new ServerDao(serverDaoConfig, this);
        tokenDao = new TokenDao(tokenDaoConfig, this);
        push_SubscribtionDao = new Push_SubscribtionDao(push_SubscribtionDaoConfig, this);
        applicationPreferenceDao = new ApplicationPreferenceDao(applicationPreferenceDaoConfig, this);
        consumerInfoDao = new ConsumerInfoDao(consumerInfoDaoConfig, this);
        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        activityDataDao = new ActivityDataDao(activityDataDaoConfig, this);
        attachmentInfoDao = new AttachmentInfoDao(attachmentInfoDaoConfig, this);
        attachmentDataDao = new AttachmentDataDao(attachmentDataDaoConfig, this);
        localAttachmentDataDao = new LocalAttachmentDataDao(localAttachmentDataDaoConfig, this);
        launchInfoDao = new LaunchInfoDao(launchInfoDaoConfig, this);

        registerDao(Schedule.class, scheduleDao);
        registerDao(ScheduleDayRecurrence.class, scheduleDayRecurrenceDao);
        registerDao(Timezone.class, timezoneDao);
        registerDao(GeoData.class, geoDataDao);
        registerDao(Proximity.class, proximityDao);
        registerDao(Point.class, pointDao);
        registerDao(GeoRegionPolicy.class, geoRegionPolicyDao);
        registerDao(BusinessLocationData.class, businessLocationDataDao);
        registerDao(Address.class, addressDao);
        registerDao(LocationGroup.class, locationGroupDao);
        registerDao(Contact.class, contactDao);
        registerDao(ContactType.class, contactTypeDao);
        registerDao(ImageContent.class, imageContentDao);
        registerDao(ContactToLocation.class, contactToLocationDao);
        registerDao(CatalogOrder.class, catalogOrderDao);
        registerDao(Catalog.class, catalogDao);
        registerDao(CatalogToLocation.class, catalogToLocationDao);
        registerDao(CatalogType.class, catalogTypeDao);
        registerDao(Field.class, fieldDao);
        registerDao(Price.class, priceDao);
        registerDao(ATOM.class, aTOMDao);
        registerDao(Application.class, applicationDao);
        registerDao(StyleRule.class, styleRuleDao);
        registerDao(GlobalStyle.class, globalStyleDao);
        registerDao(Module.class, moduleDao);
        registerDao(RefreshPolicy.class, refreshPolicyDao);
        registerDao(Navigation.class, navigationDao);
        registerDao(Page.class, pageDao);
        registerDao(Obj.class, objDao);
        registerDao(Element.class, elementDao);
        registerDao(InputOption.class, inputOptionDao);
        registerDao(Input.class, inputDao);
        registerDao(Web.class, webDao);
        registerDao(ARS.class, aRSDao);
        registerDao(Form.class, formDao);
        registerDao(Classification.class, classificationDao);
        registerDao(Access.class, accessDao);
        registerDao(Role.class, roleDao);
        registerDao(DocumentGroup.class, documentGroupDao);
        registerDao(Document.class, documentDao);
        registerDao(DocumentPage.class, documentPageDao);
        registerDao(DocumentPageAction.class, documentPageActionDao);
        registerDao(Widget.class, widgetDao);
        registerDao(WidgetInput.class, widgetInputDao);
        registerDao(Submission.class, submissionDao);
        registerDao(vPub.class, vPubDao);
        registerDao(Business.class, businessDao);
        registerDao(PlayList.class, playListDao);
        registerDao(PlayListItem.class, playListItemDao);
        registerDao(CatalogItem.class, catalogItemDao);
        registerDao(Journal.class, journalDao);
        registerDao(Article.class, articleDao);
        registerDao(Section.class, sectionDao);
        registerDao(SectionPage.class, sectionPageDao);
        registerDao(Writer.class, writerDao);
        registerDao(Topic.class, topicDao);
        registerDao(Server.class, serverDao);
        registerDao(Token.class, tokenDao);
        registerDao(Push_Subscribtion.class, push_SubscribtionDao);
        registerDao(ApplicationPreference.class, applicationPreferenceDao);
        registerDao(ConsumerInfo.class, consumerInfoDao);
        registerDao(AppInfo.class, appInfoDao);
        registerDao(ActivityData.class, activityDataDao);
        registerDao(AttachmentInfo.class, attachmentInfoDao);
        registerDao(AttachmentData.class, attachmentDataDao);
        registerDao(LocalAttachmentData.class, localAttachmentDataDao);
        registerDao(LaunchInfo.class, launchInfoDao);
    }
    
    public void clear() {
        scheduleDaoConfig.clearIdentityScope();
        scheduleDayRecurrenceDaoConfig.clearIdentityScope();
        timezoneDaoConfig.clearIdentityScope();
        geoDataDaoConfig.clearIdentityScope();
        proximityDaoConfig.clearIdentityScope();
        pointDaoConfig.clearIdentityScope();
        geoRegionPolicyDaoConfig.clearIdentityScope();
        businessLocationDataDaoConfig.clearIdentityScope();
        addressDaoConfig.clearIdentityScope();
        locationGroupDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        contactTypeDaoConfig.clearIdentityScope();
        imageContentDaoConfig.clearIdentityScope();
        contactToLocationDaoConfig.clearIdentityScope();
        catalogOrderDaoConfig.clearIdentityScope();
        catalogDaoConfig.clearIdentityScope();
        catalogToLocationDaoConfig.clearIdentityScope();
        catalogTypeDaoConfig.clearIdentityScope();
        fieldDaoConfig.clearIdentityScope();
        priceDaoConfig.clearIdentityScope();
        aTOMDaoConfig.clearIdentityScope();
        applicationDaoConfig.clearIdentityScope();
        styleRuleDaoConfig.clearIdentityScope();
        globalStyleDaoConfig.clearIdentityScope();
        moduleDaoConfig.clearIdentityScope();
        refreshPolicyDaoConfig.clearIdentityScope();
        navigationDaoConfig.clearIdentityScope();
        pageDaoConfig.clearIdentityScope();
        objDaoConfig.clearIdentityScope();
        elementDaoConfig.clearIdentityScope();
        inputOptionDaoConfig.clearIdentityScope();
        inputDaoConfig.clearIdentityScope();
        webDaoConfig.clearIdentityScope();
        aRSDaoConfig.clearIdentityScope();
        formDaoConfig.clearIdentityScope();
        classificationDaoConfig.clearIdentityScope();
        accessDaoConfig.clearIdentityScope();
        roleDaoConfig.clearIdentityScope();
        documentGroupDaoConfig.clearIdentityScope();
        documentDaoConfig.clearIdentityScope();
        documentPageDaoConfig.clearIdentityScope();
        documentPageActionDaoConfig.clearIdentityScope();
        widgetDaoConfig.clearIdentityScope();
        widgetInputDaoConfig.clearIdentityScope();
        submissionDaoConfig.clearIdentityScope();
        vPubDaoConfig.clearIdentityScope();
        businessDaoConfig.clearIdentityScope();
        playListDaoConfig.clearIdentityScope();
        playListItemDaoConfig.clearIdentityScope();
        catalogItemDaoConfig.clearIdentityScope();
        journalDaoConfig.clearIdentityScope();
        articleDaoConfig.clearIdentityScope();
        sectionDaoConfig.clearIdentityScope();
        sectionPageDaoConfig.clearIdentityScope();
        writerDaoConfig.clearIdentityScope();
        topicDaoConfig.clearIdentityScope();
        serverDaoConfig.clearIdentityScope();
        tokenDaoConfig.clearIdentityScope();
        push_SubscribtionDaoConfig.clearIdentityScope();
        applicationPreferenceDaoConfig.clearIdentityScope();
        consumerInfoDaoConfig.clearIdentityScope();
        appInfoDaoConfig.clearIdentityScope();
        activityDataDaoConfig.clearIdentityScope();
        attachmentInfoDaoConfig.clearIdentityScope();
        attachmentDataDaoConfig.clearIdentityScope();
        localAttachmentDataDaoConfig.clearIdentityScope();
        launchInfoDaoConfig.clearIdentityScope();
    }

    public ScheduleDao getScheduleDao() {
        return scheduleDao;
    }

    public ScheduleDayRecurrenceDao getScheduleDayRecurrenceDao() {
        return scheduleDayRecurrenceDao;
    }

    public TimezoneDao getTimezoneDao() {
        return timezoneDao;
    }

    public GeoDataDao getGeoDataDao() {
        return geoDataDao;
    }

    public ProximityDao getProximityDao() {
        return proximityDao;
    }

    public PointDao getPointDao() {
        return pointDao;
    }

    public GeoRegionPolicyDao getGeoRegionPolicyDao() {
        return geoRegionPolicyDao;
    }

    public BusinessLocationDataDao getBusinessLocationDataDao() {
        return businessLocationDataDao;
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public LocationGroupDao getLocationGroupDao() {
        return locationGroupDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public ContactTypeDao getContactTypeDao() {
        return contactTypeDao;
    }

    public ImageContentDao getImageContentDao() {
        return imageContentDao;
    }

    public ContactToLocationDao getContactToLocationDao() {
        return contactToLocationDao;
    }

    public CatalogOrderDao getCatalogOrderDao() {
        return catalogOrderDao;
    }

    public CatalogDao getCatalogDao() {
        return catalogDao;
    }

    public CatalogToLocationDao getCatalogToLocationDao() {
        return catalogToLocationDao;
    }

    public CatalogTypeDao getCatalogTypeDao() {
        return catalogTypeDao;
    }

    public FieldDao getFieldDao() {
        return fieldDao;
    }

    public PriceDao getPriceDao() {
        return priceDao;
    }

    public ATOMDao getATOMDao() {
        return aTOMDao;
    }

    public ApplicationDao getApplicationDao() {
        return applicationDao;
    }

    public StyleRuleDao getStyleRuleDao() {
        return styleRuleDao;
    }

    public GlobalStyleDao getGlobalStyleDao() {
        return globalStyleDao;
    }

    public ModuleDao getModuleDao() {
        return moduleDao;
    }

    public RefreshPolicyDao getRefreshPolicyDao() {
        return refreshPolicyDao;
    }

    public NavigationDao getNavigationDao() {
        return navigationDao;
    }

    public PageDao getPageDao() {
        return pageDao;
    }

    public ObjDao getObjDao() {
        return objDao;
    }

    public ElementDao getElementDao() {
        return elementDao;
    }

    public InputOptionDao getInputOptionDao() {
        return inputOptionDao;
    }

    public InputDao getInputDao() {
        return inputDao;
    }

    public WebDao getWebDao() {
        return webDao;
    }

    public ARSDao getARSDao() {
        return aRSDao;
    }

    public FormDao getFormDao() {
        return formDao;
    }

    public ClassificationDao getClassificationDao() {
        return classificationDao;
    }

    public AccessDao getAccessDao() {
        return accessDao;
    }

    public RoleDao getRoleDao() {
        return roleDao;
    }

    public DocumentGroupDao getDocumentGroupDao() {
        return documentGroupDao;
    }

    public DocumentDao getDocumentDao() {
        return documentDao;
    }

    public DocumentPageDao getDocumentPageDao() {
        return documentPageDao;
    }

    public DocumentPageActionDao getDocumentPageActionDao() {
        return documentPageActionDao;
    }

    public WidgetDao getWidgetDao() {
        return widgetDao;
    }

    public WidgetInputDao getWidgetInputDao() {
        return widgetInputDao;
    }

    public SubmissionDao getSubmissionDao() {
        return submissionDao;
    }

    public vPubDao getVPubDao() {
        return vPubDao;
    }

    public BusinessDao getBusinessDao() {
        return businessDao;
    }

    public PlayListDao getPlayListDao() {
        return playListDao;
    }

    public PlayListItemDao getPlayListItemDao() {
        return playListItemDao;
    }

    public CatalogItemDao getCatalogItemDao() {
        return catalogItemDao;
    }

    public JournalDao getJournalDao() {
        return journalDao;
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public SectionDao getSectionDao() {
        return sectionDao;
    }

    public SectionPageDao getSectionPageDao() {
        return sectionPageDao;
    }

    public WriterDao getWriterDao() {
        return writerDao;
    }

    public TopicDao getTopicDao() {
        return topicDao;
    }

    public ServerDao getServerDao() {
        return serverDao;
    }

    public TokenDao getTokenDao() {
        return tokenDao;
    }

    public Push_SubscribtionDao getPush_SubscribtionDao() {
        return push_SubscribtionDao;
    }

    public ApplicationPreferenceDao getApplicationPreferenceDao() {
        return applicationPreferenceDao;
    }

    public ConsumerInfoDao getConsumerInfoDao() {
        return consumerInfoDao;
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    public ActivityDataDao getActivityDataDao() {
        return activityDataDao;
    }

    public AttachmentInfoDao getAttachmentInfoDao() {
        return attachmentInfoDao;
    }

    public AttachmentDataDao getAttachmentDataDao() {
        return attachmentDataDao;
    }

    public LocalAttachmentDataDao getLocalAttachmentDataDao() {
        return localAttachmentDataDao;
    }

    public LaunchInfoDao getLaunchInfoDao() {
        return launchInfoDao;
    }

}
