/*
 * Handles a dialog button press by removing the captured Lesson through
 * LessonListFragment.removeLesson; the button that was pressed is not checked.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Lesson;

public class LessonRemoveListener implements DialogInterface.OnClickListener {
    private final LessonListFragment host;
    private final Lesson lesson;

    LessonRemoveListener(LessonListFragment host, Lesson lesson) {
        this.host = host;
        this.lesson = lesson;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LessonListFragment.removeLesson(host, lesson);
    }
}
