/*
 * Forwards a long press on a knowledge row to the adapter's long-click listener, passing the item
 * and its position.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeLongClickListener implements View.OnLongClickListener {
    public final KnowledgeDownloadAdapter adapter;
    public final Knowledge knowledge;
    /**
     * Row position at binding time, passed on with the item.
     */
    public final int position;

    public KnowledgeLongClickListener(KnowledgeDownloadAdapter adapter, Knowledge knowledge, int position) {
        this.adapter = adapter;
        this.knowledge = knowledge;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (KnowledgeDownloadAdapter.getLongClickListener(adapter) != null) {
            // The listener's result becomes the return value, which tells Android whether the long
            // press was consumed.
            return KnowledgeDownloadAdapter.getLongClickListener(adapter).checkChapter(knowledge, position);
        }
        // With no listener the long press is reported as not consumed.
        return false;
    }
}
