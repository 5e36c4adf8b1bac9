/*
 * Retrofit endpoint definitions for verifying and quitting invite codes, loading the home
 * configuration, and fetching recommendation content. Most calls return LiveData of Resource2, so
 * callers observe loading, success and error states. getHomeConfig returns a plain Call, which
 * InviteCodeRepository enqueues. Paths resolve against the client's base URL, and
 * InviteCodeRepository sets that from its own host string rather than from BASE_URL.
 */
package app.invitecode;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.home.InviteCodeData;
import com.elnoren.mobile.study.home.InviteCodeResult;
import com.elnoren.mobile.study.home.homepage.bean.RecommendAdsData;
import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;
import com.elnoren.mobile.study.home.homepage.bean.RecommendData;
import com.elnoren.mobile.study.model.Data;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 邀请码
 *
 */
public interface InviteCodeApi {

    String BASE_URL = "https://home.study-platform.example/";

    @GET("apis/right/verifyIncode.jspx")
    LiveData<Resource2<InviteCodeResult>> verifyInviteCode(@Query("invitecode") String inviteCode, @Query("loginId") int loginId, @Query("completeValue") int completeValue, @Query("mustBindHome") int mustBindHome, @Query("version") String version);

    /**
     * Uses the same endpoint as verifyInviteCode but sends only the code, leaving out the login,
     * completion, home-binding and version parameters.
     */
    @GET("apis/right/verifyIncode.jspx")
    LiveData<Resource2<InviteCodeResult>> checkInviteCode(@Query("invitecode") String inviteCode);

    @GET("apis/right/quitIncode.jspx")
    LiveData<Resource2<Data>> quitInviteCode(@Query("invitecode") String inviteCode);

    @GET("apis/right/getHomeConfigByUid.jspx")
    Call<Data<InviteCodeData>> getHomeConfig(@Query("uid") String uid);

    @GET("apis/home/getBannerToolsImageByCode")
    LiveData<Resource2<String>> getBannerToolsImage(@Query("code") String code);

    @GET
    LiveData<Resource2<Data<RecommendData>>> getRecommendData(@Url String url);

    @GET
    LiveData<Resource2<List<RecommendCount>>> getRecommendCounts(@Url String url);

    @GET
    LiveData<Resource2<RecommendAdsData>> getRecommendAds(@Url String url);
}
