/*
 * Retrofit service declaration for the WiFi punch feature. The form posts and the status, record
 * and list lookups return LiveData wrapped in Resource2, so their results arrive through an
 * observer. The page loaders return a plain Call of String, which the caller must enqueue or
 * execute. Each @GET method takes its full address at call time through @Url instead of a fixed
 * path.
 */
package app.wifi.remind.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;
import com.elnoren.mobile.wifi.apiresponse.PunchResponse;
import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;
import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WiFiRemindApi {
    @FormUrlEncoded
    @POST("/api/apps/punch/dept/wifi/add")
    LiveData<Resource2<WiFiBaseResponse>> addWifi(@Field("datetime") String datetime, @Field("deptId") String deptId, @Field("sign") String sign, @Field("uid") String uid, @Field("wifiJson") String wifiJson, @Field("enc") String enc);

    @GET
    Call<String> loadPunchPage(@Url String url);

    @GET
    Call<String> loadWifiPage(@Url String url);

    @GET
    LiveData<Resource2<PunchResponse>> getPunchStatus(@Url String url);

    @GET
    LiveData<Resource2<PunchRecordResponse>> getPunchRecords(@Url String url);

    @GET
    LiveData<Resource2<WiFiListBeanResponse>> getWifiList(@Url String url);

    @GET
    Call<String> loadRemindPage(@Url String url);

    @GET
    Call<String> loadSettingsPage(@Url String url);

    /**
     * Asks for a WiFi network of the unit to be supported for punching in; from names the asking
     * app.
     */
    @FormUrlEncoded
    @POST("/api/apps/punch/wifi/support")
    LiveData<Resource2<WiFiBaseResponse>> requestSupport(@Field("wifiMac") String wifiMac, @Field("fid") String fid, @Field("from") String from, @Field("puid") String puid, @Field("wifiName") String wifiName, @Field("remark") String remark);
}
