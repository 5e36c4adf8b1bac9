/*
 * Full-width popup that offers four sort options as radio buttons. The button checked at start
 * comes from the saved ScheduleSortFlag preference. Each change reports 0 to 3 to the registered
 * SortListener. Tapping the close zone or touching outside dismisses it. showNearView delegates
 * placement to PopupUtils, while showDropDown places the popup below an anchor with handling that
 * differs by platform version.
 */
package app.oa.schedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.attachment.media.PreferenceUtils;
import app.common.ui.popup.PopupUtils;

@NBSInstrumented
public class SortPopupWindow extends PopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Holds the same Activity as activity, stored once as a plain Context.
     */
    public Context context;
    public Activity activity;
    public RadioGroup sortGroup;
    public SortListener sortListener;

    // 接口 对外部暴露
    public interface SortListener {
        void onSortSelected(int flag);// 返回给调用者选中的排序方式
    }

    public SortPopupWindow(Activity context) {
        this.context = context;
        this.activity = context;
        View myView = LayoutInflater.from(this.context).inflate(R.layout.layout_schedule_sort_data_pop, null);
        LinearLayout closeZone = myView.findViewById(R.id.sort_close_zone);
        sortGroup = myView.findViewById(R.id.schedule_sort_rg);
        // A saved value outside 0 to 3 leaves no button checked.
        int flag = PreferenceUtils.getInt(context, "ScheduleSortFlag", 0);
        if (flag == 0) {
            sortGroup.check(R.id.rb_default_sort);
        } else if (flag == 1) {
            sortGroup.check(R.id.rb_happentiem_sort);
        } else if (flag == 2) {
            sortGroup.check(R.id.rb_label_sort);
        } else if (flag == 3) {
            sortGroup.check(R.id.rb_priority_sort);
        }
        // The listener is attached after the saved choice is checked, so restoring it does not
        // call onSortSelected.
        sortGroup.setOnCheckedChangeListener(this);
        closeZone.setOnClickListener(this);
        // Together with the focusable flag and the background below, touches outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        this.setContentView(myView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A black scrim with alpha 0x73 out of 0xFF, about 45 percent opacity.
        this.setBackgroundDrawable(new ColorDrawable(0x73000000));
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    public void showNearView(View view) {
        PopupUtils.show(activity, view, this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_default_sort) {
            // With no listener set, the radio selection still changes but nothing is reported.
            if (sortListener != null) {
                sortListener.onSortSelected(0);
            }
        } else if (checkedId == R.id.rb_happentiem_sort) {
            if (sortListener != null) {
                sortListener.onSortSelected(1);
            }
        } else if (checkedId == R.id.rb_label_sort) {
            if (sortListener != null) {
                sortListener.onSortSelected(2);
            }
        } else if (checkedId == R.id.rb_priority_sort) {
            if (sortListener != null) {
                sortListener.onSortSelected(3);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the close zone dismisses on click; clicks on other views are ignored.
        if (v.getId() == R.id.sort_close_zone) {
            SortPopupWindow.this.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showDropDown(View anchor) {
        // Below API 24 the stock drop-down placement is used with no offset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            this.showAsDropDown(anchor, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Screen y of the anchor's bottom edge. For example, an anchor top at 200 px with a
            // height of 100 gives 300.
            int anchorLoc = location[1] + anchor.getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                int height = display.getHeight();
                // Integer division binds first, so the height is the screen height minus half the
                // anchor bottom. For example, 1920 and 300 give 1920 - 150 = 1770.
                this.setHeight(height - anchorLoc / 2);
            }
            // Gravity 0 and x 0 place the popup at the left edge, with its top at the anchor's
            // bottom.
            this.showAtLocation(anchor, 0, 0, anchorLoc);
        }
    }

}
