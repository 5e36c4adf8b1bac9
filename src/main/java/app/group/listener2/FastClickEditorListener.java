/*
 * Editor-action handler whose return value comes only from CommonUtils.isFastClick(), so the
 * action counts as consumed exactly when that check returns true.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class FastClickEditorListener implements TextView.OnEditorActionListener
{
    public final HeaderGroupProfile profileView;

    public FastClickEditorListener(HeaderGroupProfile profileView) {
        super();
        this.profileView = profileView;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return CommonUtils.isFastClick();
    }
}
