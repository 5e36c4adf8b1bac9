/*
 * Handles a user click on a row check box of OfflineSettingAdapter. It reads the box's new checked
 * state, stores 1 or 0 as that row's read-offline flag, and reports the change to the adapter's
 * listener if one is set.
 */
package app.settings.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OfflineClickListener implements View.OnClickListener{
    public final OfflineSettingAdapter owner;
    public final int position;

    public OfflineClickListener(OfflineSettingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Listening to clicks instead of check changes means the setChecked calls in getView do
        // not reach this code. A click on any view that is not a CompoundButton does nothing.
        if (view instanceof CompoundButton) {
            boolean isChecked = ((CompoundButton) view).isChecked();
            RssCollectionsInfo info = OfflineSettingAdapter.getItemsOf(owner).get(position);
            if(info != null){
                int flag = 0;
                if(isChecked){
                    flag = 1;
                }
                info.setReadOffline(flag);
                if(OfflineSettingAdapter.getListenerOf(owner) != null){
                    OfflineSettingAdapter.getListenerOf(owner).onOfflineChanged(info,isChecked);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
