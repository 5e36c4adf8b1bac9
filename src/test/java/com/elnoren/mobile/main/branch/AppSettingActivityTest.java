/*
 * Builds AppSettingActivity with an invite code in its args bundle and checks that the code is
 * shown. It then opens the more menu's popup and clicks the first list item. It checks that the
 * popup closed and that the started activity's WebViewerParams carry the special-course title.
 */
package com.elnoren.mobile.main.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    @Test
    public void showsTheInviteCodeAndOpensTheCourseChosenInTheMenu() throws Exception {
        Bundle args = new Bundle();
        args.putString("myInviteCode", "ABC123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettingActivity.class).putExtra("args", args);
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
        assertEquals("ABC123", ((TextView) activity.findViewById(R.id.tv_invite_code)).getText().toString());

        activity.findViewById(R.id.tv_more).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView().findViewById(R.id.lvMenu);
        Thread.sleep(600);
        // Position 0 is the first menu entry; the click passes no view and id 0.
        items.performItemClick(null, 0, 0);

        assertFalse(menu.isShowing());
        // The next started intent is read for its webViewerParams parcelable, whose title must
        // equal the app_setting_special_course string.
        WebViewerParams params = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra("webViewerParams");
        assertEquals(activity.getString(R.string.app_setting_special_course), params.getTitle());
    }
}
