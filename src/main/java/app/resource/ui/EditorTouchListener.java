/*
 * Starts a drag of the bound item holder as soon as its view is touched, through the adapter's
 * holder callback. When no callback is set it returns false, so the touch is left to other
 * handlers.
 */
package app.resource.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.resource.ResSubjectEditorAdapter;

public class EditorTouchListener implements View.OnTouchListener {
    public final ResSubjectEditorAdapter adapter;
    public final ResSubjectEditorAdapter.ItemHolder item;

    public EditorTouchListener(ResSubjectEditorAdapter adapter, ResSubjectEditorAdapter.ItemHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null != ResSubjectEditorAdapter.getHolderCallback(adapter)) {
            ResSubjectEditorAdapter.getHolderCallback(adapter).onStartDrag(item);
            return true;
        }
        return false;
    }
}
