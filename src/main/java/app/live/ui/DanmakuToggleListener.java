/*
 * Forwards each checked-state change of a compound button to the owning LiveMoreView as a danmaku
 * toggle notification, passing the new state unchanged.
 */
package app.live.ui;

import android.widget.CompoundButton;

public class DanmakuToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final LiveMoreView owner;

    public DanmakuToggleListener(LiveMoreView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LiveMoreView.callNotifyDanmakuToggle(owner, isChecked);
    }
}
