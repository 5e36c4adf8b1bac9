/*
 * Links a picker screen back to its caller through one static callback slot, which launch sets and
 * deliverResult consumes.
 */
package app.course.chapter;

import android.content.Context;
import android.content.Intent;

import com.elnoren.misavio.aphone.ui.course.MoveCourseDataActivity;
import com.elnoren.mobile.resource.Resource;

// Opens MoveCourseDataActivity and hands the chosen resource to the pending callback once.
public class MoveCourseHelper {

    /**
     * The slot holds only one callback, so a second launch before delivery replaces the first
     * callback, which then never fires.
     */
    public static ResourceCallback callback;

    public static void launch(Context context, String courseId, String courseName, ResourceCallback listener) {
        callback = listener;
        Intent intent = new Intent(context, MoveCourseDataActivity.class);
        intent.putExtra("mode", 8744);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }

    public static void deliverResult(Resource resource) {
        ResourceCallback localCallback = callback;
        if (localCallback != null) {
            localCallback.onSelected(resource);
        }
        // The slot is cleared even when it was already null, so a repeat deliverResult after
        // delivery does nothing.
        callback = null;
    }

    public interface ResourceCallback {
        void onSelected(Resource resource);
    }
}
