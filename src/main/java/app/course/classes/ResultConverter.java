/*
 * Body parser for fetchStatusResponse: it reads the body as text and returns the Result that
 * CourseRepository.parseStatus builds from it through accessParseStatus.
 */
package app.course.classes;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class ResultConverter extends TypeToken<Result> {
    public final CourseRepository repository;

    public ResultConverter(CourseRepository repository) {
        super();
        this.repository = repository;
    }

    @Override
    public Result parseBody(ResponseBody responseBody) throws IOException {
        return CourseRepository.accessParseStatus(repository, responseBody.string());
    }
}
