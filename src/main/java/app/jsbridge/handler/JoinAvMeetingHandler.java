/*
 * Enters a meeting from a page request. Repeated calls in quick succession and blank params are
 * ignored; otherwise the raw params string is passed unchanged to MeetingUtils.enterMeeting.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.android.common.utils.CommonUtils;
import com.fanzhou.ui.WebClient;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.meeting.ui.MeetingUtils;

@TargetNames(name = "CLIENT_JOIN_AV_MEETING")
public class JoinAvMeetingHandler extends BaseHandler {
    public JoinAvMeetingHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        // Checked first so that a double tap on the page cannot start entering the meeting twice.
        if (CommonUtils.isFastClick())
            return;
        if (StringUtils3.isBlank(params))
            return;
        MeetingUtils.enterMeeting(activity, params);
    }
}
