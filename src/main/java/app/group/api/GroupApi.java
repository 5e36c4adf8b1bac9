/*
 * Declares the Retrofit endpoints of the group service, each mapping one relative path under
 * whatever base URL the client is built with. The annotations decide how arguments travel. @GET
 * methods put them in the query string, and @FormUrlEncoded @POST methods send them as form
 * fields. The map parameters merge extra caller-chosen keys into the same place. The repositories
 * run methods returning Call through enqueue. Those returning LiveData<Resource2<...>> need a call
 * adapter on the creating client that can produce LiveData, since Retrofit only returns Call by
 * itself.
 */
package app.group.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicEditResult;
import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import okhttp3.MultipartBody;

/**
 * Retrofit builds the implementation at runtime from this interface, so one proxy type serves any
 * base URL. For example, getCircle resolves to apis/circle/getCircle appended to
 * GROUP_YD_HTTPS_URL when the builder is given that URL.
 */
public interface GroupApi {
    /**
     * Base URLs a client can be pointed at. Each ends with a slash, so the relative paths below,
     * which have no leading slash, are appended after it rather than replacing the URL's last path
     * segment.
     */
    String X_BASE_URL = "https://x.example/";
    String GROUP_YD_URL = "http://group.yd.example/";
    String GROUP_YD_HTTPS_URL = "https://groupyd.example/";
    String GROUP_YD2_URL = "https://groupyd2.example/";

    /**
     * 批量删除论坛目录
     * @param delAll 是否删除目录下的全部内容
     */
    @GET("apis/topic_folder/batchDeleteTopicFolder")
    LiveData<Resource2<Result>> batchDeleteTopicFolder(@Query("puid") String puid,
                                                       @Query("bbsid") String bbsId,
                                                       @Query("folderIds") String folderIds,
                                                       @Query("delAll") int delAll);

    /**
     * 加载主题的回复
     */
    @GET("apis/invitation/getTopicReplys")
    Call<TDataList<TopicReply>> getTopicReplys(@Query("puid") String puid,
                                                @Query("topicId") Long topicId,
                                                @Query("uuid") String uuid,
                                                @Query("maxW") int maxW,
                                                @QueryMap Map<String, Object> params);

    /**
     * Withdraws a praise of the item named by uuid on behalf of puid. Like addPraise it is a plain
     * GET with both values in the query string, and the reply is parsed as TData<PraiseResult>.
     */
    @GET("apis/praise/cancelPraise")
    Call<TData<PraiseResult>> cancelPraise(@Query("uuid") String uuid,
                                            @Query("puid") String puid);

    /**
     * 添加主题
     */
    @FormUrlEncoded
    @POST("apis/topic/addTopic")
    Call<TData<TopicEditResult>> addTopic(@Field("puid") String puid,
                                           @FieldMap Map<String, Object> params);

    /**
     * 批量移动论坛目录到pid指定的目录中
     */
    @GET("apis/topic_folder/batchMoveTopicFolder")
    LiveData<Resource2<Result>> batchMoveTopicFolder(@Query("puid") String puid,
                                                     @Query("bbsid") String bbsId,
                                                     @Query("folderIds") String folderIds,
                                                     @Query("pid") int pid);

    /**
     * 添加用户点赞
     */
    @GET("apis/praise/addPraise")
    Call<TData<PraiseResult>> addPraise(@Query("uuid") String uuid, @Query("puid") String puid);

    /**
     * 添加内容
     */
    @POST("apis/literacy/addLiteracyContent")
    LiveData<Resource2<Result>> addLiteracyContent(@Query("puid") String puid, @Query("content") String content);

    /**
     * 获取主题
     */
    @FormUrlEncoded
    @POST("apis/topic/getTopic")
    Call<TData<TopicBody>> getTopic(@Field("puid") String puid, @Field("uuid") String uuid,
                                     @Field("topicId") String topicId, @Field("maxW") int maxW, @FieldMap Map<String, Object> params);

    /**
     * 按手势缩放或移动图片
     */
    @FormUrlEncoded
    @POST("apis/resControl/imageControlByGes")
    LiveData<Resource2<Result>> imageControl(@Field("imgUrl") String imgUrl,
                                             @Field("zoomTimes") float zoomTimes,
                                             @Field("Xmove") float xMove,
                                             @Field("Ymove") float yMove);

    /**
     * 删除指定id的回复
     */
    @GET("apis/invitation/deleteReply")
    Call<TData<String>> deleteReply(@Query("topicId") String topicId,
                                     @Query("replyId") String replyId,
                                             @Query("uid") String uid);

    /**
     * 加载更多回复
     */
    @FormUrlEncoded
    @POST("apis/invitation/getReplys")
    Call<TDataList<TopicReply>> getReplys(@Field("topicId") String topicId,
                                                @Field("puid") String puid,
                                                @Field("maxW") int maxW,
                                                @FieldMap Map<String, String> params);

    /**
     * 加载更多回复
     */
    @FormUrlEncoded
    @POST("apis/invitation/getReplys2")
    Call<TDataList<TopicReply>> getReplys2(@Field("puid") String puid,
                                                @Field("uuid") String uuid,
                                                @Field("maxW") int maxW,
                                                @FieldMap Map<String, String> params);

    /**
     * 删除帖子
     */
    @FormUrlEncoded
    @POST("apis/topic/deleteTopic")
    Call<TData<String>> deleteTopic(@Field("circleId") String circleId,
                                     @Field("topicId") String topicId,
                                             @Field("puid") String puid);

    /**
     * 更新主题
     */
    @FormUrlEncoded
    @POST("apis/topic/updateTopic")
    Call<TData<TopicEditResult>> updateTopic(@Field("uuid") String uuid,
                                              @Field("puid") String puid,
                                              @FieldMap Map<String, Object> params);

    @POST("apis/other/uploadImage2")
    Call<String> uploadImage(@Body MultipartBody multipartBody);

    /**
     * Fetches one circle by bbsid. Entries in params become further query parameters beside puid,
     * bbsid and maxW. Retrofit throws when the call is built if the map, or any key or value in
     * it, is null.
     */
    @GET("apis/circle/getCircle")
    Call<TData<Group>> getCircle(@Query("puid") String puid, @Query("bbsid") String bbsId,
                                  @Query("maxW") int maxW, @QueryMap Map<String, Object> params);

}
