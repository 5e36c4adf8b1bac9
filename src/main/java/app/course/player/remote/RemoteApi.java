package app.course.player.remote;

import com.fanzhou.loader.Result;

import k.b_2;
import k.c.f_2;
import k.c.t;
import k.c.x;

import okhttp3.ResponseBody;

public interface RemoteApi {

  @f_2 b_2<ResponseBody> getRawBody(@x String url);

  @f_2("richvideo/subtitle") b_2<Result> getSubtitles(@t("mid") String mid,
      @t("view") String format);

  @f_2 b_2<Result> fetchResult(@x String url);

  @f_2 b_2<Result> fetchStatus(@x String url);

  @f_2 b_2<Result> fetchData(@x String url);
}
