/*
 * Editor-action listener that consumes the keyboard action only when CommonUtils.isFastClick
 * reports a rapid repeat. Returning false otherwise lets the TextView run its default handling.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class FastClickEditorListener3 implements TextView.OnEditorActionListener {

				public final HeaderGroupProfile headerProfile;

				public FastClickEditorListener3(HeaderGroupProfile headerProfile) {
								this.headerProfile = headerProfile;
				}

				@Override
				public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return CommonUtils.isFastClick();
				}

}
