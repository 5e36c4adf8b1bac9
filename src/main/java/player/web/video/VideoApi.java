/*
 * Retrofit endpoints that GET a URL given at call time; one returns the raw body for saving, the
 * other a body converted into a Result.
 */
package player.web.video;

import com.fanzhou.loader.Result;

import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface VideoApi {
    @retrofit2.http.GET
    retrofit2.Call<ResponseBody> downloadFile(@Url String filePath);

    @retrofit2.http.GET
    retrofit2.Call<Result> fetchResult(@Url String url);
}
