/*
 * Converts an HTTP response body to a Clazz by reading the whole body as one string and passing it
 * to CourseRepository.parseClazz.
 */
package app.course.data;

import com.elnoren.misavio.common.model.Clazz;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public final class ClazzDetailParser extends TypeToken<Clazz> {
    @Override
    public Clazz parseBody(ResponseBody body) throws IOException {
        String bodyString = body.string();
        return CourseRepository.parseClazz(bodyString);
    }

}
