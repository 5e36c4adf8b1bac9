package player.web.video;

import com.fanzhou.loader.Result;

import k.c.x;

import okhttp3.ResponseBody;

/**
 * Both calls take the full URL at call time in place of a fixed path.
 */
public interface VideoApi {
    @k.c.f_2
    k.b_2<ResponseBody> downloadFile(@x String filePath);

    @k.c.f_2
    k.b_2<Result> fetchResult(@x String url);
}
