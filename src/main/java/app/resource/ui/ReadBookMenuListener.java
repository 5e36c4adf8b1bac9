/*
 * Handles a choice from a text popup menu by comparing the chosen label with localized strings and
 * calling the matching UseRecordFragment action.
 */
package app.resource.ui;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;

import app.base.util.StringUtil;
import app.widget.TextMenuPopup;

public class ReadBookMenuListener implements TextMenuPopup.OnItemSelectListener {
    public final UseRecordFragment fragment;
    public final TextMenuPopup menu;

    public ReadBookMenuListener(UseRecordFragment fragment, TextMenuPopup menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onItemSelected(String text) {
        // Repeated taps inside CommonUtils' fast-click window are dropped before the menu is
        // touched.
        if (CommonUtils.isFastClick()) {
            return;
        }
        menu.dismissIfShowing();
        // Labels are compared with the current locale's strings; text that matches none of the
        // four only dismisses the menu.
        if (StringUtil.isEqual(text, fragment.getString(R.string.record_readbook_order))) {
            UseRecordFragment.openRecordWebPageFrom(fragment);
        } else if (StringUtil.isEqual(text, fragment.getString(R.string.record_readbook_report))) {
            UseRecordFragment.openReportPageFrom(fragment);
        } else if (StringUtil.isEqual(text, fragment.getString(R.string.validate_cleanall))) {
            UseRecordFragment.confirmClear(fragment);
        } else if (StringUtil.isEqual(text, fragment.getString(R.string.menu_bookMark))) {
            UseRecordFragment.openContainerPageFrom(fragment);
        }
    }
}
