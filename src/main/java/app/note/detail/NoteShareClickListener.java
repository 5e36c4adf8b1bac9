/*
 * Click handler for the share entry of a popup. It closes the popup if it is showing, then hands
 * the note inside the bound item to the fragment to share as JSON.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteShareClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final DynamicDataInfo info;
    public final ShareGroupListFragment owner;

    public NoteShareClickListener(ShareGroupListFragment shareGroupListFragment, PopupWindow popupWindow, DynamicDataInfo dynamicDataInfo) {
        this.owner = shareGroupListFragment;
        this.popup = popupWindow;
        this.info = dynamicDataInfo;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A null or already hidden popup is skipped, and sharing still runs.
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
        // Only the note inside the item is passed on, not the whole item as the delete and move
        // handlers do.
        ShareGroupListFragment.callShareNoteAsJson(this.owner, this.info.getNote());
        NBSActionInstrumentation.onClickEventExit();
    }
}
