/*
 * Static helpers that open the meeting screen, share a meeting link and create meetings on the
 * server. Most paths end in startMeetingActivity, which puts the room id, invite code, user id,
 * password, relay URL and manager flag into an Intent for MeetingActivity. enterMeeting checks for
 * a floating meeting and the network first, and joinByJson turns the JSON info into those values.
 * The current account's puid is used as both user id and password throughout.
 */
package app.meeting.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.chat.forward.ForwardHelper;
import app.note.editor.NoteLauncher;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.meeting.MeetingActivity;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MeetingUtils {
    public static final String TAG = "MeetingUtils";

    public static void startMeeting(Context context, String meetingRoomId) {
        // Passes an empty invite code and sets neither a relay URL nor a manager flag.
        if (StringUtils3.isEmpty(meetingRoomId)) return;

        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        Intent intent = new Intent(context, MeetingActivity.class);
        intent.putExtra("meetingRoomId", meetingRoomId);
        intent.putExtra("mInviteCode", "");
        intent.putExtra("meetingUid", puid);
        intent.putExtra("meetingPwd", puid);
        context.startActivity(intent);
    }

    /**
     * Forwards a web-page card pointing at transmitUrl; its content is the account name, four
     * spaces and the current time formatted as MM-dd HH:mm in the default locale.
     */
    public static void shareMeetingVideo(Context context, String transmitUrl) {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(25);
        AttWebPage wp = new AttWebPage();

        String name = AccountManager.getInstance().getCurrentAccount().getName();
        String time = new SimpleDateFormat("MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis())).toString();

        String userName = name + "    " + time;

        wp.setContent(userName);
        wp.setTitle("视频会议");
        wp.setLogo("http://home.example/res/images/home/zqq/sphy.png");

        wp.setUrl(transmitUrl);
        wp.setShowContent(1);
        sourceData.setAttWebPage(wp);
        ForwardHelper.forward(context, sourceData, 0);
    }

    /**
     * Reads id, incode, transmitUrl and puid from the JSON; a missing key leaves that value empty.
     * For example {"id":123,"puid":"p"} opens room "123", and the user counts as manager only when
     * their own puid equals "p".
     */
    public static void joinByJson(Context context, String info) {
        Log.i("VideoMeeting", "webp: " + info);

        String meetingId = "";
        String inviteCode = "";
        String puid = "";
        String transmitUrl = "";

        try {
            // If parsing fails part way, values read before the failure are kept; without an id
            // the room id stays empty and startMeetingActivity returns without starting anything.
            JSONObject root = NBSJSONObjectInstrumentation.init(info);
            if (root.has("id")) {
                meetingId = "" + root.getInt("id");
            }

            if (root.has("incode")) {
                inviteCode = root.getString("incode");
            }

            if (root.has("transmitUrl")) {
                transmitUrl = root.getString("transmitUrl");
            }

            if (root.has("puid")) {
                puid = root.getString("puid");
            }
        } catch (JSONException e) {
            // Do nothing
        }

        String meetingUid = AccountManager.getInstance().getCurrentAccount().getPuid();
        boolean isManager = StringUtils3.isEqual(meetingUid, puid);
        startMeetingActivity(context,
                "" + meetingId, inviteCode, transmitUrl, meetingUid, meetingUid, isManager);
    }

    /**
     * Refuses to join while a floating meeting is shown; otherwise, when isWifi returns false, it
     * asks for confirmation before joining.
     */
    public static void enterMeeting(Context context, String info) {
        // A shown overlay counts as a running meeting, so only a toast is shown.
        if (FloatMeetingManager.isFloating()) {
            Toast.makeText(context, "你有正在进行的会议，请先关闭...", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtils2.isWifi(context)) {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitleText("提示");
            dialog.setMessageResId(R.string.not_wifi_tip);
            dialog.setCancelable(false);
            dialog.setCancelButton("取消", new DismissListener());
            // The continue button runs joinByJson with the same info; the dialog cannot be
            // cancelled by tapping outside or pressing back.
            dialog.setOkButton("继续", new ContinueListener(context, info));
            dialog.show();
        } else {
            joinByJson(context, info);
        }
    }

    public static void startMeetingActivity(Context context, String meetingRoomId,
                                            String mInviteCode, String transmitUrl,
                                            String meetingUid, String meetingPwd,
                                            boolean isManagerUser) {
        // Returns without starting anything when StringUtils3.isEmpty reports the room id empty.
        if (StringUtils3.isEmpty(meetingRoomId)) return;

        Intent intent = new Intent(context, MeetingActivity.class);
        intent.putExtra("meetingRoomId", meetingRoomId);
        intent.putExtra("mInviteCode", mInviteCode);
        intent.putExtra("meetingUid", meetingUid);
        intent.putExtra("meetingPwd", meetingPwd);
        intent.putExtra("transmitUrl", transmitUrl);
        intent.putExtra("isManagerUser", isManagerUser);
        context.startActivity(intent);
    }

    /**
     * Returns the intent instead of starting it and sets no isManagerUser extra; the current puid
     * is used as user id and password.
     */
    public static Intent buildMeetingIntent(Context context, String meetingRoomId,
                                            String inviteCode, String transmitUrl) {
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        Intent intent = new Intent(context, MeetingActivity.class);
        intent.putExtra("meetingRoomId", meetingRoomId);
        intent.putExtra("mInviteCode", inviteCode);
        intent.putExtra("meetingUid", puid);
        intent.putExtra("meetingPwd", puid);
        intent.putExtra("transmitUrl", transmitUrl);
        return intent;
    }

    /**
     * Builds the same card as shareMeetingVideo but opens the note editor with it as the only
     * attachment, tagged "meeting_" plus the room id.
     */
    public static void shareMeetingPage(Context context, String meetingRoomId, String transmitUrl) {
        AttWebPage wp = new AttWebPage();

        String name = AccountManager.getInstance().getCurrentAccount().getName();
        String time = new SimpleDateFormat("MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis())).toString();

        String userName = name + "    " + time;

        wp.setContent(userName);
        wp.setTitle("视频会议");
        wp.setLogo("http://home.example/res/images/home/zqq/sphy.png");

        wp.setUrl(transmitUrl);
        wp.setShowContent(1);
        NoteLauncher launcher = new NoteLauncher(context);
        String tag = "meeting_" + meetingRoomId;
        ArrayList<Attachment> attachments = new ArrayList<>();
        Attachment attachment = ForwardHelper.toAttachment(wp);
        attachments.add(attachment);
        launcher.startNoteEditor(2, tag, attachments,
                false, false, true, false, true, null);
    }

    public static void createMeeting(Context context, String courseId,
                                     int sourceType, AttachmentCallback callback) {
        // The request URL embeds courseId as sourceId; CreateMeetingCallback reports the result to
        // callback.
        String url = "http://auth.example/apis/meet/createMeet?sourceType=" +
                1 + "&sourceId=" + courseId;
        HttpFetcher.fetch(url, new CreateMeetingCallback(callback));
    }
}
