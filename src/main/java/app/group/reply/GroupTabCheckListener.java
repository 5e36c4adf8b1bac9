package app.group.reply;

import android.view.View;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupInSupermaketActivity;
import com.elnoren.mobile.group.branch.GroupManager;

public class GroupTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final GroupInSupermaketActivity activity;

    public GroupTabCheckListener(GroupInSupermaketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.rbtnLeft) {
            GroupInSupermaketActivity.getViewPager(activity).setCurrentItem(0, false);
            GroupInSupermaketActivity.getBottomView(activity).setVisibility(View.VISIBLE);
            GroupManager.getInstance(activity).reloadGroups(activity);
        } else {
            GroupInSupermaketActivity.getViewPager(activity).setCurrentItem(1, false);
            GroupInSupermaketActivity.getBottomView(activity).setVisibility(View.GONE);
        }
    }
}
