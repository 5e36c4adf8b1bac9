/*
 * Removes itself from the body's view tree observer on its first global-layout callback, so it
 * runs at most once per registration and does no other work.
 */
package app.note.listener;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.note.widget.ViewNoteBody;

/**
 * 动作:onGlobalLayout() 首次布局时调用
 * 行为:移除布局监听
 * 关联:body=ViewNoteBody
 * */
public class NoteBodyLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewNoteBody body;

    public NoteBodyLayoutRemover(ViewNoteBody body) {
        this.body=body;
    }
    @Override
    public void onGlobalLayout() {
        body.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
