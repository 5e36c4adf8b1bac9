/*
 * Converts a response body into a Result without parsing: a non-empty body becomes status 1 with
 * the text kept as raw data.
 */
package app.course.player.remote;

import app.common.util.StringUtils3;
import app.net.livedata.TypeToken;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class DataOrRawConverter extends TypeToken<Result> {

  public final CourseRepository repository;
  public final String defaultData;

  public DataOrRawConverter(CourseRepository repository, String defaultData) {
    this.repository = repository;
    this.defaultData = defaultData;
  }

  @Override public Result parseBody(ResponseBody responseBody) throws IOException {
    Result result = new Result();
    // string() reads the whole body at once and it cannot be read again.
    String json = responseBody.string();
    // An empty body gives status 0 with defaultData as data; CourseRepository.fetchResult passes
    // the requested url here.
    if (StringUtils3.isEmpty(json)) {
      result.setStatus(0);
      result.setData(defaultData);
    } else {
      result.setStatus(1);
      result.setRawData(json);
    }
    return result;
  }
}
