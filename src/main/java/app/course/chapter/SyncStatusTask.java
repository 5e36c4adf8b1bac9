/*
 * Updates a CourseManageFooter from a CourseSync. Status 1 turns the switch on and shows the
 * invite code in coloured tips and in the sync label. Any other status shows the plain label and
 * hides the tips. In both cases a CourseManageAllCheckListener wrapping this task is attached to
 * the switch last.
 */
package app.course.chapter;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import core.util.ThrowingRunnable;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.CourseSync;

public class SyncStatusTask implements ThrowingRunnable {

    public final CourseManageFooter footer;
    public final CourseSync sync;

    public SyncStatusTask(CourseManageFooter courseManageFooter, CourseSync courseSync) {
        footer = courseManageFooter;
        sync = courseSync;
    }

    @Override
    public void run() throws Throwable {
        if (sync.getStatus() == 1) {
            CourseManageFooter.getSyncSwitch(footer).setChecked(true);
            CourseManageFooter.getSyncTipsText(footer).setVisibility(View.VISIBLE);

            // Html.fromHtml turns the font tags into colour spans and br into a line break.
            String tips = footer.getResources().getString(R.string.course_sync_tip1) + "<font color='#0099ff' size='13'>"
                    + sync.getInviteCode() + "</font><br>" + "教室观看：在教室电脑浏览器输入<font color='#0099ff' size='13'>" +
                    " classroom.example</font>，输入邀请码：<font color='#0099ff' size='13'>" + sync.getInviteCode() + "</font>";
            CourseManageFooter.getSyncTipsText(footer).setText(Html.fromHtml(tips));

            String sync_text = footer.getResources().getString(R.string.course_sync) + "：" + sync.getInviteCode();

            // indexOf finds the first occurrence. For example, a label Sync and code AB12 give
            // Sync：AB12, so start is 5 (four letters plus the one-character colon) and end is 9. A
            // code that also appears inside the label text would colour that earlier spot.
            int startIndex = sync_text.indexOf(sync.getInviteCode());
            int endIndex = startIndex + sync.getInviteCode().length();

            SpannableStringBuilder builder = new SpannableStringBuilder(sync_text);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CourseManageFooter.getSyncText(footer).setText(builder);
        } else {
            CourseManageFooter.getSyncText(footer).setText(footer.getResources().getString(R.string.course_sync));
            CourseManageFooter.getSyncTipsText(footer).setVisibility(View.GONE);
        }
        // Set after setChecked, so the programmatic check above does not reach this new listener.
        CourseManageFooter.getSyncSwitch(footer).setOnCheckedChangeListener(new CourseManageAllCheckListener(this));
    }
}
