/*
 * Declares the consumer web API for Retrofit: each method maps to one endpoint, sends the session
 * token in the token header and, except the attachment download, posts a request body serialized
 * by the Gson converter. WebAPIRequester.start builds the shared Retrofit instance whose base URL
 * supplies scheme, host and port, and each requester's sendRequest creates an implementation from
 * it and enqueues one call with itself as the callback. Calls are returned unstarted, so nothing
 * goes over the network until enqueue or execute.
 */
package com.ralravo.android.application.ui.parsers;

import com.ralravo.android.application.business.rest.BusinessListResult;
import com.ralravo.android.application.business.rest.updated.BusinessRequest;
import com.ralravo.android.application.channel.rest.ApplicationsRequest;
import com.ralravo.android.application.channel.rest.ApplicationsResponse;
import com.ralravo.android.application.channel.rest.ChannelRequest;
import com.ralravo.android.application.channel.rest.ChannelResponse;
import com.ralravo.android.application.channel.rest.ChannelsRequest;
import com.ralravo.android.application.channel.rest.ChannelsResponse;
import com.ralravo.android.application.ui.aboutus.AboutUsReq;
import com.ralravo.android.application.ui.aboutus.AboutUsResponse;
import com.ralravo.android.application.ui.attachments.add.AddAttachmentsRequest;
import com.ralravo.android.application.ui.attachments.add.AddAttachmentsResponse;
import com.ralravo.android.application.ui.attachments.delete.DeleteAttachmentsRequest;
import com.ralravo.android.application.ui.attachments.search.AttachmentSearchRequest;
import com.ralravo.android.application.ui.attachments.search.AttachmentsSearchResponse;
import com.ralravo.android.application.ui.googlelogin.rest.googlelogin.GoogleLoginRequest;
import com.ralravo.android.application.ui.googlelogin.rest.loginoptions.LoginOptionRequest;
import com.ralravo.android.application.ui.googlelogin.rest.loginoptions.LoginOptionResponse;
import com.ralravo.android.application.ui.googlelogin.rest.signin.SignInRequest;
import com.ralravo.android.application.ui.parsers.payment.save.MakePaymentParser;
import com.ralravo.android.application.ui.parsers.payment.save.MakePaymentPost;
import com.ralravo.android.application.ui.playlist.PlayListSearchRequest;
import com.ralravo.android.application.ui.playlist.PlayListSearchResponse;
import com.ralravo.android.application.ui.playlist.addremove.AddOrRemovePlaylistRequest;
import com.ralravo.android.application.ui.playlist.addremove.AddOrRemovePlaylistResponse;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemSearchRequest;
import com.ralravo.android.application.ui.playlist.playlistitem.PlayListItemSearchResponse;
import com.ralravo.android.application.ui.playlist.playlistitem.update.PlayListContentModifyRequest;
import com.ralravo.android.application.ui.playlist.playlistitem.update.PlayListContentModifyResponse;
import com.ralravo.android.application.ui.playlist.update.PlayListUpdateRequest;
import com.ralravo.android.application.ui.playlist.update.PlayListUpdateResponse;
import com.ralravo.android.application.ui.procedures.add.AddToMultiProcReq;
import com.ralravo.android.application.ui.procedures.add.AddToProcedureRes;
import com.ralravo.android.application.ui.procedures.add.AddToSingleProcReq;
import com.ralravo.android.application.ui.procedures.contentModify.ProcedureContentModifyReq;
import com.ralravo.android.application.ui.procedures.contentSearch.ProcedureContentSearchReq;
import com.ralravo.android.application.ui.procedures.contentSearch.ProcedureContentSearchRes;
import com.ralravo.android.application.ui.procedures.modify.ProcedureModifyReq;
import com.ralravo.android.application.ui.procedures.modify.ProcedureModifyRes;
import com.ralravo.android.application.ui.procedures.search.ProcedureSearchReq;
import com.ralravo.android.application.ui.procedures.search.ProcedureSearchResponse;
import com.ralravo.android.consumeraccount.rest.ConsumerAccountResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit needs an interface; method names are free, only annotations and parameter types shape
 * the HTTP request.
 */
public interface APIService {

    /**
     * Used by SignInRequester; Retrofit leaves the token header out when the value is null, which
     * holds for every method here.
     */
    @POST("/consumer/api/security/consumer/signin")
    Call<ConsumerAccountResult> doSignIn(@Header("token") String token, @Body SignInRequest signInRequest);

    /**
     * Business group lookup whose reply is parsed into AboutUsResponse.
     */
    @POST("/consumer/api/core/business/group")
    Call<AboutUsResponse> getAboutUs(@Header("token") String token, @Body AboutUsReq aboutUsReq);

    /**
     * Used by LoginOptionRequester; the reply's data list has the element type GoogleLoginContext
     * stores.
     */
    @POST("/consumer/api/security/consumer/login/options")
    Call<LoginOptionResponse> getLoginOptions(@Header("token") String token, @Body LoginOptionRequest request);

    /**
     * Reply type MakePaymentParser is filled by the lenient Gson converter like the other typed
     * replies here.
     */
    @POST("/consumer/api/core/payment/save")
    Call<MakePaymentParser> makePayment(@Header("token") String token, @Body MakePaymentPost params);

    /**
     * Used by GoogleLoginRequester; returns the same ConsumerAccountResult type as sign-in, so
     * both flows share one result model.
     */
    @POST("/consumer/api/security/consumer/fetchOIDCUser")
    Call<ConsumerAccountResult> getGoolgeLoginDetails(@Header("token") String token, @Body GoogleLoginRequest request);

    /**
     * Search, favourites list and favourites toggle below all share ApplicationsRequest and
     * ApplicationsResponse, so one request type serves three endpoints.
     */
    @POST("/consumer/api/core/applications/search")
    Call<ApplicationsResponse> getvPubs(@Header("token") String token, @Body ApplicationsRequest request);

    @POST("/consumer/api/core/favourites")
    Call<ApplicationsResponse> getFavs(@Header("token") String token, @Body ApplicationsRequest request);

    /**
     * Adds or removes a favourite in one call; the body decides which.
     */
    @POST("/consumer/api/core/favourites/addOrRemove")
    Call<ApplicationsResponse> addOrRemoveFavs(@Header("token") String token, @Body ApplicationsRequest request);

    /**
     * Fetches one channel, unlike the list endpoint below that returns ChannelsResponse.
     */
    @POST("/consumer/api/core/channels/channel")
    Call<ChannelResponse> getChannelById(@Header("token") String token, @Body ChannelRequest request);

    /**
     * Only this method pins Accept and Content-Type to JSON; the others send the content type set
     * by the Gson converter.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("/consumer/api/core/channels/list")
    Call<ChannelsResponse> getChannels(@Header("token") String token, @Body ChannelsRequest request);

    /**
     * Organizations come from the business search path with a BusinessRequest body.
     */
    @POST("/consumer/api/core/business/search")
    Call<BusinessListResult> getOrganizations(@Header("token") String token, @Body BusinessRequest request);

    /**
     * Procedure search; the next method searches the content inside procedures.
     */
    @POST("/consumer/api/core/procedure/search")
    Call<ProcedureSearchResponse> getProcedures(@Header("token") String token, @Body ProcedureSearchReq request);

    @POST("/consumer/api/core/procedure/content/search")
    Call<ProcedureContentSearchRes> getProcedureItems(@Header("token") String token, @Body ProcedureContentSearchReq request);

    /**
     * Playlist search; the next method searches items within playlists.
     */
    @POST("/consumer/api/core/playlist/search")
    Call<PlayListSearchResponse> getSearchPlayLists(@Header("token") String token, @Body PlayListSearchRequest request);

    @POST("/consumer/api/core/playlist/content/search")
    Call<PlayListItemSearchResponse> getSearchPlayListItems(@Header("token") String token, @Body PlayListItemSearchRequest playListItemSearchRequest);

    /**
     * Attachment search; removal below parses its reply into this same response type.
     */
    @POST("/consumer/api/core/attachment/search")
    Call<AttachmentsSearchResponse> getSearchedAttachments(@Header("token") String token, @Body AttachmentSearchRequest request);

    /**
     * The only GET: the id goes in the query string and the raw ResponseBody is returned unparsed,
     * so the caller must read and close it.
     */
    @GET("/consumer/api/core/attachment")
    Call<ResponseBody> viewAttachments(@Header("token") String token, @Query("id") long id);

    @POST("/consumer/api/core/attachment/removeAttachment")
    Call<AttachmentsSearchResponse> removeAttachments(@Header("token") String token, @Body DeleteAttachmentsRequest request);

    /**
     * Adds attachments from an AddAttachmentsRequest body and parses AddAttachmentsResponse.
     */
    @POST("/consumer/api/core/attachment/addAttachment")
    Call<AddAttachmentsResponse> addAttachments(@Header("token") String token, @Body AddAttachmentsRequest body);

    /**
     * Adds or removes content in a playlist; modify below changes the playlists themselves.
     */
    @POST("/consumer/api/core/playlist/addOrRemoveContent")
    Call<AddOrRemovePlaylistResponse> addOrRemovePlayList(@Header("token") String token, @Body AddOrRemovePlaylistRequest request);

    @POST("/consumer/api/core/playlist/modify")
    Call<PlayListUpdateResponse> updatePlayLists(@Header("token") String token, @Body PlayListUpdateRequest request);

    /**
     * Modifies playlist content entries rather than the playlists.
     */
    @POST("/consumer/api/core/playlist/content/modify")
    Call<PlayListContentModifyResponse> modifyPlayListItem(@Header("token") String token, @Body PlayListContentModifyRequest request);

    /**
     * Both this and the next method post to the same addContent path; only the body type, single
     * or multiple procedures, differs.
     */
    @POST("/consumer/api/core/procedure/addContent")
    Call<AddToProcedureRes> addToSingleProcedure(@Header("token") String token, @Body AddToSingleProcReq addToProReq);

    @POST("/consumer/api/core/procedure/addContent")
    Call<AddToProcedureRes> addToMultiProcedures(@Header("token") String token, @Body AddToMultiProcReq addToProReq);

    /**
     * Procedure modify; content modify below reuses ProcedureContentSearchRes as its reply type.
     */
    @POST("/consumer/api/core/procedure/modify")
    Call<ProcedureModifyRes> modifyProcedures(@Header("token") String token, @Body ProcedureModifyReq modifyProReq);

    @POST("/consumer/api/core/procedure/content/modify")
    Call<ProcedureContentSearchRes> modifyProcedureItems(@Header("token") String token, @Body ProcedureContentModifyReq modifyProReq);
}
