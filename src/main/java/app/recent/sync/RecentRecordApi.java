/*
 * Retrofit interface for the server's recent-record endpoints. Each call POSTs form-encoded fields
 * to a path relative to BASE_URL and returns the raw ResponseBody, which callers must parse
 * themselves. Records are identified by a cataid and key pair.
 */
package app.recent.sync;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RecentRecordApi {
    public static final String BASE_URL = "http://apps.campus.example/";

    @POST("apis/recent/addCommonUse.jspx")
    @FormUrlEncoded
    Call<ResponseBody> addCommonUse(@Field("cataid") String cataid, @Field("key") String key, @Field("content") String content);

    @POST("apis/recent/addRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> addRecord(@Field("cataid") String cataid, @Field("key") String key, @Field("topsign") int topsign, @Field("content") String content);

    @POST("apis/recent/delRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> deleteRecord(@Field("cataid") String cataid, @Field("key") String key);

    @POST("apis/recent/getRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> getRecentRecords(@Field("pageSize") int pageSize);

    /**
     * The whole channel list is sent as one string field.
     */
    @POST("apis/recent/syncRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> syncRecords(@Field("channelList") String channelList);

    /**
     * Along with the record's own cataid, key and new topsign, it also sends a lastCataid and
     * lastKey pair.
     */
    @POST("apis/recent/updateTopRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> updateTopRecord(@Field("cataid") String cataid, @Field("key") String key, @Field("topsign") int topsign, @Field("lastCataid") String lastCataid, @Field("lastKey") String lastKey);
}
