/*
 * Consumes an editor action by returning true when CommonUtils.isFastClick() reports a repeat. Any
 * other action returns false, so the TextView's default handling still runs.
 */
package action;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.main.branch.PersonalSettingActivity;

public class FastClickEditorFilter implements TextView.OnEditorActionListener {

    public final PersonalSettingActivity activity;

    public FastClickEditorFilter(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int f, KeyEvent event) {
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
