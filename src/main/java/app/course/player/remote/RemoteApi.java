package app.course.player.remote;

import com.fanzhou.loader.Result;

import k.b_2;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface RemoteApi {

  @GET b_2<ResponseBody> getRawBody(@Url String url);

  @GET("richvideo/subtitle") b_2<Result> getSubtitles(@Query("mid") String mid,
      @Query("view") String format);

  @GET b_2<Result> fetchResult(@Url String url);

  @GET b_2<Result> fetchStatus(@Url String url);

  @GET b_2<Result> fetchData(@Url String url);
}
