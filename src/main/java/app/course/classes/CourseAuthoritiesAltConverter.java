/*
 * Parses the response body into a course authority list by handing its full text to
 * CourseRepository.parseAuthoritiesOf together with the stored repository.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseAuthoritiesAltConverter extends TypeToken<List<CourseAuthority>> {
    public final CourseRepository parent;

    public CourseAuthoritiesAltConverter(CourseRepository parent) {
        this.parent = parent;
    }

    @Override
    public List<CourseAuthority> parseBody(ResponseBody body) throws IOException {
        // body.string() reads and consumes the whole body before parsing starts.
        return CourseRepository.parseAuthoritiesOf(parent, body.string());
    }
}
