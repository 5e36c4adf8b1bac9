/*
 * Turns a subtitle lookup reply into a Result whose data is the url of the first array element,
 * via CourseJsonParser.parseResult; CacheDownloadCallback then downloads or reuses that file.
 */
package app.course.player.remote;

import app.net.livedata.TypeToken;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class SubtitleConverter extends TypeToken<Result> {

  public final CourseRepository repository;

  public SubtitleConverter(CourseRepository repository) {
    this.repository = repository;
  }

  @Override public Result parseBody(ResponseBody responseBody) throws IOException {
    String json = responseBody.string();
    return CourseJsonParser.parseResult(json);
  }
}
