/*
 * Starts dragging the bound item holder on a long press, through the adapter's holder callback,
 * and returns true to consume the press. With no callback it returns false and the long press is
 * not consumed.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResSubjectEditorAdapter;

public class SubjectEditorLongClickListener implements View.OnLongClickListener {
    public final ResSubjectEditorAdapter adapter;
    public final ResSubjectEditorAdapter.ItemHolder item;

    public SubjectEditorLongClickListener(ResSubjectEditorAdapter adapter, ResSubjectEditorAdapter.ItemHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != ResSubjectEditorAdapter.getHolderCallback(adapter)) {
            ResSubjectEditorAdapter.getHolderCallback(adapter).onStartDrag(item);
            return true;
        }
        return false;
    }
}
