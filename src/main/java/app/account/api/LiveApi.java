/*
 * Declares Retrofit endpoints for live streams and course downloads: live status, creation, online
 * counts, replay time, reward lists, chapter and resource info, and a server timestamp. Every
 * reply is read as a raw String, so the Retrofit instance needs a String converter, and callers
 * parse the text. All methods except updateLiveStatus return LiveData, which needs a LiveData call
 * adapter. updateLiveStatus returns a Call to execute or enqueue. No state is kept between calls.
 */
package app.account.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LiveApi {

    @GET
    LiveData<Resource2<String>> observeByUrl(@Url String url);

    @GET("liveAPI/getlivestatus")
    LiveData<Resource2<String>> getLiveStatus(
            @Query("streamName") String streamName,
            @Query("vdoid") String vdoid
    );

    @GET("apis/live/createLive")
    LiveData<Resource2<String>> createLive(
            @Query("source") String source,
            @Query("sourceKey") String sourceKey,
            @Query("title") String title
    );

    /**
     * page and pageSize are Strings here, so they go into the query exactly as the caller formats
     * them.
     */
    @GET("apis/pay/getRewardUserList")
    LiveData<Resource2<String>> getRewardUserList(
            @Query("uid") String uid,
            @Query("category") String category,
            @Query("sid") String sid,
            @Query("page") String page,
            @Query("pageSize") String pageSize
    );

    /**
     * getChapterList, getLiveRoomStatus, authorizeLive and getResourceInfo each carry time,
     * version and sn queries. getTimestamp is the only call here without arguments.
     */
    @GET("api/course/download/chapterList")
    LiveData<Resource2<String>> getChapterList(
            @Query("courseId") String courseId,
            @Query("fid") String fid,
            @Query("puid") String puid,
            @Query("time") String time,
            @Query("version") String version,
            @Query("sn") String sn
    );

    /**
     * Every field is a String, isStart included, and null fields are left out of the form.
     */
    @FormUrlEncoded
    @POST("liveAPI/updateOnlineCount")
    LiveData<Resource2<String>> updateOnlineCount(
            @Field("streamName") String streamName,
            @Field("vdoid") String vdoid,
            @Field("puid") String puid,
            @Field("iconUrl") String iconUrl,
            @Field("userName") String userName,
            @Field("isStart") String isStart,
            @Field("courseId") String courseId
    );

    @GET("api/live/status")
    LiveData<Resource2<String>> getLiveRoomStatus(
            @Query("courseId") String courseId,
            @Query("roomId") String roomId,
            @Query("liveId") String liveId,
            @Query("puid") String puid,
            @Query("fid") String fid,
            @Query("time") String time,
            @Query("version") String version,
            @Query("sn") String sn
    );

    @GET("api/live/authorize")
    LiveData<Resource2<String>> authorizeLive(
            @Query("courseId") String courseId,
            @Query("chapterId") String chapterId,
            @Query("roomId") String roomId,
            @Query("puid") String puid,
            @Query("fid") String fid,
            @Query("liveId") String liveId,
            @Query("time") String time,
            @Query("version") String version,
            @Query("playType") int playType,
            @Query("sn") String sn
    );

    /**
     * The only Call in this interface. liveStatus and forbiddenReview are ints, sent in the form
     * as decimal text.
     */
    @FormUrlEncoded
    @POST("liveAPI/updateLiveStatus")
    Call<String> updateLiveStatus(
            @Field("streamName") String streamName,
            @Field("vdoid") String vdoid,
            @Field("liveStatus") int liveStatus,
            @Field("forbiddenReview") int forbiddenReview
    );

    @GET("liveAPI/selectLiveReplayTime")
    LiveData<Resource2<String>> selectLiveReplayTime(@Query("streamName") String streamName);

    /**
     * The path has no folder prefix, so it resolves straight under the base URL path.
     */
    @GET("getLiveDetail")
    LiveData<Resource2<String>> getLiveDetail(
            @Query("streamName") String streamName,
            @Query("vdoid") String vdoid
    );

    @GET("api/course/download/resourceInfo")
    LiveData<Resource2<String>> getResourceInfo(
            @Query("puid") String puid,
            @Query("courseId") String courseId,
            @Query("chapterId") String chapterId,
            @Query("fid") String fid,
            @Query("time") String time,
            @Query("version") String version,
            @Query("sn") String sn
    );

    @GET("api/timestamp")
    LiveData<Resource2<String>> getTimestamp();

}
