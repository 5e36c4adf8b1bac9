/*
 * Closes a chapter dialog and resets the chapter list view of the CourseChapterFragment that
 * raised it, without any other action.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final ChapterActionListener actionListener;

    public DialogDismissClickListener(ChapterActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The list view is reached through the fragment held by the ChapterActionListener.
        CourseChapterFragment.getListView(actionListener.fragment).reset();
    }
}
