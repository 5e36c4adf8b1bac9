/*
 * Handles the confirm button of a chapter dialog: it closes the dialog, loads the info of the
 * chosen knowledge item in CourseChapterFragment, then resets the fragment's chapter list view.
 */
package app.course.chapter;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeConfirmClickListener implements DialogInterface.OnClickListener {
    public final ChapterActionListener actionListener;
    public final Knowledge knowledge;

    public KnowledgeConfirmClickListener(ChapterActionListener actionListener, Knowledge knowledge) {
        this.actionListener = actionListener;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The dialog is dismissed before the load starts, and the list view reset runs after the
        // load call.
        CourseChapterFragment.invokeLoadChapterInfo(actionListener.fragment, knowledge);
        CourseChapterFragment.getListView(actionListener.fragment).reset();
    }
}
