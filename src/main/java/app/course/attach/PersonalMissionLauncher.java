/*
 * Opens the personal mission library screen for a course and class, and returns the tasks it picks
 * to the caller through a static callback. launch must run first: it stores the callback and
 * starts the activity with Course and Clazz objects that carry only their ids, plus the limit
 * string. deliverResult later passes the list to that callback once.
 */
package app.course.attach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.PersonalMissionLibrary;

import java.util.List;

public class PersonalMissionLauncher {
    public static ResultCallback resultCallback;

    public interface ResultCallback {
        void onResult(List<ClassTask> list);
    }

    public static void launch(Context context, String courseId, String clazzId, String limit, ResultCallback callback) {
        // Replaces any callback from an earlier launch that has not yet been delivered.
        resultCallback = callback;
        Intent intent = new Intent(context, PersonalMissionLibrary.class);
        Bundle bundle = new Bundle();
        Course course = new Course();
        course.id = courseId;
        Clazz clazz = new Clazz();
        clazz.id = clazzId;
        bundle.putParcelable("course", course);
        bundle.putParcelable("clazz", clazz);
        bundle.putString("extraInfo", limit);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void deliverResult(List<ClassTask> list) {
        ResultCallback callback = resultCallback;
        if (callback != null) {
            callback.onResult(list);
        }
        // Cleared even when no callback was set, so a second delivery without a new launch reaches
        // nobody.
        resultCallback = null;
    }
}
