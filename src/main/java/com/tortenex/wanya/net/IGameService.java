/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation; each method
 * returns a Call that sends nothing until execute or enqueue. GET methods put the caller's map
 * into the query string via @QueryMap, and POST methods are form-encoded and send it as the body
 * via @FieldMap. Paths starting with a slash (client/open, client/version_check, client/polling)
 * resolve from the host root, while the rest are appended to the base URL's path. Each reply is
 * parsed into ResponseData, typed with a bean where data comes back and raw otherwise.
 */
package com.tortenex.wanya.net;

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
import com.tortenex.wanya.bean.SplashBean;
import com.tortenex.wanya.bean.SubscribeArticleBean;
import com.tortenex.wanya.bean.SubscribeManageBean;
import com.tortenex.wanya.bean.UserInfoBean;
import com.tortenex.wanya.bean.UserListBean;
import com.tortenex.wanya.bean.VersionBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Parameter names live only in the maps callers build, and nothing here checks them. Retrofit
 * throws when a map is null or holds a null key or value, and URL-encodes values because encoded
 * is left false. changeData and setAddress post to the same path and differ only in which fields
 * the caller puts in the map.
 */
public interface IGameService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login/login")
    Call<ResponseData<LoginEntity>> login(@FieldMap Map<String, String> map);

    /**
     * 开启页
     */
    @GET("/client/open")
    Call<ResponseData<SplashBean>> getSplash(@QueryMap Map<String, String> map);

    /**
     * 版本检查
     */
    @GET("/client/version_check")
    Call<ResponseData<VersionBean>> getVersion(@QueryMap Map<String, String> map);

    /**
     * 发送验证码
     */
    @GET("login/sendMsg")
    Call<ResponseData> sendMsg(@QueryMap Map<String, String> map);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("login/upPassword")
    Call<ResponseData> forgetPassword(@FieldMap Map<String, String> map);

    /**
     * 获取发现页面推荐数据
     */
    @GET("follow/followList")
    Call<ResponseData<FollowListBean>> getFollowList(@QueryMap Map<String, String> map);

    /**
     * 社区页面获取数据列表
     */
    @GET("v2.community/communityArticle")
    Call<ResponseData<CommunityArticleBean>> getCommunityArticle(@QueryMap Map<String, String> map);

    /**
     * 社区->文章详情
     */
    @GET("v2.article/detail")
    Call<ResponseData<ArticleDetailsBean>> getArticleDetails(@QueryMap Map<String, String> map);

    /**
     * 社区->设置发现->取消关注圈子、取消关注用户
     */
    @FormUrlEncoded
    @POST("follow/circleFollow")
    Call<ResponseData> setCircleFollow(@FieldMap Map<String, String> map);

    /**
     * 社区->设置发现->关注用户
     */
    @FormUrlEncoded
    @POST("follow/userFollow")
    Call<ResponseData> setUserFollow(@FieldMap Map<String, String> map);

    /**
     * 社区->点赞、取消点赞
     */
    @FormUrlEncoded
    @POST("article/fabulous")
    Call<ResponseData> setFabulous(@FieldMap Map<String, String> map);

    /**
     * 搜索->热门搜索关键字
     */
    @GET("article/hotSearch")
    Call<ResponseData<HotSearchBean>> getHotSearch(@QueryMap Map<String, String> map);

    /**
     * 搜索->搜索页面数据
     */
    @GET("article/searchResult")
    Call<ResponseData<SearchResultBean>> getSearchResult(@QueryMap Map<String, String> map);

    /**
     * 社区->关注->列表
     */
    @GET("community/followArticle")
    Call<ResponseData<CommunityFollowArticleBean>> getCommunityFollowArticle(@QueryMap Map<String, String> map);

    /**
     * 社区->我的->列表
     */
    @GET("community/mySubscribe")
    Call<ResponseData<CommunityMySubscribeBean>> getCommunityMySubscribe(@QueryMap Map<String, String> map);

    /**
     * 社区->圈子->详情
     */
    @GET("circle/circleDetails")
    Call<ResponseData<CircleDetailsBean>> getCircleDetails(@QueryMap Map<String, String> map);

    /**
     * 社区->圈子->文章列表
     */
    @FormUrlEncoded
    @POST("circle/circleArticle")
    Call<ResponseData<CommunityArticleBean>> getCircleArticle(@FieldMap Map<String, String> map);

    /**
     * 社区->圈子->关注的圈子
     */
    @FormUrlEncoded
    @POST("circle/circleFollow")
    Call<ResponseData<CircleMineBean>> getCircleFollow(@FieldMap Map<String, String> map);

    /**
     * 社区->文章下->举报、分享
     */
    @FormUrlEncoded
    @POST("article/report")
    Call<ResponseData> setReport(@FieldMap Map<String, String> map);

    /**
     * Covered by the report/share note above; posts form fields to the share path and, like
     * setReport, returns an untyped ResponseData.
     */
    @FormUrlEncoded
    @POST("article/share")
    Call<ResponseData> setShare(@FieldMap Map<String, String> map);

    /**
     * 社区->文章下->文章下的评论->傳回复文章，并刷新
     */
    @FormUrlEncoded
    @POST("article/reply")
    Call<ResponseData> setReply(@FieldMap Map<String, String> map);

    /**
     * 社区->文章下->刪除文章
     */
    @FormUrlEncoded
    @POST("article/delete")
    Call<ResponseData> deleteContent(@FieldMap Map<String, String> map);

    /**
     * 修改用户信息（昵称，性别和生日）
     */
    @FormUrlEncoded
    @POST("user/upData")
    Call<ResponseData> changeData(@FieldMap Map<String, String> map);

    /**
     * 修改用户地址
     */
    @FormUrlEncoded
    @POST("user/upData")
    Call<ResponseData> setAddress(@FieldMap Map<String, String> map);

    /**
     * 更新 签名 个性签名 接口
     */
    @GET("Index/index")
    Call<ResponseData> setBrief(@QueryMap Map<String, String> map);

    /**
     * 个人资料
     */
    @FormUrlEncoded
    @POST("user/myInfo")
    Call<ResponseData<UserInfoBean>> getUserInfo(@FieldMap Map<String, String> map);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/upPassword")
    Call<ResponseData> changePassword(@FieldMap Map<String, String> map);

    /**
     * 发表 文章 和 有图文章
     */
    @FormUrlEncoded
    @POST("v2.article/release")
    Call<ResponseData> setRelease(@FieldMap Map<String, String> map);

    /**
     * 我的-兑换记录
     */
    @FormUrlEncoded
    @POST("credit_store/exchangeLogs")
    Call<ResponseData<ExchangeRecordBean>> getExchangeRecord(@FieldMap Map<String, String> map);

    /**
     * 素材 商品列表
     */
    @FormUrlEncoded
    @POST("credit_store/products")
    Call<ResponseData<ExchangeCenterBean>> getExchangeCenter(@FieldMap Map<String, String> map);

    /**
     * 积分商城 : 商品详情
     */
    @FormUrlEncoded
    @POST("credit_store/show")
    Call<ResponseData<ExchangeDetailBean>> getExchangeDetail(@FieldMap Map<String, String> map);

    /**
     * 积分商城 : 兑换
     */
    @FormUrlEncoded
    @POST("credit_store/exchange")
    Call<ResponseData> setExchange(@FieldMap Map<String, String> map);

    /**
     * 修改手机号第一步，验证旧手机号
     */
    @FormUrlEncoded
    @POST("user/checkOldPhone")
    Call<ResponseData<CheckOldPhoneBean>> checkOldPhone(@FieldMap Map<String, String> map);

    /**
     * 修改手机号第二步，修改新手机号
     */
    @FormUrlEncoded
    @POST("user/bindPhone")
    Call<ResponseData> changePhone(@FieldMap Map<String, String> map);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("user/setPhone")
    Call<ResponseData> bindPhone(@FieldMap Map<String, String> map);

    /**
     * 社区->我的圈子
     */
    @GET("circle/circleList")
    Call<ResponseData<CircleMineBean>> getCircleMine(@QueryMap Map<String, String> map);

    /**
     * 社区->推荐圈子
     */
    @GET("circle/screenCircle")
    Call<ResponseData<CircleMineBean>> getCircleRecommend(@QueryMap Map<String, String> map);

    /**
     * 个人资料-圈子标签
     */
    @GET("article/getLabel")
    Call<ResponseData<CircleLabelBean>> getCircleLabel(@QueryMap Map<String, String> map);

    /**
     * 选择圈子-选择话题
     */
    @GET("circle/screenLabel")
    Call<ResponseData<ScreenLabelBean>> getScreenLabel(@QueryMap Map<String, String> map);

    /**
     * 动态->动态呢标签
     */
    @GET("dynamic/getLabel")
    Call<ResponseData<ChooseLabelBean>> getChooseLabel(@QueryMap Map<String, String> map);

    /**
     * 动态->订阅标签
     */
    @FormUrlEncoded
    @POST("dynamic/setLabel")
    Call<ResponseData> setChooseLabel(@FieldMap Map<String, String> map);

    /**
     * 动态->我的订阅
     */
    @GET("dynamic/mySubscribe")
    Call<ResponseData<MySubscribeBean>> getMySubscribe(@QueryMap Map<String, String> map);

    /**
     * 动态->订阅动态管理
     */
    @GET("dynamic/subscribeManage")
    Call<ResponseData<SubscribeManageBean>> getSubscribeManage(@QueryMap Map<String, String> map);

    /**
     * 动态->订阅动态
     */
    @GET("dynamic/subscribeArticle")
    Call<ResponseData<SubscribeArticleBean>> getSubscribeArticle(@QueryMap Map<String, String> map);

    /**
     * 个人资料->我的文章
     */
    @GET("user/articleList")
    Call<ResponseData<UserListBean>> getUserList(@QueryMap Map<String, String> map);

    /**
     * 个人资料->消息中心
     */
    @GET("user/msg_list")
    Call<ResponseData<MsgListBean>> getMsgList(@QueryMap Map<String, String> map);

    /**
     * 个人资料->消息中心->系统消息 查看详情 接口
     */
    @GET("article/noticeDetails")
    Call<ResponseData<ArticleDetailsBean>> getMsgDetails(@QueryMap Map<String, String> map);

    /**
     * 个人资料->消息中心->点击单个消息，修改消息阅读状态
     */
    @FormUrlEncoded
    @POST("user/msgRead")
    Call<ResponseData> setMsgRead(@FieldMap Map<String, String> map);

    /**
     * 消息中心->点击消息,取消消息左侧小红点标识 接口
     */
    @GET("notice/read")
    Call<ResponseData> cancelRedDot(@QueryMap Map<String, String> map);

    /**
     * 轮询
     */
    @GET("/client/polling")
    Call<ResponseData<PollBean>> getPoll(@QueryMap Map<String, String> map);
}
