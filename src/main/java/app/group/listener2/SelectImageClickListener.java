/*
 * Handles one popup option by dismissing the given popup and then calling the fragment's static
 * album opener.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * "Choose from album" in the avatar popup: closes the popup and opens the album.
 */
@NBSInstrumented
public class SelectImageClickListener implements View.OnClickListener {
    /**
     * Both fields are set once in the constructor; the popup is the one this option belongs to.
     */
    public final AvatarPickerFragment fragment;
    public final PopupWindow popup;

    public SelectImageClickListener(AvatarPickerFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissing first closes the popup before control passes to the album opener.
        popup.dismiss();
        AvatarPickerFragment.openAlbum(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
