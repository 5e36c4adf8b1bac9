/*
 * Opens the group-selection popup for the topic editor. It turns the selector arrow up and hides
 * the keyboard. On the first tap it creates the popup and its listener and stores them on the
 * activity. It then attaches a dismiss listener that turns the arrow back down, and registers the
 * shown window with DialogManager.
 */
package app.group.listener2;

import android.os.Build;
import android.view.Gravity;
import android.view.View;

import app.note.listener.SelectGroupNotePopup;

import app.common.popup.DialogManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateTopicPopupClickListener implements View.OnClickListener {
    public final CreateTopicActivity activity;

    public CreateTopicPopupClickListener(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CreateTopicActivity.getGroupSelectView(activity).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.blue_ic_up, 0);
        CreateTopicActivity.beforeShowGroupSelect(activity);
        activity.hideKeyboard();
        // The popup and its ForwardCallback are created once per activity; later taps reuse the
        // stored window.
        if (CreateTopicActivity.getSelectGroupPopup(activity) == null) {
            CreateTopicActivity.setSelectGroupPopup(activity, new SelectGroupNotePopup());
            CreateTopicActivity.setGroupPopupWindow(activity,
                    CreateTopicActivity.getSelectGroupPopup(activity).createPopupWindow(activity));
            CreateTopicActivity.getSelectGroupPopup(activity).setListener(new ForwardCallback(this));
        }
        // A new dismiss listener is set on every tap and replaces the previous one.
        CreateTopicActivity.getGroupPopupWindow(activity).setOnDismissListener(new CreateTopicDismissListener(this));
        // On API 24 and up the popup is placed in window coordinates just below the tapped view.
        // For a view whose top is at 200 with height 48, y is 248. Older versions use
        // showAsDropDown on the activity's anchor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            CreateTopicActivity.getGroupPopupWindow(activity).showAtLocation(
                    activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
        } else {
            CreateTopicActivity.getGroupPopupWindow(activity).showAsDropDown(CreateTopicActivity.getDropDownAnchor(activity));
        }
        DialogManager.getInstance().addPopup(CreateTopicActivity.getGroupPopupWindow(activity));
        NBSActionInstrumentation.onClickEventExit();
    }

}
