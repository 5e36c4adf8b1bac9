/*
 * Retrofit service whose single GET takes the full request URL through @Url and returns the raw
 * response body.
 */
package app.ppt.net;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface PptDownloadApi {
    String BASE_PATH = "";

    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
