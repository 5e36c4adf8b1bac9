/*
 * A tap on the album title bar asks AlbumPickerFragment to scroll its grid to the top, and the
 * listener holds only the fragment it was built with.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the album's title bar scrolls the image grid back to its top.
 */
@NBSInstrumented
public class AlbumHeaderClickListener implements View.OnClickListener {
    public final AlbumPickerFragment fragment;

    public AlbumHeaderClickListener(AlbumPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This runs between the instrumentation enter and exit calls, so the whole scroll falls
        // inside the instrumented click.
        AlbumPickerFragment.invokeScrollToTop(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
