/*
 * Builds requests to the backend REST services for businesses, applications, favorites, channels,
 * login, playlists, attachments and procedures, and starts them. The first four methods fill a
 * params object and pair it with a request provider and a response parser. Three of them hand
 * these to a RestApiClientSingleMethodAsyncTask, which reports to an IRestApiAsyncCallHandler, and
 * fetchApplications calls the inherited invokeWithExceptionHandling and returns the parsed result.
 * The remaining methods build a request with a Header and, where needed, search criteria or data,
 * then start a requester bound to the caller's ResponseHandler with the session token from
 * CoreContext. No fields are declared here; the shared state read or written lives in the
 * BusinessContext, InitializationApi and CoreContext singletons.
 */
package com.ralravo.android.application.business.rest.api;

import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.business.rest.ApplicationListRequestParams;
import com.ralravo.android.application.business.rest.ApplicationListRequestProvider;
import com.ralravo.android.application.business.rest.ApplicationListResponseParser;
import com.ralravo.android.application.business.rest.ApplicationListResult;
import com.ralravo.android.application.business.rest.BusinessListRequestParams;
import com.ralravo.android.application.business.rest.BusinessListRequestProvider;
import com.ralravo.android.application.business.rest.BusinessListResponseParser;
import com.ralravo.android.application.business.rest.BusinessListResult;
import com.ralravo.android.application.business.rest.updated.BusinessRequest;
import com.ralravo.android.application.business.rest.updated.BusinessRequester;
import com.ralravo.android.application.channel.rest.ApplicationsRequest;
import com.ralravo.android.application.channel.rest.ApplicationsRequester;
import com.ralravo.android.application.channel.rest.ChannelRequest;
import com.ralravo.android.application.channel.rest.ChannelRequester;
import com.ralravo.android.application.channel.rest.ChannelsRequest;
import com.ralravo.android.application.channel.rest.ChannelsRequester;
import com.ralravo.android.application.config.Utils;
import com.ralravo.android.application.ui.AddOrRemoveFavoritesRequester;
import com.ralravo.android.application.ui.FavoritesRequester;
import com.ralravo.android.application.ui.aboutus.AboutUsReq;
import com.ralravo.android.application.ui.aboutus.AboutUsRequester;
import com.ralravo.android.application.ui.attachments.AttachmentObject;
import com.ralravo.android.application.ui.attachments.add.AddAttachmentsRequest;
import com.ralravo.android.application.ui.attachments.add.AddAttachmentsRequester;
import com.ralravo.android.application.ui.attachments.delete.DeleteAttachmentsRequest;
import com.ralravo.android.application.ui.attachments.delete.DeleteAttachmentsRequester;
import com.ralravo.android.application.ui.attachments.search.AttachmentSearchRequest;
import com.ralravo.android.application.ui.attachments.search.AttachmentsSearchRequester;
import com.ralravo.android.application.ui.googlelogin.rest.googlelogin.GoogleLoginRequest;
import com.ralravo.android.application.ui.googlelogin.rest.googlelogin.GoogleLoginRequester;
import com.ralravo.android.application.ui.googlelogin.rest.googlelogin.GoogleReqLoginDetails;
import com.ralravo.android.application.ui.googlelogin.rest.loginoptions.LoginOptionRequest;
import com.ralravo.android.application.ui.googlelogin.rest.loginoptions.LoginOptionRequester;
import com.ralravo.android.application.ui.googlelogin.rest.signin.SignInRequest;
import com.ralravo.android.application.ui.googlelogin.rest.signin.SignInRequester;
import com.ralravo.android.application.ui.googlelogin.rest.signin.SigninDetails;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.parsers.parents.GeoDate;
import com.ralravo.android.application.ui.parsers.parents.Header;
import com.ralravo.android.application.ui.parsers.parents.Point;
import com.ralravo.android.application.ui.parsers.parents.SearchCriteria;
import com.ralravo.android.application.ui.playlist.PlayListObject;
import com.ralravo.android.application.ui.playlist.PlayListRequester;
import com.ralravo.android.application.ui.playlist.PlayListSearchRequest;
import com.ralravo.android.application.ui.playlist.addremove.AddOrRemovePlaylistRequest;
import com.ralravo.android.application.ui.playlist.addremove.AddOrRemovePlaylistRequester;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemObject;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemRequester;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemSearchCriteria;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemSearchRequest;
import com.ralravo.android.application.ui.playlist.playlistitem.update.PlayListContentModifyRequest;
import com.ralravo.android.application.ui.playlist.playlistitem.update.PlayListItemAction;
import com.ralravo.android.application.ui.playlist.playlistitem.update.PlayListItemModifyRequester;
import com.ralravo.android.application.ui.playlist.update.PlayListAction;
import com.ralravo.android.application.ui.playlist.update.PlayListUpdateRequest;
import com.ralravo.android.application.ui.playlist.update.PlayListUpdateRequester;
import com.ralravo.android.application.ui.procedures.ProcedureObject;
import com.ralravo.android.application.ui.procedures.add.AddToMultiProcReq;
import com.ralravo.android.application.ui.procedures.add.AddToMultiProcRequester;
import com.ralravo.android.application.ui.procedures.add.AddToSingleProcReq;
import com.ralravo.android.application.ui.procedures.add.AddToSingleProcRequester;
import com.ralravo.android.application.ui.procedures.add.Item;
import com.ralravo.android.application.ui.procedures.contentModify.ModifyProcedureItem;
import com.ralravo.android.application.ui.procedures.contentModify.ModifyProcedureItemsRequester;
import com.ralravo.android.application.ui.procedures.contentModify.ProcedureContentModifyReq;
import com.ralravo.android.application.ui.procedures.contentSearch.ProcedureContentSearchReq;
import com.ralravo.android.application.ui.procedures.contentSearch.ProcedureContentSearchRequester;
import com.ralravo.android.application.ui.procedures.modify.ProcedureModifyData;
import com.ralravo.android.application.ui.procedures.modify.ProcedureModifyReq;
import com.ralravo.android.application.ui.procedures.modify.ProcedureModifyRequester;
import com.ralravo.android.application.ui.procedures.search.ProcedureSearchReq;
import com.ralravo.android.application.ui.procedures.search.ProcedureSearchRequester;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.net.IRequestProvider;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.util.DateFormatUtils;
import com.ralravo.android.services.business.api.InitializationApi;
import com.ralravo.android.services.business.rest.IRestApiAsyncCallHandler;
import com.ralravo.android.services.business.rest.RestApiClient;
import com.ralravo.android.services.business.rest.RestApiClientSingleMethodAsyncTask;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.ralravo.android.services.domainmodel.ConsumerLocationInfo;

import java.util.List;

/**
 * Client methods that each build one request and start it at once; nothing is kept between calls,
 * so the methods can be called in any order and any number of times.
 */
public class BusinessRestApiClient extends RestApiClient {

    /**
     * Asynchronous business search: the location, search text, radius, business id and id filter
     * go into BusinessListRequestParams, and BusinessListResponseParser turns the reply into a
     * BusinessListResult for asyncCallHandler.
     */
    public void fetchBusinessesAsync(IRestApiAsyncCallHandler<BusinessListResult> asyncCallHandler,
            ConsumerLocationInfo consumerLocationInfo, int bid, int radius, String searchStr, String[] ids) {
        BusinessListRequestParams params = new BusinessListRequestParams();
        params.consumerLocationInfo = consumerLocationInfo;
        params.text = searchStr;

        IRequestProvider<BusinessListRequestParams> requestProvider = new BusinessListRequestProvider();

        params.radius = radius;
        params.businessId = bid;
        params.ids = ids;
        // The search text is stored in BusinessContext when the request is sent, not when the
        // reply comes, so it always holds the text of the latest call, and a null searchStr
        // replaces any earlier text with null.
        BusinessContext.getInstance().setSearchText(searchStr);
        // The string "fetchBusinessesAsync" is passed along with the params, provider and parser;
        // the same name pattern is used by the application fetches below.
        RestApiClientSingleMethodAsyncTask<BusinessListRequestParams, BusinessListResult> runner =
                new RestApiClientSingleMethodAsyncTask<BusinessListRequestParams, BusinessListResult>(this,
                        "fetchBusinessesAsync", params, requestProvider, new BusinessListResponseParser(), null,
                        asyncCallHandler);

        // execute() starts the task and this method returns without waiting; the result, or the
        // failure, only reaches the caller through asyncCallHandler.
        runner.execute();
    }

    /**
     * Asynchronous application search by free text within one business; unlike the overload below,
     * no id filter is set.
     */
    public void fetchApplicationsAsync(IRestApiAsyncCallHandler<ApplicationListResult> asyncCallHandler,
            ConsumerLocationInfo consumerLocationInfo, int businessId, String searchString) {

        ApplicationListRequestParams params = new ApplicationListRequestParams();
        params.consumerLocationInfo = consumerLocationInfo;
        params.text = searchString;

        IRequestProvider<ApplicationListRequestParams> requestProvider = new ApplicationListRequestProvider();

        params.businessId = businessId;

        RestApiClientSingleMethodAsyncTask<ApplicationListRequestParams, ApplicationListResult> runner =
                new RestApiClientSingleMethodAsyncTask<ApplicationListRequestParams, ApplicationListResult>(this,
                        "fetchApplicationsAsync", params, requestProvider, new ApplicationListResponseParser(), null,
                        asyncCallHandler);

        runner.execute();
    }

    /**
     * Asynchronous application lookup by a list of application ids within one business; here the
     * text is left unset, so the two overloads differ only in which filter the params carry.
     */
    public void fetchApplicationsAsync(IRestApiAsyncCallHandler<ApplicationListResult> asyncCallHandler,
            ConsumerLocationInfo consumerLocationInfo, int businessId, String[] appIds) {

        ApplicationListRequestParams params = new ApplicationListRequestParams();
        params.consumerLocationInfo = consumerLocationInfo;

        IRequestProvider<ApplicationListRequestParams> requestProvider = new ApplicationListRequestProvider();

        params.businessId = businessId;
        params.ids = appIds;

        RestApiClientSingleMethodAsyncTask<ApplicationListRequestParams, ApplicationListResult> runner =
                new RestApiClientSingleMethodAsyncTask<ApplicationListRequestParams, ApplicationListResult>(this,
                        "fetchApplicationsAsync", params, requestProvider, new ApplicationListResponseParser(), null,
                        asyncCallHandler);

        runner.execute();
    }

    /**
     * Synchronous variant: the result is returned to the caller rather than delivered through a
     * handler, so the call must not be made where blocking is not allowed, and errors come back as
     * the three declared exceptions.
     */
    public ApplicationListResult fetchApplications(ConsumerLocationInfo consumerLocationInfo, int businessId)
            throws RestApiInvocationException,
            RestParserException, RemoteMethodHttpErrorException {

        ApplicationListRequestParams params = new ApplicationListRequestParams();
        params.consumerLocationInfo = consumerLocationInfo;
        params.businessId = businessId;

        // Only the location and business id are set; neither text nor ids are sent, so the request
        // asks for the business's applications without a filter.
        ApplicationListResult applicationListResult =
                invokeWithExceptionHandling("fetchApplications", params, new ApplicationListRequestProvider(),
                        new ApplicationListResponseParser(), null);

        return applicationListResult;
    }

    /**
     * Fetches the applications of one business for browsing; the business id goes both into the
     * header and into the search criteria.
     */
    public void fetchBrowseAllVpubs(ConsumerLocationInfo consumerLocationInfo, String passKey,
            ResponseHandler mHandler, long businessId) {

        ApplicationsRequest req = new ApplicationsRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, businessId));
        SearchCriteria criteria = new SearchCriteria();
        criteria.setBusinessId(businessId);
        // A null passKey leaves the text unset; otherwise surrounding whitespace is removed, so "
        // news " is sent as "news", while fetchChannels sends its passKey untrimmed.
        if (passKey != null) {
            criteria.setText(passKey.trim());
        }
        req.setSearchCriteria(criteria);

        // Every requester in this class is built with null as its first argument and the caller's
        // handler, and started with the current session token read at the moment of the call.
        ApplicationsRequester controller = new ApplicationsRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

    /**
     * method to make the favorites search in the id list
     * 
     * @param consumerLocationInfo
     * @param favAppIds
     * @param mHandler
     * @param businessId
     */
    public void fetchFavorites(ConsumerLocationInfo consumerLocationInfo, List<String> favAppIds,
            ResponseHandler mHandler, long businessId) {

        // The header is built with business id 0 while the criteria carry the given businessId, so
        // the business reaches the server only through the criteria.
        ApplicationsRequest req = new ApplicationsRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        SearchCriteria criteria = new SearchCriteria();
        criteria.setBusinessId(businessId);
        // A null or empty id list leaves the favorite ids unset, so the request then carries only
        // the business id.
        if ((favAppIds != null) && (favAppIds.size() > 0)) {
            criteria.setFavIds(favAppIds);
        }
        req.setSearchCriteria(criteria);

        FavoritesRequester controller = new FavoritesRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * method to fetch the favorites
     * 
     * @param consumerLocationInfo
     * @param mHandler
     * @param businessId
     */
    public void fetchFavorites(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler, long businessId) {

        // Sends only the header, with business id 0 and no search criteria, so the reply depends
        // on the session token rather than on any filter.
        ApplicationsRequest req = new ApplicationsRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        FavoritesRequester controller = new FavoritesRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Method to add or remove favorites
     * 
     * @param consumerLocationInfo
     * @param action
     * @param favAppIds
     * @param mHandler
     */
    public void addOrRemoveFavorites(ConsumerLocationInfo consumerLocationInfo, String action, List<String> favAppIds,
            ResponseHandler mHandler) {

        // The action is set only together with the ids: with a null or empty list the criteria go
        // out empty, carrying neither ids nor action.
        ApplicationsRequest req = new ApplicationsRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        SearchCriteria criteria = new SearchCriteria();
        if ((favAppIds != null) && (favAppIds.size() > 0)) {
            criteria.setFavIds(favAppIds);
            criteria.setAction(action);
        }
        req.setSearchCriteria(criteria);
        AddOrRemoveFavoritesRequester controller = new AddOrRemoveFavoritesRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Channel search within one business; the business id is put both in the header and in the
     * criteria, and a non-null passKey is sent exactly as given.
     */
    public void fetchChannels(ConsumerLocationInfo consumerLocationInfo, String passKey, ResponseHandler mHandler,
            long businessId) {

        ChannelsRequest req = new ChannelsRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, businessId));
        SearchCriteria criteria = new SearchCriteria();
        criteria.setBusinessId(businessId);
        if (passKey != null) {
            criteria.setText(passKey);
        }
        req.setSearchCriteria(criteria);

        ChannelsRequester controller = new ChannelsRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Looks up a single channel: the request carries the channel id directly instead of search
     * criteria.
     */
    public void fetchChannelById(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler, long businessId,
            long channelId) {

        ChannelRequest req = new ChannelRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, businessId));
        req.setId(channelId);
        ChannelRequester controller = new ChannelRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Sends the given login details in a request whose header uses business id 0; the reply goes
     * to mHandler.
     */
    public void fetchGoogleLoginDetails(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            GoogleReqLoginDetails loginDetails) {
        GoogleLoginRequest req = new GoogleLoginRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        req.setData(loginDetails);

        GoogleLoginRequester controller = new GoogleLoginRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Same shape as the login-details call: header with business id 0 plus the given sign-in data.
     */
    public void doSignIn(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler, SigninDetails data) {
        SignInRequest req = new SignInRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        req.setData(data);

        SignInRequester controller = new SignInRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Sends a header-only request with business id 0; the available login options come back
     * through mHandler.
     */
    public void fetchLoginOptions(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler) {
        LoginOptionRequest req = new LoginOptionRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));

        LoginOptionRequester controller = new LoginOptionRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Method to fetch the Organizations
     * 
     * @param consumerLocationInfo
     * @param mHandler
     * @param passKey
     */
    public void fetchOrganizations(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler, String passKey) {

        // Organization search is not limited to one business: the header uses id 0 and the
        // criteria carry only the optional text.
        BusinessRequest req = new BusinessRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        SearchCriteria criteria = new SearchCriteria();
        if (passKey != null) {
            criteria.setText(passKey);
        }
        req.setSearchCriteria(criteria);

        BusinessRequester controller = new BusinessRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Playlist search with an optional text filter; a null searchText sends empty criteria.
     */
    public void fetchPlayLists(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler, String searchText) {

        PlayListSearchRequest req = new PlayListSearchRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        SearchCriteria criteria = new SearchCriteria();
        if (searchText != null) {
            criteria.setText(searchText);
        }
        req.setSearchCriteria(criteria);

        PlayListRequester controller = new PlayListRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

    /**
     * The list of playlist actions is passed as given, so the caller decides which playlists are
     * changed and how.
     */
    public void updatePlayLists(List<PlayListAction> data, ConsumerLocationInfo consumerLocationInfo,
            ResponseHandler mHandler) {

        PlayListUpdateRequest req = new PlayListUpdateRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));

        req.setplayListActionData(data);

        PlayListUpdateRequester controller = new PlayListUpdateRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Uses the playlist-item criteria, where the playlist id is always set and the text only when
     * it is non-null.
     */
    public void fetchPlayListItems(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            String searchText, int PlayListId) {

        PlayListItemSearchRequest req = new PlayListItemSearchRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));

        PlayListItemSearchCriteria criteria = new PlayListItemSearchCriteria();
        criteria.setPlaylistId(PlayListId);

        if (searchText != null) {
            criteria.setText(searchText);
        }

        req.setSearchCriteria(criteria);

        PlayListItemRequester controller = new PlayListItemRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

    public void modifyPlayListItems(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            PlayListObject data, List<PlayListItemAction> action) {

        // The playlist and the item actions travel together, so the server receives both which
        // playlist is meant and what to do with its items.
        PlayListContentModifyRequest req = new PlayListContentModifyRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));

        req.setPlaylist(data);
        req.setItems(action);

        PlayListItemModifyRequester controller = new PlayListItemModifyRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Adds or removes items or a module to the given playlists; the header is built here by hand
     * instead of through Utils.createHeader so the business and application ids can be sent as
     * strings and left out when null.
     */
    public void addOrRemovePlayList(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            List<PlayListObject> data, List<PlayListItemObject> itemData, String moduleId, String action,
            String bid, String appId) {

        AddOrRemovePlaylistRequest req = new AddOrRemovePlaylistRequest();

        // The location is read directly from consumerLocationInfo, so a null consumerLocationInfo
        // raises a NullPointerException here before any request is sent.
        Point mPoint = new Point();
        mPoint.setLatitude(consumerLocationInfo.getLatitude());
        mPoint.setLongitude(consumerLocationInfo.getLongitude());

        GeoDate mGeo = new GeoDate();
        // The header's date is the current timestamp from DateFormatUtils, taken when the request
        // is built, together with the point built above.
        mGeo.setDate(new DateFormatUtils().getCurrentTimestamp());
        mGeo.setPoint(mPoint);

        Header mHeader = new Header();
        mHeader.setGeoDate(mGeo);
        // The version comes from InitializationApi, so it reflects whatever that singleton holds
        // at the time of the call.
        mHeader.setVersion(InitializationApi.getInstance().getVersion());
        // Each id is set only when non-null, so a missing bid or appId leaves that header field
        // unset rather than sending a placeholder.
        if (bid != null)
            mHeader.setBusinessId(bid);
        if (appId != null)
            mHeader.setApplicationId(appId);

        req.setHeader(mHeader);
        req.setPlaylists(data);

        req.setAction(action);

        // a module id takes the place of the individual items
        if (moduleId != null) {
            // moduleId must be a decimal integer string: "12" becomes 12, while "12a" or "" throws
            // NumberFormatException and no request is sent; in this branch itemData is ignored.
            req.setModuleId(Integer.parseInt(moduleId));
        } else {
            req.setItems(itemData);
        }

        AddOrRemovePlaylistRequester controller = new AddOrRemovePlaylistRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

    /**
     * fieldName is passed through unchanged and chooses which text the server returns; the header
     * uses business id 0.
     */
    public void getAboutUsOrHelp(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler, String fieldName) {

        AboutUsReq req = new AboutUsReq();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        req.setFieldName(fieldName);

        AboutUsRequester controller = new AboutUsRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * As in fetchFavorites, the header uses id 0 and the business is sent only through the
     * criteria, with an optional text filter.
     */
    public void fetchAttachments(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler, long businessId,
            String searchText) {

        AttachmentSearchRequest req = new AttachmentSearchRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        SearchCriteria criteria = new SearchCriteria();
        criteria.setBusinessId(businessId);
        if (searchText != null) {
            criteria.setText(searchText);
        }
        req.setSearchCriteria(criteria);

        AttachmentsSearchRequester controller = new AttachmentsSearchRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    public void addAttachments(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            AttachmentObject data) {
        // Sends one attachment object as the request data with a header for business id 0.
        AddAttachmentsRequest req = new AddAttachmentsRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        req.setData(data);
        AddAttachmentsRequester controller = new AddAttachmentsRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

    /**
     * The ids are passed as given; an empty or null list is not checked here and goes to the
     * requester as is.
     */
    public void deleteAttachments(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler, List<Integer> ids) {
        DeleteAttachmentsRequest req = new DeleteAttachmentsRequest();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        req.setIds(ids);
        DeleteAttachmentsRequester controller = new DeleteAttachmentsRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

    /**
     * Procedure search with only an optional text filter; no business or procedure id is set.
     */
    public void fetchProcedures(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler, String searchText) {

        ProcedureSearchReq req = new ProcedureSearchReq();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));
        SearchCriteria criteria = new SearchCriteria();

        if (searchText != null) {
            criteria.setText(searchText);
        }
        req.setSearchCriteria(criteria);

        ProcedureSearchRequester controller = new ProcedureSearchRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

    /**
     * Searches the content of one procedure; Prequester is sent as the procedure id and
     * searchText, when non-null, as the text.
     */
    public void fetchProceduresItems(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            String searchText, int Prequester) {

        ProcedureContentSearchReq req = new ProcedureContentSearchReq();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));

        // This criteria type comes from the procedure content-search package and is written in
        // full because the simple name SearchCriteria already refers to the imported parents type.
        com.ralravo.android.application.ui.procedures.contentSearch.SearchCriteria criteria =
                new com.ralravo.android.application.ui.procedures.contentSearch.SearchCriteria();
        criteria.setProcedureId(Prequester);

        if (searchText != null) {
            criteria.setText(searchText);
        }

        req.setSearchCriteria(criteria);

        ProcedureContentSearchRequester controller = new ProcedureContentSearchRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

    public void modifyProcedures(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            List<ProcedureModifyData> action) {

        ProcedureModifyReq req = new ProcedureModifyReq();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));

        // A null action list leaves the data unset, so the request goes out with its header alone.
        if (action != null) {
            req.setData(action);
        }
        ProcedureModifyRequester controller = new ProcedureModifyRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

    public void modifyProcedureItems(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            ProcedureObject procedure, List<ModifyProcedureItem> modifyData) {

        // The procedure and the item changes are sent together, so the server knows which
        // procedure the items belong to.
        ProcedureContentModifyReq req = new ProcedureContentModifyReq();
        req.setHeader(Utils.createHeader(consumerLocationInfo, 0));

        req.setProcedure(procedure);
        req.setItems(modifyData);

        ModifyProcedureItemsRequester controller = new ModifyProcedureItemsRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Adds documents to the given procedures through the single-procedure request; the header is
     * built by hand, like in addOrRemovePlayList, but the ids come from BusinessContext instead of
     * parameters.
     */
    public void addDocToNewProcedure(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            List<ProcedureObject> procedureName, List<com.ralravo.android.application.ui.procedures.add.Item> docs) {

        AddToSingleProcReq req = new AddToSingleProcReq();

        // As in addOrRemovePlayList, a null consumerLocationInfo raises a NullPointerException at
        // this point.
        Point mPoint = new Point();
        mPoint.setLatitude(consumerLocationInfo.getLatitude());
        mPoint.setLongitude(consumerLocationInfo.getLongitude());

        GeoDate mGeo = new GeoDate();
        mGeo.setDate(new DateFormatUtils().getCurrentTimestamp());
        mGeo.setPoint(mPoint);

        Header mHeader = new Header();
        mHeader.setGeoDate(mGeo);
        mHeader.setVersion(InitializationApi.getInstance().getVersion());
        // The launched business and application ids are turned into strings with String.valueOf,
        // so a launched business id of 42 is sent as "42", and both are always set.
        mHeader.setBusinessId(String.valueOf(BusinessContext.getInstance().getLaunchedBusinessId()));
        mHeader.setApplicationId(String.valueOf(BusinessContext.getInstance().getLaunchedAppId()));

        req.setHeader(mHeader);
        req.setProcedures(procedureName);
        req.setItems(docs);

        AddToSingleProcRequester controller = new AddToSingleProcRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());
    }

    /**
     * Same header and body as addDocToNewProcedure; only the request type and the requester
     * differ, so the two must be kept in step when the header rules change.
     */
    public void addDocToMultiProcedure(ConsumerLocationInfo consumerLocationInfo, ResponseHandler mHandler,
            List<ProcedureObject> procedureIds, List<Item> docs) {

        AddToMultiProcReq req = new AddToMultiProcReq();

        Point mPoint = new Point();
        mPoint.setLatitude(consumerLocationInfo.getLatitude());
        mPoint.setLongitude(consumerLocationInfo.getLongitude());

        GeoDate mGeo = new GeoDate();
        mGeo.setDate(new DateFormatUtils().getCurrentTimestamp());
        mGeo.setPoint(mPoint);

        Header mHeader = new Header();
        mHeader.setGeoDate(mGeo);
        mHeader.setVersion(InitializationApi.getInstance().getVersion());
        // The ids are read from BusinessContext at call time, so they belong to whatever business
        // and application were launched last.
        mHeader.setBusinessId(String.valueOf(BusinessContext.getInstance().getLaunchedBusinessId()));
        mHeader.setApplicationId(String.valueOf(BusinessContext.getInstance().getLaunchedAppId()));

        req.setHeader(mHeader);
        req.setProcedures(procedureIds);
        req.setItems(docs);

        AddToMultiProcRequester controller = new AddToMultiProcRequester(null, mHandler);
        controller.start(req, CoreContext.getInstance().getSessionToken());

    }

}
