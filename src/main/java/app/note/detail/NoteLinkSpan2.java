/*
 * Clickable text span that opens an empty create-note screen in its ShareGroupListFragment.
 */
package app.note.detail;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class NoteLinkSpan2 extends ClickableSpan {
    public final ShareGroupListFragment fragment;

    public NoteLinkSpan2(ShareGroupListFragment shareGroupListFragment) {
        this.fragment = shareGroupListFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Empty text and null lists ask for a blank note; the NBS calls around it only report the
        // click.
        this.fragment.openCreateNote("", (ArrayList) null, (ArrayList) null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets only the link color, an opaque value equal to 0xff0099ff, the blue also used in
        // NoteSortFragment; underline and other paint settings stay as they are.
        ds.setColor(-16737793);
    }
}
