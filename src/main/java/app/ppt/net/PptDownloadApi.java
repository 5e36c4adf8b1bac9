package app.ppt.net;

import k.b_2;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface PptDownloadApi {
    String BASE_PATH = "";

    @GET
    b_2<ResponseBody> downloadFile(@Url String url);
}
