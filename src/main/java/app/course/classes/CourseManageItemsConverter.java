/*
 * Turns the teacher and assistant response into display rows by passing the full body text to
 * CourseDetailRepository.parseManageItemsOf. A body whose "result" is not 1 yields an empty list.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.CourseManageItem;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseManageItemsConverter extends TypeToken<List<CourseManageItem>> {
    public final CourseDetailRepository repository;

    public CourseManageItemsConverter(CourseDetailRepository repository) {
        this.repository = repository;
    }

    @Override
    public List<CourseManageItem> parseBody(ResponseBody body) throws IOException {
        return CourseDetailRepository.parseManageItemsOf(repository, body.string());
    }
}
