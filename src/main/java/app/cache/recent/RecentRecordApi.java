/*
 * Retrofit endpoints for syncing recent records with the server. Each call is a form-encoded POST
 * relative to BASE_URL and returns its outcome as LiveData of Resource2.
 */
package app.cache.recent;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RecentRecordApi {

    /**
     * RecentRecordRepository sets this as the base URL before creating the service.
     */
    String BASE_URL = "https://apps.example/";

    /**
     * 提交最近记录排序
     */
    @POST("apis/recent/orderRecord.jspx")
    @FormUrlEncoded
    LiveData<Resource2<Boolean>> fetchOrderRecords(@Field("channelList") String param);

    /**
     * 删除最近记录
     */
    @POST("apis/recent/delRecord.jspx")
    @FormUrlEncoded
    LiveData<Resource2<String>> deleteRecord(@Field("cataid") String cataid,
                                             @Field("key") String key);

    /**
     * 添加常用
     */
    @POST("apis/recent/addCommonUse.jspx")
    @FormUrlEncoded
    LiveData<Resource2<String>> addCommonUse(@Field("cataid") String cataid,
                                             @Field("key") String key,
                                             @Field("content") String content);

}
