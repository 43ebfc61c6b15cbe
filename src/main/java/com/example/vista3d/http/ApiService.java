/*
 * Retrofit interface for the backend, turned into a client by HttpAPI. Each method returns an
 * RxJava Observable that makes one request when subscribed; BasePresenter runs it on the io
 * scheduler and delivers it on the main thread. Most calls are wrapped in ResponseData, and a few
 * return their own full response types.
 */
package com.example.vista3d.http;

import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.bean.VideoTypeBean;
import com.example.vista3d.bean.VrVideoBean;
import com.example.vista3d.model.base.ResponseData;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's calls. The user is named by the token header that HttpAPI adds.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/info")
    Observable<ResponseData<InfoBean>> androidInfo(@Field("type") String type, @Field("preid") String preid, @Field("appid") String appid,
                                                   @Field("chanid") String chanid, @Field("imei") String imei, @Field("os_version") String osVersion,
                                                   @Field("manufacturer") String manufacturer, @Field("phone_type") String phoneType,
                                                   @Field("androidid") String deviceId, @Field("ip") String ip, @Field("ua") String ua,
                                                   @Field("ua2") String ua2, @Field("oaid") String oaid, @Field("source") String source);

    /**
     * logins() fills preid and openid from stored preferences and passes empty strings for phone,
     * password and invitation code.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<ResponseData<LogingBean>> login(@Field("preid") String preid, @Field("openid") String openid, @Field("phone") String phone,
                                               @Field("password") String password, @Field("invitation_code") String invitationCode);

    /**
     * Raw ResponseData with no payload type parameter.
     */
    @POST("api/logout")
    Observable<ResponseData> getLogOut();

    @GET("api/userInfo")
    Observable<ResponseData<UserInfoBean>> getUserInfo();

    @FormUrlEncoded
    @POST("api/exchange")
    Observable<ResponseData> getExchangeVip(@Field("code") String code);

    /**
     * This call and getTime, getSearch, getVRList and getVrVideo return their own response classes
     * instead of ResponseData. Their code field is a String here and in ScenicAreaBean, and an int
     * in the VR beans.
     */
    @GET("api/check")
    Observable<MCheckVersionEntity> getCheck();

    @GET("api/barrage")
    Observable<ResponseData<BarrageBean>> getBarrage(@Query("type") int type);

    @GET("api/banner")
    Observable<ResponseData<HomeBean>> getBanner();

    @GET("api/time")
    Observable<VRtimeBean> getTime();

    @GET("api/config")
    Observable<ResponseData<ConfigBean>> getConfig();

    /**
     * keyword, page and size all go in the query string, and a null keyword is left out.
     */
    @GET("api/scenic")
    Observable<ScenicAreaBean> getSearch(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("api/search1")
    Observable<ResponseData> getSearch1(@Field("keyword") String keyword, @Field("data") String data, @Field("city") String city);

    @GET("api/hometown")
    Observable<ResponseData<HometownBean>> getHomeList(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size);

    /**
     * Latitude and longitude are sent as strings.
     */
    @FormUrlEncoded
    @POST("api/publishHometown")
    Observable<ResponseData> publishHometown(@Field("name") String name, @Field("address") String address, @Field("desc") String desc,
                                             @Field("lat") String lat, @Field("lon") String lon);

    @GET("api/vrList")
    Observable<VRBean> getVRList(@Query("type") String type);

    @GET("api/videoType")
    Observable<ResponseData<VideoTypeBean>> getVideotype();

    @GET("api/vrVideo")
    Observable<VrVideoBean> getVrVideo(@Query("type") String type, @Query("page") int page, @Query("size") int size);

    /**
     * Used by BasePresenter.addMD, which ignores the answer.
     */
    @FormUrlEncoded
    @POST("api/addMD")
    Observable<ResponseData> addMD(@Field("type") String type);

    @FormUrlEncoded
    @POST("api/feedback")
    Observable<ResponseData> feedback(@Field("content") String content, @Field("contact") String contact);
}
