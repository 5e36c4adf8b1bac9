/*
 * A dialog click listener that captures the adapter, the chapter and its row holder when created.
 * On click it hands all three to the adapter's static performDeleteCachedVideos. It does not look
 * at which button was pressed, so it belongs only on the confirm button.
 */
package app.core.course.ui.chapter.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;

/**
 * The confirm button of the "delete cached video" dialog: stops the chapter's downloads and
 * deletes its cached and partial files.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.SubViewHolder holder;

    public DeleteConfirmListener(CourseKnowledgeAdapter adapter, Knowledge knowledge, CourseKnowledgeAdapter.SubViewHolder holder) {
        this.adapter = adapter;
        this.knowledge = knowledge;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CourseKnowledgeAdapter.performDeleteCachedVideos(adapter, knowledge, holder);
    }
}
