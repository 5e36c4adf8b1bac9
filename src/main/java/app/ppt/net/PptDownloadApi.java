package app.ppt.net;

import k.b_2;
import k.c.f_2;
import k.c.x;

import okhttp3.ResponseBody;

public interface PptDownloadApi {
    String BASE_PATH = "";

    @f_2
    b_2<ResponseBody> downloadFile(@x String url);
}
