/*
 * Filters a course's classes by a case-insensitive substring match on the class name and emits the
 * matches once, as an RxJava observable source. The keyword is upper-cased once. Each non-empty
 * name is upper-cased in a reused buffer, and a class is kept when the keyword occurs anywhere in
 * it. The result list goes out with onNext, followed by onComplete.
 */
package app.course.classes;

import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;

import java.util.ArrayList;
import java.util.List;

public class ClazzNameFilter implements io.reactivex.ObservableOnSubscribe<List<Clazz>> {
    public final CourseRepository parent;
    public final String keyword;
    public final Course course;

    public ClazzNameFilter(CourseRepository parent, String keyword, Course course) {
        this.parent = parent;
        this.keyword = keyword;
        this.course = course;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<List<Clazz>> emitter) throws Exception {
        // keyword and course.clazzList are dereferenced without checks, so both must be non-null.
        // Upper-casing uses the default locale. An empty keyword matches every class with a
        // non-empty name, because indexOf of an empty string returns 0.
        String keywordUpper = keyword.toUpperCase();
        List<Clazz> results = new ArrayList<>();
        StringBuilder buffer = new StringBuilder();
        for (Clazz clazz : course.clazzList) {
            String name = clazz.name;
            // The buffer is cleared before the empty-name check, so a skipped class never leaves
            // the previous name behind for the next comparison.
            buffer.delete(0, buffer.length());
            if (StringUtils3.isEmpty(name)) {
                continue;
            }
            buffer.append(name);
            buffer.replace(0, buffer.length(), buffer.toString().toUpperCase());
            if (buffer.length() <= 0) {
                continue;
            }
            // Example: keyword "ma" becomes "MA", and the name "Data Mapping" becomes "DATA
            // MAPPING"; indexOf returns 5, so the class is added. "Physics" gives -1 and is
            // skipped.
            if (buffer.indexOf(keywordUpper) != -1) {
                results.add(clazz);
            }
        }
        emitter.onNext(results);
        emitter.onComplete();
    }
}
