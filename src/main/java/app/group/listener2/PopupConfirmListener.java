/*
 * Handles a click in the avatar picker popup by dismissing the popup and then opening
 * AvatarPickerFragment's avatar viewer for a URL fixed at construction.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupConfirmListener implements View.OnClickListener {
    /**
     * The URL is captured when the listener is built, so a later change to the avatar does not
     * affect what this click opens.
     */
    public final String avatarUrl;
    public final PopupWindow popup;

    public final AvatarPickerFragment fragment;

    public PopupConfirmListener(AvatarPickerFragment avatarPickerFragment, PopupWindow popupWindow, String avatarUrl) {
        this.fragment = avatarPickerFragment;
        this.popup = popupWindow;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.popup.dismiss();
        AvatarPickerFragment.openAvatarViewer(this.fragment, this.avatarUrl);
        NBSActionInstrumentation.onClickEventExit();
    }
}
