/*
 * Wraps the whole response text as a Result's data, without parsing it or setting a status;
 * CourseRepository.prefetchUrl uses it, and that result is discarded.
 */
package app.course.player.remote;

import app.net.livedata.TypeToken;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RawConverter extends TypeToken<Result> {

  public final CourseRepository repository;

  public RawConverter(CourseRepository repository) {
    this.repository = repository;
  }

  @Override public Result parseBody(ResponseBody responseBody) throws IOException {
    String json = responseBody.string();
    Result result = new Result();
    result.setData(json);
    return result;
  }
}
