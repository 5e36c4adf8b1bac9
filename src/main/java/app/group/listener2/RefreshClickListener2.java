/*
 * Refreshes the album picker's adapter on click, but only once the fragment's bucket list exists;
 * a null list makes the click do nothing.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RefreshClickListener2 implements View.OnClickListener {
    public final AlbumPickerFragment fragment;

    public RefreshClickListener2(AlbumPickerFragment albumPickerFragment) {
        this.fragment = albumPickerFragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (AlbumPickerFragment.getBuckets(this.fragment) != null) {
            AlbumPickerFragment.invokeRefreshAdapter(this.fragment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
