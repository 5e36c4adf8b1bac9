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
    /**
     * Form-encoded POST; the sign and enc fields are sent exactly as the caller builds them, with
     * no changes here.
     */
    @FormUrlEncoded
    @POST("/api/apps/punch/dept/wifi/add")
    LiveData<Resource2<WiFiBaseResponse>> addWifi(@Field("datetime") String param, @Field("deptId") String param2, @Field("sign") String param3, @Field("uid") String param4, @Field("wifiJson") String param5, @Field("enc") String param6);

    /**
     * Page loaders return the raw body as a String through Call, while the data calls arrive
     * wrapped in Resource2 LiveData.
     */
    @GET
    Call<String> loadPunchPage(@Url String controller);

    @GET
    Call<String> loadWifiPage(@Url String controller);

    @GET
    LiveData<Resource2<PunchResponse>> getPunchStatus(@Url String controller);

    @GET
    LiveData<Resource2<PunchRecordResponse>> getPunchRecords(@Url String controller);

    @GET
    LiveData<Resource2<WiFiListBeanResponse>> getWifiList(@Url String controller);

    @GET
    Call<String> loadRemindPage(@Url String controller);

    @GET
    Call<String> loadSettingsPage(@Url String controller);

    /**
     * Asks for a WiFi network of the unit to be supported for punching in; from names the asking
     * app.
     */
    @FormUrlEncoded
    @POST("/api/apps/punch/wifi/support")
    LiveData<Resource2<WiFiBaseResponse>> requestSupport(@Field("wifiMac") String wifiMac, @Field("fid") String fid, @Field("from") String from, @Field("puid") String puid, @Field("wifiName") String wifiName, @Field("remark") String remark);
}
