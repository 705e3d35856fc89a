/*
 * Builds and sends the app's server requests. Each public method packs its arguments into a
 * string-to-string ArrayMap and passes it to the matching IGameService method. It then enqueues
 * the resulting Call asynchronously with the caller's BaseCallback and returns that Call. Each
 * request uses exactly one of two styles: the map is either passed through
 * RequestSigner.signParams, or sent unsigned with the token saved in AppPrefs. Most requests also
 * add the current user id from App.getUid(). All requests share one gameService, built once when
 * getInstance first creates the singleton.
 */
package com.tortenex.wanya.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.tortenex.wanya.app.App;
import com.tortenex.wanya.bean.ArticleDetailsBean;
import com.tortenex.wanya.bean.CheckOldPhoneBean;
import com.tortenex.wanya.bean.ChooseLabelBean;
import com.tortenex.wanya.bean.CircleDetailsBean;
import com.tortenex.wanya.bean.CircleLabelBean;
import com.tortenex.wanya.bean.CircleMineBean;
import com.tortenex.wanya.bean.CommunityArticleBean;
import com.tortenex.wanya.bean.CommunityFollowArticleBean;
import com.tortenex.wanya.bean.CommunityMySubscribeBean;
import com.tortenex.wanya.bean.ExchangeCenterBean;
import com.tortenex.wanya.bean.ExchangeDetailBean;
import com.tortenex.wanya.bean.ExchangeRecordBean;
import com.tortenex.wanya.bean.FollowListBean;
import com.tortenex.wanya.bean.HotSearchBean;
import com.tortenex.wanya.bean.LoginEntity;
import com.tortenex.wanya.bean.MsgListBean;
import com.tortenex.wanya.bean.MySubscribeBean;
import com.tortenex.wanya.bean.PollBean;
import com.tortenex.wanya.bean.ResponseData;
import com.tortenex.wanya.bean.ScreenLabelBean;
import com.tortenex.wanya.bean.SearchResultBean;
import com.tortenex.wanya.bean.SubscribeArticleBean;
import com.tortenex.wanya.bean.SubscribeManageBean;
import com.tortenex.wanya.bean.UserInfoBean;
import com.tortenex.wanya.bean.UserListBean;
import com.tortenex.wanya.bean.VersionBean;
import com.tortenex.wanya.util.AppInfoUtil;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.ChannelUtil;
import com.tortenex.wanya.util.RequestSigner;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Stays null until the first getInstance call, then holds the one shared client.
     */
    private static ApiClient instance;
    /**
     * Always the application context, so the singleton does not hold on to an Activity passed in
     * by a caller.
     */
    private final Context context;
    /**
     * A client built by getHttpClient from RetrofitManager's base client; it is a separate object
     * from the client the Retrofit instance sends requests with.
     */
    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;
    /**
     * Retrofit-generated implementation of IGameService; every request in this class goes through
     * it.
     */
    private final IGameService gameService;

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists,
     * and the inner test under the class lock keeps two racing threads from both constructing. The
     * context argument only matters on the first call; later calls ignore it.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Both RetrofitManager lookups return the same singleton. Because that Retrofit instance is
     * built with validateEagerly, create checks every IGameService method right here, so a badly
     * declared service method throws from the first getInstance call rather than when that request
     * is made.
     */
    private ApiClient(Context context) {
        this.context = context;
        this.okHttpClient = RetrofitManager.getInstance(this.context).getHttpClient();
        this.retrofit = RetrofitManager.getInstance(this.context).getRetrofit();
        this.gameService = this.retrofit.create(IGameService.class);
    }

    /**
     * 登录注册
     */
    public Call login(final String phone, String sms_code, String password, String oauth_token, int type, String openid, String unionid, String gender, BaseCallback<LoginEntity> callback) {
        // Argument names differ from the keys sent: sms_code goes as code, password as pwd and
        // oauth_token as account. The channel (tune) and the installed version code are added from
        // the app itself, and ints become decimal strings, so type 2 is sent as "2". The whole map
        // is signed before sending.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("tune", ChannelUtil.getChannel(context));
        arrayMap.put("phone", phone);
        arrayMap.put("code", sms_code);
        arrayMap.put("pwd", password);
        arrayMap.put("account", oauth_token);
        arrayMap.put("type", type + "");
        arrayMap.put("version", AppInfoUtil.getVersionCode(context) + "");
        arrayMap.put("openid", openid);
        arrayMap.put("unionid", unionid);
        arrayMap.put("gender", gender);
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call<ResponseData<LoginEntity>> call = gameService.login(params);
        // The request is already running when the Call is returned; the outcome reaches only the
        // callback, and the returned Call is useful to the caller for cancelling.
        call.enqueue(callback);
        return call;
    }

    /**
     * 发送验证码
     */
    public Call sendSms(final String phone, String type, BaseCallback callback) {
        // Signed request with only the phone number and the caller's type string; the callback is
        // raw, so the response is not bound to a bean type.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("phone", phone);
        arrayMap.put("type", type);
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.sendMsg(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取推荐标签
     */
    public Call getChooseLabel(BaseCallback<ChooseLabelBean> callback) {
        // Even with no parameters, the empty map still goes through signParams, keeping this
        // request in the signed style.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call<ResponseData<ChooseLabelBean>> call = gameService.getChooseLabel(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取订阅管理
     */
    public Call getSubscribeManage(String label_id, BaseCallback<SubscribeManageBean> callback) {
        // Unsigned style: the saved token and current uid identify the user, and label_id is
        // passed through as given.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("label_id", label_id);  //标签ID
        Call<ResponseData<SubscribeManageBean>> call = gameService.getSubscribeManage(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 我的订阅
     */
    public Call getMySubscribe(String label_id, BaseCallback<MySubscribeBean> callback) {
        // Same keys and style as getSubscribeManage, sent to a different service method and parsed
        // as MySubscribeBean.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("label_id", label_id);  //标签ID
        Call<ResponseData<MySubscribeBean>> call = gameService.getMySubscribe(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取订阅文章
     */
    public Call getSubscribeArticle(int label_id, int page, String ids, BaseCallback<SubscribeArticleBean> callback) {
        // The label id travels under the key id, not label_id. page and the caller-built ids
        // string drive paging.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("id", label_id + "");  //标签ID
        arrayMap.put("page", page + "");  //页数
        arrayMap.put("ids", ids);
        Call<ResponseData<SubscribeArticleBean>> call = gameService.getSubscribeArticle(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取我关注圈子文章列表
     */
    public Call getCommunityFollowArticle(int page, String ids, BaseCallback<CommunityFollowArticleBean> callback) {
        // Like getSubscribeArticle without a label: the feed is paged only by page and the ids
        // string.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("page", page + "");  //页数
        arrayMap.put("ids", ids);
        Call<ResponseData<CommunityFollowArticleBean>> call = gameService.getCommunityFollowArticle(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 社区发现-获取我的订阅
     */
    public Call getCommunityMySubscribe(BaseCallback<CommunityMySubscribeBean> callback) {
        // Only the token is sent; no uid is added.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());  //token校验码
        Call<ResponseData<CommunityMySubscribeBean>> call = gameService.getCommunityMySubscribe(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取社区发现文章
     */
    public Call getCommunityArticle(int type_order, int content_order, int label_id, int page, String ids, BaseCallback<CommunityArticleBean> callback) {
        // The label id travels under id, as in getSubscribeArticle. The two ordering ints are sent
        // as decimal strings next to the paging fields.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());  //token校验码
        arrayMap.put("page", page + "");  //页数
        arrayMap.put("ids", ids);
        arrayMap.put("id", label_id + "");  //标签ID
        arrayMap.put("typr_order", type_order + "");
        arrayMap.put("content_order", content_order + "");
        Call<ResponseData<CommunityArticleBean>> call = gameService.getCommunityArticle(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 圈子订阅
     */
    public Call setCircleFollow(int id, BaseCallback callback) {
        // Signed; the circle id is stringified and paired with the current uid.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", id + "");
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setCircleFollow(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 社区热门获取筛选
     */
    public Call getScreenLabel(BaseCallback<ScreenLabelBean> callback) {
        // Unsigned, with only the token and no paging.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        Call<ResponseData<ScreenLabelBean>> call = gameService.getScreenLabel(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 圈子热门获取文章
     */
    public Call getCircleRecommend(int id, int order, BaseCallback<CircleMineBean> callback) {
        // id is the circle id; order is stringified, so 1 is sent as "1".
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("id", id + "");  //圈子ID
        arrayMap.put("order", order + "");
        Call<ResponseData<CircleMineBean>> call = gameService.getCircleRecommend(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 发布文章、视频
     */
    public Call setRelease(int video_time, String circle_id, final int type, String content, String title, String img_url, String video_url, String label_id, String audio_url, String audio_title, String audio_time, String link_url, String link_title, BaseCallback callback) {
        // Every media and link field is put into the map whether or not this post uses it, so the
        // unused ones go in as whatever the caller passes, null included. type and video_time are
        // the only ints and are stringified before signing.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("circle_id", circle_id);
        arrayMap.put("label_id", label_id);
        arrayMap.put("type", type + "");
        arrayMap.put("content", content);
        arrayMap.put("title", title);
        arrayMap.put("img_url", img_url);
        arrayMap.put("video_url", video_url);
        arrayMap.put("uid", App.getUid());
        arrayMap.put("video_time", video_time + "");
        arrayMap.put("audio_url", audio_url);
        arrayMap.put("audio_title", audio_title);
        arrayMap.put("audio_time", audio_time);
        arrayMap.put("link_url", link_url);
        arrayMap.put("link_title", link_title);
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setRelease(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 圈子信息
     */
    public Call getCircleDetails(int id, BaseCallback<CircleDetailsBean> callback) {
        // Unsigned lookup of one circle by its stringified id, for the current user.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("id", id + "");
        arrayMap.put("uid", App.getUid());
        Call<ResponseData<CircleDetailsBean>> call = gameService.getCircleDetails(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取圈子文章列表
     */
    public Call getCircleArticle(int label_id, int type_order, int content_order, int circle_id, int page, String ids, BaseCallback<CommunityArticleBean> callback) {
        // Unlike getCommunityArticle, id here carries the circle id, and the label travels under
        // its own label_id key. The ordering and paging fields match that method.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("page", page + "");  //页数
        arrayMap.put("ids", ids);
        arrayMap.put("id", circle_id + "");  //圈子ID
        arrayMap.put("label_id", label_id + "");  //标签ID
        arrayMap.put("typr_order", type_order + "");
        arrayMap.put("content_order", content_order + "");
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());  //token校验码
        Call<ResponseData<CommunityArticleBean>> call = gameService.getCircleArticle(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取用户信息
     */
    public Call getUserInfo(String uid, BaseCallback<UserInfoBean> callback) {
        // The uid argument is sent, not App.getUid(), so the profile requested is the one the
        // caller names.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", uid);
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        Call<ResponseData<UserInfoBean>> call = gameService.getUserInfo(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取用户列表
     */
    public Call getUserList(String uid, int type, int page, BaseCallback<UserListBean> callback) {
        // Two user ids travel together: uid is always the current user, while the uid argument is
        // sent as select_uid.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("select_uid", uid);
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("page", page + "");
        arrayMap.put("type", type + "");
        Call<ResponseData<UserListBean>> call = gameService.getUserList(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 修改密码
     */
    public Call changePassword(String code, String pwd, BaseCallback callback) {
        // Signed; sends the SMS code and the new password with the current uid.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("code", code);
        arrayMap.put("pwd", pwd);
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.changePassword(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 验证旧手机
     */
    public Call checkOldPhone(final String code, String phone, BaseCallback<CheckOldPhoneBean> callback) {
        // Signed and without a uid; the reply is parsed into CheckOldPhoneBean.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("code", code);
        arrayMap.put("phone", phone);
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call<ResponseData<CheckOldPhoneBean>> call = gameService.checkOldPhone(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 更换手机
     */
    public Call changePhone(String sms_code, String phone_new, String sign, BaseCallback callback) {
        // The sign argument is put into the map as an ordinary field before signParams runs; the
        // new number goes under phone.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("code", sms_code);  //验证码
        arrayMap.put("phone", phone_new);  //手机号
        arrayMap.put("sign", sign);
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.changePhone(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 修改用户信息
     */
    public Call changeData(String value, int type, BaseCallback callback) {
        // One request for any profile field: type chooses the field and value is its new content,
        // both sent as strings.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("value", value);  //对应的值
        arrayMap.put("type", type + "");
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.changeData(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 忘记密码
     */
    public Call forgetPassword(String code, String phone, String pwd, BaseCallback callback) {
        // No uid is added; the account is named by phone together with the SMS code.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("code", code);
        arrayMap.put("phone", phone);
        arrayMap.put("pwd", pwd);
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.forgetPassword(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 搜索
     */
    public Call getSearchResult(int type, int page, String ids, String key, BaseCallback<SearchResultBean> callback) {
        // key carries the search text and type the search category; page and ids page the results
        // as in the feed requests.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("type", type + "");  //搜索类型
        arrayMap.put("page", page + "");
        arrayMap.put("ids", ids);
        arrayMap.put("key", key);  //搜索内容
        arrayMap.put("uid", App.getUid());
        Call<ResponseData<SearchResultBean>> call = gameService.getSearchResult(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取圈子标签
     */
    public Call getCircleLabel(String id, BaseCallback<CircleLabelBean> callback) {
        // The id argument is already a String and is sent unchanged.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("id", id);
        Call<ResponseData<CircleLabelBean>> call = gameService.getCircleLabel(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取热搜
     */
    public Call getHotSearch(BaseCallback<HotSearchBean> callback) {
        // Unsigned, with only the token.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        Call<ResponseData<HotSearchBean>> call = gameService.getHotSearch(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 文章详情
     */
    public Call getArticleDetails(int id, int page, BaseCallback<ArticleDetailsBean> callback) {
        // id is the article id; page is sent with it, so the details response is paged too.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("id", id + "");  //文章ID
        arrayMap.put("page", page + "");  //页数
        arrayMap.put("uid", App.getUid());
        Call<ResponseData<ArticleDetailsBean>> call = gameService.getArticleDetails(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 用户关注
     */
    public Call setUserFollow(String uid, BaseCallback callback) {
        // The argument is the user to follow and goes under follow_uid; uid is always the current
        // user.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());  //当前用户ID
        arrayMap.put("follow_uid", uid);  //关注用户ID
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setUserFollow(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 评论，回复
     */
    public Call setReply(String father_id, String be_uid, String content, final int id, String video_url, String img_url, BaseCallback callback) {
        // father_id and be_uid pass through as given; id is the only int and is stringified. The
        // image and video URLs are put in even when they are empty or null.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("father_id", father_id);
        arrayMap.put("be_uid", be_uid);
        arrayMap.put("content", content);
        arrayMap.put("img_url", img_url);
        arrayMap.put("video_url", video_url);
        arrayMap.put("id", id + "");
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setReply(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 消息列表
     */
    public Call getMsgList(int type, int page, BaseCallback<MsgListBean> callback) {
        // type chooses the message list and page the page, both as decimal strings.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("type", type + "");
        arrayMap.put("page", page + "");  //分页
        arrayMap.put("uid", App.getUid());
        Call<ResponseData<MsgListBean>> call = gameService.getMsgList(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 标记消息已读
     */
    public Call setMsgRead(int type, BaseCallback callback) {
        // Signed; the type is stringified and sent with the current uid.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("type", type + "");
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setMsgRead(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 点赞
     */
    public Call setFabulous(int type, String id, BaseCallback callback) {
        // type and the String id are sent together, so the same request serves every target kind
        // that type can name.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("type", type + "");
        arrayMap.put("id", id);
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setFabulous(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 关注列表\粉丝列表
     */
    public Call getFollowList(String uid, int type, int page, BaseCallback<FollowListBean> callback) {
        // As in getUserInfo, the uid argument is sent as uid in place of App.getUid(); type
        // chooses which list comes back.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("type", type + "");
        arrayMap.put("page", page + "");  //分页
        arrayMap.put("uid", uid);
        Call<ResponseData<FollowListBean>> call = gameService.getFollowList(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 举报
     */
    public Call setReport(String id, BaseCallback callback) {
        // type is fixed to "0"; callers choose only the reported id.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("uid", App.getUid());
        arrayMap.put("type", "0");
        arrayMap.put("id", id);
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setReport(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 小秘书文章详情
     */
    public Call getMsgDetails(int id, BaseCallback<ArticleDetailsBean> callback) {
        // The id argument travels under msg_id, and the reply reuses ArticleDetailsBean.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("msg_id", id + "");
        arrayMap.put("uid", App.getUid());
        Call<ResponseData<ArticleDetailsBean>> call = gameService.getMsgDetails(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取版本更新
     */
    public Call getVersion(BaseCallback<VersionBean> callback) {
        // Sends the channel as tune, the same key login uses, along with the token.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("tune", ChannelUtil.getChannel(context));
        Call<ResponseData<VersionBean>> call = gameService.getVersion(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取问卷调查
     */
    public Call getPoll(BaseCallback<PollBean> callback) {
        // Unsigned, with the token and the current uid.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("uid", App.getUid());
        Call<ResponseData<PollBean>> call = gameService.getPoll(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 绑定手机
     */
    public Call bindPhone(String sms_code, final String phone, BaseCallback callback) {
        // Signed; uses the same code and phone keys as changePhone, but without sign.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("code", sms_code);
        arrayMap.put("phone", phone);
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.bindPhone(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 红点消除
     */
    public Call cancelRedDot(int id, BaseCallback callback) {
        // Unsigned style with the token, the stringified id and the current uid; the callback is
        // raw.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", AppPrefs.getInstance(context).getToken());
        arrayMap.put("id", id + "");
        arrayMap.put("uid", App.getUid());

        Call call = gameService.cancelRedDot(arrayMap);
        call.enqueue(callback);
        return call;
    }

    /**
     * 删除文章
     */
    public Call deleteContent(int id, BaseCallback callback) {
        // The article id goes under articleId.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("articleId", id + "");  //文章ID
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.deleteContent(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取兑换中心
     */
    public Call getExchangeCenter(int page, BaseCallback<ExchangeCenterBean> callback) {
        // Signed, although it only reads a paged list; it sends just page and uid.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("page", page + "");
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call<ResponseData<ExchangeCenterBean>> call = gameService.getExchangeCenter(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取兑换详情
     */
    public Call getExchangeDetail(String id, BaseCallback<ExchangeDetailBean> callback) {
        // Signed; the String id is sent unchanged with the current uid.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", id);
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call<ResponseData<ExchangeDetailBean>> call = gameService.getExchangeDetail(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 确认兑换
     */
    public Call setExchange(String id, BaseCallback callback) {
        // The id argument is sent as product_id.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("product_id", id);
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setExchange(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 填写地址
     */
    public Call setAddress(String realname, String qq, String cellphone, BaseCallback callback) {
        // type is fixed to "4"; realname, qq and cellphone are sent as given.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("type", "4");
        arrayMap.put("uid", App.getUid());
        arrayMap.put("realname", realname);
        arrayMap.put("qq", qq);
        arrayMap.put("cellphone", cellphone);
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setAddress(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取兑换记录
     */
    public Call getExchangeRecord(int page, BaseCallback<ExchangeRecordBean> callback) {
        // Same signed page-plus-uid request as getExchangeCenter, parsed as ExchangeRecordBean.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("page", page + "");
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call<ResponseData<ExchangeRecordBean>> call = gameService.getExchangeRecord(params);
        call.enqueue(callback);
        return call;
    }

    /**
     * 分享
     */
    public Call setShare(int id, BaseCallback callback) {
        // Signed; sends the stringified id with the current uid.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", id + "");
        arrayMap.put("uid", App.getUid());
        Map<String, String> params = RequestSigner.signParams(arrayMap, context);
        Call call = gameService.setShare(params);
        call.enqueue(callback);
        return call;
    }
}
