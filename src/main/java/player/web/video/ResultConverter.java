/*
 * Converts a Retrofit response body into a Result by reading the whole body as text and handing it
 * to ResultParser.
 */
package player.web.video;

import app.core.feature.player.web.parser.ResultParser;
import app.net.livedata.TypeToken;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ResultConverter extends TypeToken<Result> {
    public final FileDownloader downloader;

    public ResultConverter(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        // string() reads the entire body into memory and can be called only once per body.
        String json = body.string();
        return ResultParser.parse(json);
    }
}
