/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit builds the implementation at
 * runtime, turns each method's annotations into a request, and converts the reply into the
 * declared type. Every method except getFromUrl wraps its payload in ApiResponse of a model type,
 * so one converter setup serves them all. Query arguments go into the URL, and @Body arguments are
 * serialized by the converter registered on the Retrofit instance. No state lives here; callers
 * choose threading and lifetime through the Observable or Call they get back.
 */
package app.network.api;

import com.obrirel.telnorix.model.AutoReplyBean;
import com.obrirel.telnorix.model.FeedbackInfo;
import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.MainVideoListResponse;
import com.obrirel.telnorix.model.NearbyListResponse;
import com.obrirel.telnorix.model.PrizeWheelResponse;
import com.obrirel.telnorix.model.RankResponse;
import com.obrirel.telnorix.model.SendGiftResponse;
import com.obrirel.telnorix.model.SendMsgResponse;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UPIResponse;
import com.obrirel.telnorix.model.UPIVerifyResponse;
import com.obrirel.telnorix.model.UPIlinkBean;
import com.obrirel.telnorix.model.UnReadResponse;
import com.obrirel.telnorix.model.UnlockVideoModel;
import com.obrirel.telnorix.model.UpdateInfo;
import com.obrirel.telnorix.model.UploadDataBean;
import com.obrirel.telnorix.model.UploadInfo;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.model.UserVideoListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.VerifyResponse;
import com.obrirel.telnorix.model.VerifySubscribeResponse;
import com.obrirel.telnorix.model.VideoInfo;
import com.obrirel.telnorix.model.bean.CommentsData;
import com.obrirel.telnorix.model.bean.PaypallinkBean;
import com.obrirel.telnorix.model.bean.PaytmlinkBean;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.model.bean.TranslateAudioBean;
import com.obrirel.telnorix.model.bean.TranslateTextBean;
import com.obrirel.telnorix.model.response.BlockListResponse;
import com.obrirel.telnorix.model.response.CallsRecordResponse;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.model.response.CheckInConfigResponse;
import com.obrirel.telnorix.model.response.ContactResponse;
import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.CustomeConfigResponse;
import com.obrirel.telnorix.model.response.DiamondGPStoreResponse;
import com.obrirel.telnorix.model.response.EvaluateConfigResponse;
import com.obrirel.telnorix.model.response.GPSubscriptionResponse;
import com.obrirel.telnorix.model.response.HomePageGiftResponse;
import com.obrirel.telnorix.model.response.HostIncomeResponse;
import com.obrirel.telnorix.model.response.LanguageListResponse;
import com.obrirel.telnorix.model.response.LoginInfo;
import com.obrirel.telnorix.model.response.MatchHostResponse;
import com.obrirel.telnorix.model.response.MessageResponse;
import com.obrirel.telnorix.model.response.MoneyDetailResponse;
import com.obrirel.telnorix.model.response.OfficialResponse;
import com.obrirel.telnorix.model.response.PayOrderPatchResponse;
import com.obrirel.telnorix.model.response.PaypalResponse;
import com.obrirel.telnorix.model.response.PaytmResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.model.response.PremiumItemResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

import app.data.entity.LoginUser;
import app.core.network.api.response.ApiResponse;
import app.main.module.net.result.UploadResult;

/**
 * Retrofit endpoint definitions. Paths starting with "/" resolve against the host of the base URL
 * and drop any path the base URL carries. Every method not returning Call needs a call adapter for
 * Observable to be registered on the Retrofit instance, or creating the service fails for that
 * method.
 */
public interface ApiService {

    /**
     * Sent as a bare GET with no query string; the UpdateInfo payload comes back inside the
     * ApiResponse envelope.
     */
    @GET("/sundry/check_update")
    Observable<ApiResponse<UpdateInfo>> checkUpdate();

    /**
     * Retrofit leaves a String query parameter out of the URL when its argument is null, so
     * follow(null) requests /user/follow/add with no aid; int parameters elsewhere in this
     * interface are always sent.
     */
    @GET("/user/follow/add")
    Observable<ApiResponse<UploadResult>> follow(@Query("aid") String aid);

    @GET("/sundry/jasmin/config")
    Observable<ApiResponse<CustomeConfigResponse>> getConfig();

    /**
     * 获取个人信息
     */
    @GET("/user/me")
    Observable<ApiResponse<PersonalInfoResponse>> getMyInfo();

    @GET("/message/unread/get")
    Observable<ApiResponse<UnReadResponse>> getUnread();

    /**
     * Only the server request is made here; the method itself touches no stored login state on the
     * device.
     */
    @GET("/user/logout")
    Observable<ApiResponse<UploadResult>> logout();

    /**
     * startMatch and endRandomCall share the /match/random_call prefix, while cancelMatch lives
     * under /chat and takes an aid.
     */
    @GET("/match/random_call/start")
    Observable<ApiResponse<UploadResult>> startMatch();

    @POST("/sundry/upload/fcm_token")
    Observable<ApiResponse<UploadResult>> uploadPushToken(@Body UploadDataBean bean);

    @GET("/sundry/custom_id")
    Observable<ApiResponse<CustomIdResponse>> getCustomId();

    /**
     * page is a primitive int, so it is always present; getFollowingList(2) requests
     * /user/list/following?page=2.
     */
    @GET("/user/list/following")
    Observable<ApiResponse<UserListResponse>> getFollowingList(@Query("page") int page);

    /**
     * The Java parameter is named uid but fills the aid query key, so getUserProfile("42")
     * requests /user/profile3?aid=42.
     */
    @GET("/user/profile3")
    Observable<ApiResponse<UserInfoResponse>> getUserProfile(@Query("aid") String uid);

    /**
     * The url argument travels in the query string and Retrofit percent-encodes it, so characters
     * such as & or spaces in a link do not split into extra parameters.
     */
    @GET("/video/add")
    Observable<ApiResponse<UploadResult>> addVideo(@Query("url") String url);

    @POST("/user/update/reply")
    Observable<ApiResponse<UploadResult>> updateAutoReply(@Body AutoReplyBean bean);

    @POST("/user/update")
    Observable<ApiResponse<UploadResult>> updateUserInfo(@Body UploadInfo request);

    @POST("/chat/upload/evaluate")
    Observable<ApiResponse<UploadResult>> uploadEvaluate(@Body CommentsData commentsData);

    /**
     * Every blocker action goes through this one endpoint; the server decides what each act_type
     * value means.
     */
    @GET("/user/handle/blocker")
    Observable<ApiResponse<UploadResult>> handleBlacker(@Query("aid") String aid, @Query("act_type") int action);

    /**
     * Retrofit adds query parameters in declaration order, so chatStart("7", 1, "x", 0) builds
     * /chat/start?aid=7&call_type=1&index_id=x&from_type=0; a null index_id is dropped from the
     * URL.
     */
    @GET("/chat/start")
    Observable<ApiResponse<VChatMsg>> chatStart(@Query("aid") String aid, @Query("call_type") int call_type,
                                             @Query("index_id") String index_id,
                                             @Query("from_type") int from_type);

    @GET("/match/random_call/list")
    Observable<ApiResponse<UserListResponse>> getRandomCallList();

    /**
     * getGiftList and getBackpackGifts both return GiftSystemResponse, so the same parsing code
     * reads both lists.
     */
    @GET("/gift/list")
    Observable<ApiResponse<GiftSystemResponse>> getGiftList();

    @GET("/message/list/get")
    Observable<ApiResponse<MessageResponse>> getMessageList(@Query("page") int page);

    /**
     * day is passed through as an unparsed string; getChatCount uses the same key and the same
     * HostIncomeResponse type on a different path.
     */
    @GET("/user/host/bill")
    Observable<ApiResponse<HostIncomeResponse>> getHostBill(@Query("day") String day);

    /**
     * page comes before aid in the query string because parameters follow declaration order.
     */
    @GET("/message/record/get")
    Observable<ApiResponse<ChatHistoryResponse>> getChatHistory(@Query("page") int page, @Query("aid") String aid);

    /**
     * This path has no leading slash, so unlike the rest it resolves against the full base URL and
     * keeps the path segment the base URL ends with. With a base URL whose path is /api/, it
     * requests /api/video/info.
     */
    @GET("video/info")
    Observable<ApiResponse<VideoInfo>> getVideoInfo(@Query("vid") String vid);

    /**
     * Blocking variant of {@link #verifyMembership(String)}.
     */
    @POST("/pay/member/verify")
    Call<ApiResponse<VerifySubscribeResponse>> verifyMembershipCall(@Body String purchase);

    @GET("/pay/goods/list")
    Observable<ApiResponse<DiamondGPStoreResponse>> getDiamondGoods();

    /**
     * This uses the same endpoint and body as verifyMembershipCall. This form goes through the
     * Observable call adapter, while the Call form runs through execute or enqueue and needs no
     * adapter. With a String body, the bytes sent depend on the converter: a scalars converter
     * sends the text as-is, while a JSON converter encodes it as a quoted JSON string.
     */
    @POST("/pay/member/verify")
    Observable<ApiResponse<VerifySubscribeResponse>> verifyMembership(@Body String purchase);

    @GET("/chat/list/user")
    Observable<ApiResponse<UserListResponse>> getChatUserList(@Query("page") int page);

    /**
     * clearUnread and deleteMessageList act per user aid, while deleteChatRecord targets a single
     * message through mid.
     */
    @GET("/message/unread/clear")
    Observable<ApiResponse<UploadResult>> clearUnread(@Query("aid") String aid);

    @GET("/message/record/del")
    Observable<ApiResponse<UploadResult>> deleteChatRecord(@Query("mid") String mid);

    /**
     * The setting toggles take an int value that is always sent; in setRandomCall the parameter
     * named accept fills the random_call key.
     */
    @GET("/setting/accept_talk")
    Observable<ApiResponse<UploadResult>> setAcceptTalk(@Query("accept_talk") int accept);

    /**
     * Blocking variant of {@link #verifySubscribe(String)}.
     */
    @POST("/pay/ggp/verify")
    Call<ApiResponse<VerifyResponse>> verifySubscribeCall(@Body String purchase);

    @GET("/chat/match_cancel")
    Observable<ApiResponse<UploadResult>> cancelMatch(@Query("aid") String aid);

    /**
     * The result is LoginUser, an app entity rather than a model response class, carried in the
     * same ApiResponse envelope.
     */
    @POST("/user/login")
    Observable<ApiResponse<LoginUser>> login(@Body LoginInfo request);

    @GET
    Observable<ResponseBody> getFromUrl(@Url String url);

    /**
     * order_id is dropped from the URL when null; order_type is always sent as an int.
     */
    @GET("/pay/order/patch")
    Observable<ApiResponse<PayOrderPatchResponse>> patchPayOrder(@Query("order_id") String order_id, @Query("order_type") int order_type);

    @GET("/user/follow/cancel")
    Observable<ApiResponse<UploadResult>> cancelFollow(@Query("aid") String aid);

    @GET("/sundry/prize_wheel/start")
    Observable<ApiResponse<PrizeWheelResponse>> startPrizeWheel();

    @GET("/sundry/sign_in/config")
    Observable<ApiResponse<CheckInConfigResponse>> getSignInConfig();

    @GET("/match/random_call/end")
    Observable<ApiResponse<UploadResult>> endRandomCall();

    @GET("/chat/record")
    Observable<ApiResponse<CallsRecordResponse>> getCallsRecord(@Query("page") int page);

    /**
     * when is passed as a free string, exactly as given.
     */
    @GET("/user/rank")
    Observable<ApiResponse<RankResponse>> getRankList(@Query("board") int board, @Query("when") String when);

    @GET("/gift/backpack")
    Observable<ApiResponse<GiftSystemResponse>> getBackpackGifts();

    @GET("/user/block/list")
    Observable<ApiResponse<BlockListResponse>> getBlockList();

    @GET("/sundry/sign_in/start")
    Observable<ApiResponse<UploadResult>> startSignIn();

    @GET("/setting/accept_voice")
    Observable<ApiResponse<UploadResult>> setAcceptVoice(@Query("accept_voice") int accept);

    @GET("/java_user/greeting_to_host")
    Observable<ApiResponse<UploadResult>> sendGreetingToHost(@Query("aid") String aid);

    @GET("/official/list")
    Observable<ApiResponse<OfficialResponse>> getOfficialList(@Query("page") int page);

    @GET("/chat/evaluate/config")
    Observable<ApiResponse<EvaluateConfigResponse>> getEvaluateConfig(@Query("cid") String cid);

    @GET("/setting/random/call")
    Observable<ApiResponse<UploadResult>> setRandomCall(@Query("random_call") int accept);

    @GET("/video/upload/daily_video")
    Observable<ApiResponse<UploadResult>> uploadDailyVideo(@Query("video_url") String url);

    @GET("/user/statement")
    Observable<ApiResponse<MoneyDetailResponse>> getMoneyDetail(@Query("page") int page);

    /**
     * This is the Observable twin of verifySubscribeCall on /pay/ggp/verify. Note the type names
     * cross over: verifySubscribe returns VerifyResponse, while verifyMembership returns
     * VerifySubscribeResponse.
     */
    @POST("/pay/ggp/verify")
    Observable<ApiResponse<VerifyResponse>> verifySubscribe(@Body String purchase);

    @GET("/user/list/fans")
    Observable<ApiResponse<UserListResponse>> getFansList(@Query("page") int page);

    /**
     * Both list_sign and page are primitive ints, so both always appear in the query string.
     */
    @GET("/java_user/host_nearby_list")
    Observable<ApiResponse<NearbyListResponse>> getNearbyHosts(@Query("list_sign") int sign, @Query("page") int page);

    @GET("/user/reply/data")
    Observable<ApiResponse<AutoReplyBean>> getAutoReplyData();

    @GET("/user/chat/count")
    Observable<ApiResponse<HostIncomeResponse>> getChatCount(@Query("day") String day);

    @GET("/video/delete")
    Observable<ApiResponse<UploadResult>> deleteVideo(@Query("vid") String vid);

    /**
     * The POST methods from here on take a bean that the converter serializes into the request
     * body.
     */
    @POST("/user/feedback")
    Observable<ApiResponse<UploadResult>> submitFeedback(@Body FeedbackInfo request);

    @POST("/pay/upi/payment")
    Observable<ApiResponse<UPIResponse>> createUpiPayment(@Body UPIlinkBean request);

    @POST("/video/pay")
    Observable<ApiResponse<UploadResult>> payToUnlockVideo(@Body UnlockVideoModel request);

    @POST("/pay/paypal/payment")
    Observable<ApiResponse<PaypalResponse>> createPaypalPayment(@Body PaypallinkBean request);

    @POST("/pay/paytm/payment")
    Observable<ApiResponse<PaytmResponse>> createPaytmPayment(@Body PaytmlinkBean request);

    /**
     * /message/send
     */
    @POST("/message/send")
    Observable<ApiResponse<SendMsgResponse>> sendMessage(@Body SendTextBean bean);

    /**
     * Both translation calls return TranslateTextResponse, so audio and text results are read
     * through the same type.
     */
    @POST("/java_web/translation/translate_audio")
    Observable<ApiResponse<TranslateTextResponse>> translateAudio(@Body TranslateAudioBean request);

    @POST("/java_web/translation/translate_text")
    Observable<ApiResponse<TranslateTextResponse>> translateText(@Body TranslateTextBean request);

    @GET("/video/profile")
    Observable<ApiResponse<UserVideoListResponse>> getUserVideos(@Query("aid") String aid, @Query("page") int page);

    /**
     * uid and vid are dropped when null, while mode is always sent.
     */
    @GET("/video/like")
    Observable<ApiResponse<UploadResult>> likeVideo(@Query("uid") String uid, @Query("vid") String vid,
                                                 @Query("mode") int mode);

    /**
     * The Java parameter aid fills the reported_uid key, and uid fills uid. Free-text content is
     * percent-encoded, so spaces and & survive the trip.
     */
    @GET("/java_web/report/report_user")
    Observable<ApiResponse<UploadResult>> reportUser(@Query("uid") String uid,
                                                  @Query("reported_uid") String aid, @Query("report_content") String content);

    @GET("/user/man/users")
    Observable<ApiResponse<UserListResponse>> getManUsers(@Query("model") int model, @Query("page") int page);

    /**
     * A null key omits the parameter entirely, while an empty string sends key= with no value.
     */
    @GET("/user/search")
    Observable<ApiResponse<UserListResponse>> searchUsers(@Query("key") String key, @Query("page") int page);

    @GET("/chat/invalid/request")
    Observable<ApiResponse<UploadResult>> getInvalidRequests();

    @GET("/sundry/custom_info")
    Observable<ApiResponse<ContactResponse>> getCustomInfo();

    @GET("/message/list/del")
    Observable<ApiResponse<UploadResult>> deleteMessageList(@Query("aid") String aid);

    @GET("/pay/premium_user/product")
    Observable<ApiResponse<PremiumItemResponse>> getPremiumProducts();

    @GET("/sundry/translate/lang")
    Observable<ApiResponse<UploadResult>> setTranslateLang(@Query("lang_id") String id);

    @GET("/pay/member/product")
    Observable<ApiResponse<GPSubscriptionResponse>> getMemberProducts();

    /**
     * This list pages by the last aid already seen rather than by page number; a null lastAid
     * leaves the parameter out.
     */
    @GET("/chat/host/recommend")
    Observable<ApiResponse<UserListResponse>> getRecommendedHosts(@Query("last_aid") String lastAid);

    @GET("/video/list2")
    Observable<ApiResponse<MainVideoListResponse>> getVideoList(@Query("page") int page);

    @GET("/pay/premium_user/buy")
    Observable<ApiResponse<UploadResult>> buyPremiumUser(@Query("pid") String pid);

    /**
     * The body is a caller-built String, so its format is entirely up to the caller; the same
     * converter caveat as the verify calls applies.
     */
    @POST("/gift/send")
    Observable<ApiResponse<SendGiftResponse>> sendGift(@Body String request);

    @GET("/chat/match")
    Observable<ApiResponse<MatchHostResponse>> matchHost();

    @GET("/gift/profile")
    Observable<ApiResponse<HomePageGiftResponse>> getGiftProfile(@Query("aid") String aid);

    @GET("/sundry/translate/lang_list")
    Observable<ApiResponse<LanguageListResponse>> getLanguageList();

    @GET("/chat/list/explore")
    Observable<ApiResponse<UserListResponse>> getExploreList(@Query("page") int page);

    @GET("/chat/list/hot")
    Observable<ApiResponse<UserListResponse>> getHotList(@Query("model") int model, @Query("page") int page);

    /**
     * This key is camelCase orderId, unlike the order_id used by patchPayOrder; a null value is
     * dropped from the URL.
     */
    @GET("/pay/upi/verify")
    Observable<ApiResponse<UPIVerifyResponse>> verifyUpiPayment(@Query("orderId") String orderId);
}
