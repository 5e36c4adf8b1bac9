/*
 * Parses a response body into a Result by passing its full text to
 * CourseRepository.parseAllCountOf with the stored repository, which holds all the parsing rules.
 */
package app.course.classes;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseResultConverter extends TypeToken<Result> {
    public final CourseRepository parent;

    public CourseResultConverter(CourseRepository parent) {
        this.parent = parent;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        return CourseRepository.parseAllCountOf(parent, body.string());
    }
}
