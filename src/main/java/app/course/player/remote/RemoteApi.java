/*
 * Declares the GET requests the course repository makes.
 */
package app.course.player.remote;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface RemoteApi {

  @GET Call<ResponseBody> getRawBody(@Url String url);

  /**
   * Resolved against the base URL, with mid and view sent as query parameters.
   */
  @GET("richvideo/subtitle") Call<Result> getSubtitles(@Query("mid") String mid,
      @Query("view") String format);

  @GET Call<Result> fetchResult(@Url String url);

  @GET Call<Result> fetchStatus(@Url String url);

  @GET Call<Result> fetchData(@Url String url);
}
