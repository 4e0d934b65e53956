/*
 * Declares the app's HTTP API as a Retrofit interface, with one method per server endpoint,
 * grouped by the feature they serve. Every method is a POST. All but one take a caller-built
 * RequestBody; uploadImage instead sends multipart parts. Each returns an RxJava 1 Observable of
 * BaseInfo, which wraps either a single bean or a BaseListInfo page of beans. The Observable
 * return type only works if the Retrofit instance that builds this interface has an RxJava call
 * adapter registered.
 */
package com.seltavex.zhelizhu.launcher.api.api;

import com.seltavex.zhelizhu.launcher.api.bean.AppClassifyInfo;
import com.seltavex.zhelizhu.launcher.api.bean.AppListOfClassifyInfo;
import com.seltavex.zhelizhu.launcher.api.bean.AuthCodeInfo;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.BaseListInfo;
import com.seltavex.zhelizhu.launcher.api.bean.CommunityInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HaveUnReadMsg;
import com.seltavex.zhelizhu.launcher.api.bean.HomeActivityInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeBannerInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeLeftSceneServiceInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeLifeServiceInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeNoticeInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeRightSceneServiceInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeRoomInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeSceneServiceDetailInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeTopicTypeInfo;
import com.seltavex.zhelizhu.launcher.api.bean.LoginInfo;
import com.seltavex.zhelizhu.launcher.api.bean.MessageInfo;
import com.seltavex.zhelizhu.launcher.api.bean.NineSceneInfo;
import com.seltavex.zhelizhu.launcher.api.bean.NineSceneInfoDetail;
import com.seltavex.zhelizhu.launcher.api.bean.QrTypeInfo;
import com.seltavex.zhelizhu.launcher.api.bean.RefreshTokenInfo;
import com.seltavex.zhelizhu.launcher.api.bean.SignInInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UploadImgInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UserIntegralInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UserMemberInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UserMonthFlowIntegralInfo;
import com.seltavex.zhelizhu.launcher.api.bean.VersionInfo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface KernerlService {

    //----------------------------------------------------公共服务---------------------------------------------------------------
    //登录用户权限认证码
    @POST("member/auth/getTokenAuth")
    Observable<BaseInfo<AuthCodeInfo>> getTokenAuthCode(@Body RequestBody body);

    // 登录
    @POST("member/api/login-mobilePwd")
    Observable<BaseInfo<LoginInfo>> login(@Body RequestBody body);

    // 注册
    @POST("member/api/register")
    Observable<BaseInfo<LoginInfo>> register(@Body RequestBody body);

    // 获取个人信息
    @POST("member/api/member-base")
    Observable<BaseInfo<UserMemberInfo>> getMemberInfo(@Body RequestBody body);

    //上传文件
    @Multipart
    @POST("member/file-tool/upload-img")
    Observable<BaseInfo<UploadImgInfo>> uploadImage(@Part List<MultipartBody.Part> files);

    //-------------------------------------个人中心服务接口-----------------------------------------

    //修改用户头像
    @POST("member/api/updateAvatar")
    Observable<BaseInfo> updateAvatar(@Body RequestBody body);

    // 修改登录密码
    @POST("member/api/updatePwd")
    Observable<BaseInfo> updatePwd(@Body RequestBody body);

    //忘记密码
    @POST("member/api/resetPwd")
    Observable<BaseInfo> resetPwd(@Body RequestBody body);

    // 获取验证码
    @POST("member/api/sendCode")
    Observable<BaseInfo> getCode(@Body RequestBody body);

    //获取用户消息列表
    @POST("member/message/listByMemberId")
    Observable<BaseInfo<BaseListInfo<MessageInfo>>> getListByMemberId(@Body RequestBody body);

    //是否有未读取消息
    @POST("member/message/unreadFlag")
    Observable<BaseInfo<HaveUnReadMsg>> haveUnReadMsg(@Body RequestBody body);

    //删除消息
    @POST("member/message/deleteByMemberId")
    Observable<BaseInfo> deleteByMemberId(@Body RequestBody body);

    //阅读消息
    @POST("member/message/read")
    Observable<BaseInfo> readMsg(@Body RequestBody body);

    //获取用户个人积分
    @POST("member/integral/personIntegral")
    Observable<BaseInfo<UserIntegralInfo>> getMyIntegral(@Body RequestBody body);

    //获取积分明细列表
    @POST("member/integral/flowList")
    Observable<BaseInfo<BaseListInfo<UserMonthFlowIntegralInfo>>> getFlowList(@Body RequestBody body);

    //获取公司的积分列表
    @POST("member/integral/personCorpIntegral")
    Observable<BaseInfo<BaseListInfo<UserIntegralInfo>>> getPersonCorpIntegral(@Body RequestBody body);

    //根据令牌刷新Token
    @POST("member/api/refresh-token")
    Observable<BaseInfo<RefreshTokenInfo>> refreshToken(@Body RequestBody body);

    //-----------------------------------------------首页服务接口----------------------------------------
    //获取首页banner广告
    @POST("advert/list")
    Observable<BaseInfo<BaseListInfo<HomeBannerInfo>>> getHomeBanner(@Body RequestBody body);

    //获取自己小区
    @POST("member/room/communityList")
    Observable<BaseInfo<BaseListInfo<CommunityInfo>>> getCommunityList(@Body RequestBody body);

    //选择小区
    @POST("member/home/app-chooseCommunity")
    Observable<BaseInfo> chooseCommunity(@Body RequestBody body);

    //获取首页通知列表
    @POST("member/home/aFewNoticeList")
    Observable<BaseInfo<BaseListInfo<HomeNoticeInfo>>> getHomeNoticeList(@Body RequestBody body);

    //获取首页icon服务
    @POST("member/home/iconList")
    Observable<BaseInfo<BaseListInfo<HomeLeftSceneServiceInfo>>> getHomeIconList(@Body RequestBody body);

    //获取首页场景服务列表
    @POST("member/home/sceneList")
    Observable<BaseInfo<BaseListInfo<HomeLeftSceneServiceInfo>>> getHomeSceneList(@Body RequestBody body);

    //获取首页活动列表
    @POST("member/home/hotActivityList")
    Observable<BaseInfo<BaseListInfo<HomeActivityInfo>>> getHomeActivityList(@Body RequestBody body);

    //获取首页生活服务列表
    @POST("member/home/lifeServeList")
    Observable<BaseInfo<BaseListInfo<HomeLifeServiceInfo>>> getHomeLifeServiceList(@Body RequestBody body);

    //根据场景icon获取下面的可用app
    @POST("member/app/sceneDetailList")
    Observable<BaseInfo<BaseListInfo<HomeSceneServiceDetailInfo>>> getHomeSceneDetailList(@Body RequestBody body);

    //根据点击icon获取可用app
    @POST("member/app/appList")
    Observable<BaseInfo<BaseListInfo<HomeRightSceneServiceInfo>>> getHomeServiceAppList(@Body RequestBody body);

    //获取上次选择的房间
    @POST("member/api/lastChosenRoom")
    Observable<BaseInfo<HomeRoomInfo>> getLastChosenRoom(@Body RequestBody body);

    //自动获取上次选择的社区
    @POST("member/home/lastCommunity4APP")
    Observable<BaseInfo<CommunityInfo>> getLastCommunity(@Body RequestBody body);

    //------------------------------------------------topic------------------------------
    //获取topic大标题类型
    @POST("topic/topicClassifyList")
    Observable<BaseInfo<BaseListInfo<HomeTopicTypeInfo>>> getTopicList(@Body RequestBody body);

    //-----------------------------------------活动接口-------------------------------------
    //签到接口
    @POST("act/signIn")
    Observable<BaseInfo<SignInInfo>> startSignIn(@Body RequestBody body);

    //------------------------------------------------APP服务-------------------------------------

    //获取所有app服务的分类
    @POST("member/app/appClassify")
    Observable<BaseInfo<BaseListInfo<AppClassifyInfo>>> getAppClassify(@Body RequestBody body);

    //根据服务分类ID,获取服务列表
    @POST("member/app/appListOfClassify")
    Observable<BaseInfo<BaseListInfo<AppListOfClassifyInfo>>> getAppListOfClassify(@Body RequestBody body);

    //------------------------------------------------9个场景-------------------------------------
    //获取场景服务列表
    @POST("/member/app/sceneDetailList")
    Observable<BaseInfo<BaseListInfo<NineSceneInfo>>> getNineSceneCategory(@Body RequestBody body);

    // 根据服务类型Id获取app列表
    @POST("/member/app/appList")
    Observable<BaseInfo<BaseListInfo<NineSceneInfoDetail>>> getSceneListByCategory(@Body RequestBody body);

    //--------------------------------------------更新版本--------------------------------------
    //更新系统版本
    @POST("member/appconfig/version")
    Observable<BaseInfo<VersionInfo>> getVersionUpdate(@Body RequestBody body);

    //-------------------------------------获取二维码类型-------------------------------------
    //数据字典 根据类型获取信息
    @POST("member/data-dictionary/qrTypeList")
    Observable<BaseInfo<BaseListInfo<QrTypeInfo>>> getQrTypeList(@Body RequestBody body);


}
