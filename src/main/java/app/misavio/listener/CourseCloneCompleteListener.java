/*
 * Receives loader completions on the background callback and passes the result to the clone
 * activity's handler, but only for loader index 60929; completions for any other index are
 * ignored.
 */
package app.misavio.listener;

import android.content.Context;

import com.elnoren.mobile.misavio.ui.CourseCloneMiddleActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class CourseCloneCompleteListener implements DataLoader.OnCompleteListener {
    public final CourseCloneMiddleActivity activity;

    public CourseCloneCompleteListener(CourseCloneMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int index, Result result) {
        if (index == 60929) {
            CourseCloneMiddleActivity.handleCloneResult(activity, result);
        }
    }
}
