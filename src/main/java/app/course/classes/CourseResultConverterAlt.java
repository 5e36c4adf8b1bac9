/*
 * Parses a response body into a Result by handing its full text to
 * CourseRepository.parseIntDataOf; it differs from CourseResultConverter only in which parser it
 * calls.
 */
package app.course.classes;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseResultConverterAlt extends TypeToken<Result> {
    public final CourseRepository parent;

    public CourseResultConverterAlt(CourseRepository parent) {
        this.parent = parent;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        return CourseRepository.parseIntDataOf(parent, body.string());
    }
}
