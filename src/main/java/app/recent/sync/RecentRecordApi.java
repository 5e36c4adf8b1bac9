package app.recent.sync;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form-encoded endpoints for the recent-records list; cataid and key together identify one record.
 */
public interface RecentRecordApi {
    public static final String BASE_URL = "http://apps.campus.example/";

    @POST("apis/recent/addCommonUse.jspx")
    @FormUrlEncoded
    Call<ResponseBody> addCommonUse(@Field("cataid") String str, @Field("key") String str2, @Field("content") String str3);

    @POST("apis/recent/addRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> addRecord(@Field("cataid") String str, @Field("key") String str2, @Field("topsign") int i, @Field("content") String str3);

    @POST("apis/recent/delRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> deleteRecord(@Field("cataid") String str, @Field("key") String str2);

    @POST("apis/recent/getRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> getRecentRecords(@Field("pageSize") int i);

    @POST("apis/recent/syncRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> syncRecords(@Field("channelList") String str);

    /**
     * lastCataid and lastKey name a second record alongside the one whose pin flag changes.
     */
    @POST("apis/recent/updateTopRecord.jspx")
    @FormUrlEncoded
    Call<ResponseBody> updateTopRecord(@Field("cataid") String str, @Field("key") String str2, @Field("topsign") int i, @Field("lastCataid") String str3, @Field("lastKey") String str4);
}
