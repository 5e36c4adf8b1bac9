/*
 * Connects a press on a row's sort handle to the fragment's list, which starts dragging that row.
 */
package app.resource.editor;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.resource.ResSubjectEditorAdapter;

/**
 * Starts dragging a row when its sort handle is pressed.
 */
public class DragStartListener implements ResSubjectEditorAdapter.HolderCallback {
    public final SubjectEditorFragment fragment;

    public DragStartListener(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // The holder is passed on unchanged.
        fragment.subjectList.startDrag(holder);
    }
}
