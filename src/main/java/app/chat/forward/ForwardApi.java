/*
 * Retrofit declarations for forwarding content: magazines and courses are pushed as JSON bodies,
 * document status and device binding are read with GET, and addForward posts form fields. The push
 * and query methods return LiveData of Resource2 for callers to observe. addForward returns a raw
 * Call that the caller must execute or enqueue. The relative paths begin with a slash, so Retrofit
 * resolves them against the host root of whichever base address the client uses.
 */
package app.chat.forward;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.fanzhou.loader.Result;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ForwardApi {

    String losUrl = "http://los.books.example/";
    String libUrl = "http:lib.books.example/";
    String devLibUrl = "http://dev.lib.books.example/"; //测试服
    String devLosUrl = "http://dev.los.books.example/"; //测试服
    String groupUrl = "https://groupyd2.portal.example/";

    /***************************************电子杂志***************************************/
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/api/plat/magazine/push")
    LiveData<Resource2<String>> pushMagazine(@Body RequestBody body);
    /**
     * 获取文档状态
     */
    @GET("/ananas/status/{objectId}")
    LiveData<Resource2<Result>> queryStatus(@Path("objectId") String objectId);

    /**
     * 检查 uid 与 puid 的设备绑定
     */
    @GET("/api/plat/device/bind/check")
    LiveData<Resource2<String>> checkDeviceBind(@Query("uid") String uid, @Query("puid") String puid);

    /***************************************电子课程***************************************/
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/api/plat/course/push")
    LiveData<Resource2<String>> pushCourse(@Body RequestBody body);

    /**
     * The three fields are sent url-encoded, and the caller gets the unparsed response body to
     * read itself.
     */
    @FormUrlEncoded
    @POST("/apis/forward/addForward")
    Call<ResponseBody> addForward(@Field("puid") String puid,
                                    @Field("sourceInfo") String sourceInfo,
                                    @Field("destination") String destination);
}
