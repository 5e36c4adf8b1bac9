/*
 * Routes a choice from the bottom options window to the invite-code fragment. The selected label
 * is compared with two string resources, and a match opens either the local-file picker or the
 * PC-file picker.
 */
package app.note.detail;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.fanzhou.R;

/**
 * 接口 BottomOptionsWindow.OnOptionSelectListener 实现类
 * 当用户在弹出的底部菜单中选择一个选项时触发回调。
 */
public class ActivityFileSourceCallback implements BottomOptionsWindow.OnOptionSelectListener {
    public final InviteCodeFragment activity;

    public ActivityFileSourceCallback(InviteCodeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String time) {
        // Options are matched by their displayed text, so a label equal to neither resource string
        // is ignored. A cancel likewise changes nothing.
        if (StringUtils3.isEqual(time, activity.getResources().getString(R.string.pupop_window_local_file))) {
            InviteCodeFragment.openLocalFile(activity);
        } else if (StringUtils3.isEqual(time, activity.getResources().getString(R.string.pc_file))) {
            InviteCodeFragment.openPcFile(activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
