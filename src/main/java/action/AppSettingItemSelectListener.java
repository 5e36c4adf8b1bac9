/*
 * Handles a choice from a TextMenuPopup on the app settings screen. The popup is dismissed first.
 * The chosen text is then matched against the two item labels given at construction and one fixed
 * label, which opens the matching web page or topic list.
 */
package action;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.widget.TextMenuPopup;
import app.group.listener.GroupNavigator;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.main.branch.AppSettingActivity;

public class AppSettingItemSelectListener implements TextMenuPopup.OnItemSelectListener {

    public final AppSettingActivity activity;
    public final String primaryItemText;
    public final String secondaryItemText;
    public final TextMenuPopup loader;

    public AppSettingItemSelectListener(AppSettingActivity activity, TextMenuPopup loader,
                                        String primaryItemText, String secondaryItemText) {
        this.activity = activity;
        this.loader = loader;
        this.primaryItemText = primaryItemText;
        this.secondaryItemText = secondaryItemText;
    }

    @Override
    public void onItemSelected(String value) {
        loader.dismissIfShowing();
        // The popup is dismissed before the fast-click check, so a rejected repeat tap still
        // closes it. Text that matches none of the three labels does nothing.
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (StringUtils3.isEqual(value, primaryItemText)) {
            AppSettingActivity.openWebPage(activity, value, ApiUrls.specialCourseUrl());
        } else if (StringUtils3.isEqual(value, secondaryItemText)) {
            AppSettingActivity.openWebPage(activity, value, ApiUrls.zhexueCourseUrl());
        } else if (StringUtils3.isEqual(value, "在线客服")) {
            GroupNavigator.openTopicListById(activity, "199315", "c7ac7c16a0c4a052271760ed6f245bf0", null);
        }
    }
}
