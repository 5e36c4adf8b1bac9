/*
 * Turns the authorities response into a list by passing the body text to the repository's private
 * parseAuthorities through parseAuthoritiesOf. Empty text or text that is not valid JSON therefore
 * yields an empty list rather than a JSONException.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseAuthoritiesConverter extends TypeToken<List<CourseAuthority>> {
    public final CourseDetailRepository repository;

    public CourseAuthoritiesConverter(CourseDetailRepository repository) {
        this.repository = repository;
    }

    @Override
    public List<CourseAuthority> parseBody(ResponseBody body) throws IOException {
        return CourseDetailRepository.parseAuthoritiesOf(repository, body.string());
    }
}
