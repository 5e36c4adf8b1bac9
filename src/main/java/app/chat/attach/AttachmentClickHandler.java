/*
 * Routes a tap on a chat attachment to the screen it should open. dispatch reads the attachment's
 * mission type and hands off to one private method per type group. Web links and chat groups open
 * web viewers, and notices open a notice activity. Live courses go through showLiveCourse, which
 * checks the course status and any running session. It then starts a player, posts an event, or
 * shows a CustomDialog whose listener from this package does the follow-up action. Apart from the
 * singleton instance the handler keeps no state, so every call works only on its arguments.
 */
package app.chat.attach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import chat.info.events.LiveAttachmentClickEvent;
import app.live.ui.LiveLauncher;
import app.live.ui.LiveTypeManager;
import app.live.ui.PlayerManager;
import app.valsazo.ValsaZoLauncher;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.live.LiveException;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveStatus;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ui.popup.GsonHelper;

@NBSInstrumented
public class AttachmentClickHandler {
    /**
     * Values of AttMission.getAtype() that dispatch handles by name; types 4, 14 and 23 share the
     * mission-link path with type 2 without having constants.
     */
    public static final int TYPE_MISSION_LINK = 2;
    public static final int TYPE_NOTICE = 34;
    public static final int TYPE_CHAT_COURSE = 17;
    public static final int TYPE_CHAT_GROUP = 37;
    public static AttachmentClickHandler instance;

    /**
     * Lazily creates the shared handler, checking instance again inside the class lock so a thread
     * that waited on the lock reuses the object the first thread made.
     */
    public static AttachmentClickHandler getInstance() {
        if (instance == null) {
            synchronized (AttachmentClickHandler.class) {
                if (instance == null) {
                    instance = new AttachmentClickHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when the context, the attachment or its mission is null, and ignores any atype
     * not listed in the switch. For example atype 14 opens the mission's share URL, while atype 37
     * ignores the mission and reads the attachment's chat-group data instead.
     */
    public void dispatch(Context context, Attachment attachment) {
        if (attachment == null || attachment.getAtt_mission() == null
                || context == null) {
            return;
        }
        AttMission attMission = attachment.getAtt_mission();
        switch (attMission.getAtype()) {
            case TYPE_MISSION_LINK:
            case 4:
            case 14:
            case 23:
                openMissionLink(attMission, context);
                break;
            case TYPE_CHAT_GROUP:
                showChatGroup(attachment, context);
                break;
            case TYPE_NOTICE:
                showNotice(attMission, context);
                break;
            case TYPE_CHAT_COURSE:
                showLiveCourse(attachment, context);
        }
    }

    private void showNotice(AttMission attMission, Context context) {
        int noticeId = attMission.getNoticeId();
        // A notice id of 0 is treated as absent, so no activity is started.
        if (noticeId == 0)
            return;
        Intent intent = new Intent(context, NoticeBodyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("noticeId", noticeId);//通知的id
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the follow page for the attached group, built by ApiUrls from its id, name and list
     * picture; a missing chat-group payload makes the tap a no-op.
     */
    private void showChatGroup(Attachment attachment, Context context) {
        AttChatGroup att_chat_group = attachment.getAtt_chat_group();
        if (att_chat_group == null) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        String url = ApiUrls.addUserFollowUrl(att_chat_group.getGroupId(), att_chat_group.getGroupName(), att_chat_group.getListPic());
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);
    }

    private void showLiveCourse(Attachment attachment, Context context) {
        AttChatCourse att_chat_course = attachment.getAtt_chat_course();
        if (att_chat_course == null)
            return;
        LiveStatus status = att_chat_course.getLiveStatus();
        // A missing status becomes one with livestatus -1, which matches neither 4 nor 1 below, so
        // such a course skips the replay and own-stream dialogs and reaches the launch path at the
        // end.
        if (status == null) {
            status = new LiveStatus();
            status.setLivestatus(-1);
        }
        // The description map is serialized back to JSON; this string is what the launchers, the
        // posted event and LiveReplyListener consume, so a course without a description cannot be
        // opened at all.
        HashMap description = att_chat_course.getDescription();
        String liveJson = null;
        if (description != null) {
            liveJson = GsonHelper.getGson().toJson(description);
        }

        if (liveJson == null)
            return;

        // With a session already running, status 4 is refused outright; otherwise only live type 1
        // can switch, by reusing the floating view held by PlayerManager.
        if (LiveTypeManager.isLiving()) {
            if (status.getLivestatus() == 4) {
                LiveTypeManager.showLiveError(context);
                return;
            }
            if (LiveTypeManager.getLiveType() == 1) {
                LiveParams params = att_chat_course.getLiveParams();
                if (params == null) {
                    return;
                }
                LiveParams liveParams = PlayerManager.getInstance().getFloatView().getLiveParams();
                // Params equal to what the floating view holds mean it is already showing this
                // course, so only a dialog appears; different params are played in place, and a
                // LiveException is only logged.
                if (params.equals(liveParams)) {
                    CustomDialog dialog = new CustomDialog(context);
                    dialog.setTitleText("此直播正在观看").setOkButton("确定", new DismissDialogClickListener(this));
                    dialog.show();
                } else {
                    try {
                        PlayerManager.getInstance().getFloatView().play(params, att_chat_course.getSubTitle());
                    } catch (LiveException e) {
                        Log.e("live_tag", Log.getStackTraceString(e));
                    }
                }
            } else {
                LiveTypeManager.showLiveError(context);
            }

        } else {
            // Status 4 without a running session leads to one of four dialogs: ifreview 1 refuses
            // replay, reviewCount 1 offers replay only when an m3u8 URL exists, and any other
            // reviewCount offers the web page opened by LiveWatchListener.
            if (status.getLivestatus() == 4) {
                if (status.getIfreview() == 1) {
                    CustomDialog dialog = new CustomDialog(context);
                    dialog.setTitleText("此直播不支持回看")
                            .setOkButton(context.getString(R.string.comment_ok), new DismissDialogCloseListener(this));
                    dialog.show();
                    return;
                }
                if (status.getReviewCount() == 1) {
                    // Both the live params and their download URL must be non-null to read the
                    // m3u8 address; otherwise url stays null and the refusal dialog is shown.
                    String url = att_chat_course.getLiveParams() != null && (att_chat_course.getLiveParams().getDownUrl() != null) ? att_chat_course.getLiveParams().getDownUrl().getM3u8Url() : null;
                    if (StringUtils3.isEmpty(url)) {
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText("此直播不支持回看")
                                .setOkButton("确定", new DismissDialogTapListener(this));
                        dialog.show();
                    } else {
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText(context.getString(com.elnoren.mobile.R.string.live_reply))
                                .setOkButton("确定", new LiveReplyListener(this, liveJson, context, att_chat_course))
                                .setCancelButton("取消", new DismissDialogPressListener(this));
                        dialog.show();
                    }
                    return;
                } else {
                    CustomDialog dialog = new CustomDialog(context);
                    dialog.setTitleText(context.getString(com.elnoren.mobile.R.string.live_reply))
                            .setOkButton(context.getString(R.string.comment_ok), new LiveWatchListener(this, att_chat_course, context))
                            .setCancelButton(context.getString(com.elnoren.mobile.R.string.comment_cancle), new CancelDialogListener(this));
                    dialog.show();
                }
                return;
            }
            LiveParams liveParams = att_chat_course.getLiveParams();
            // The puid is turned into a string with "" + so it can be compared with the account's
            // puid; modeType 1 together with a match means the current user is the streamer, and
            // only a dialog is shown.
            if (liveParams != null && liveParams.getModeType() == 1 && StringUtils3.isEqual("" + liveParams.getPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                CustomDialog dialog = new CustomDialog(context);
                dialog.setTitleText("你正在其他设备开启直播");
                dialog.setOkButton(context.getString(R.string.comment_ok), new OtherDeviceLiveListener(this));
                dialog.show();
                return;
            }
            // Status 1 from the user's own puid gets its own dialog; this test is reached only
            // when the modeType check above did not match.
            if (status.getLivestatus() == 1 && liveParams != null && StringUtils3.isEqual("" + liveParams.getPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                CustomDialog dialog = new CustomDialog(context);
                dialog.setTitleText("正在直播");
                dialog.setOkButton(context.getString(R.string.comment_ok), new LiveInProgressListener(this));
                dialog.show();
                return;
            }

            // Inside ChattingActivity the launch is left to subscribers of
            // LiveAttachmentClickEvent on the default EventBus; any other context parses liveJson
            // into LiveParams here and starts a player directly.
            if (context instanceof ChattingActivity) {
                EventBus.getDefault().post(new LiveAttachmentClickEvent(context, liveJson, att_chat_course, status.getLivestatus()));
            } else {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(liveJson);
                    LiveParams liveParams2 = GsonHelper.getGson().fromJson(json.toString(), LiveParams.class);
                    if (liveParams2 == null) {
                        return;
                    }
                    // isYunShi 1 starts the ValsaZo player; any other value uses the LiveLauncher
                    // replay with the raw JSON. Parse failures are printed and the tap then does
                    // nothing.
                    if (liveParams2.getIsYunShi() == 1) {
                        ValsaZoLauncher.startLivePlay(context, liveParams2, att_chat_course.getSubTitle());
                    } else {
                        LiveLauncher.startReplay(context, liveJson, att_chat_course.getSubTitle());
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 活动链接和普通链接
     *
     * @param context
     * @param attMission
     */
    private void openMissionLink(AttMission attMission, Context context) {
        // A blank share URL shows a toast instead of opening an empty page.
        if (StringUtils3.isBlank(attMission.getShareUrl())) {
            ToastUtils2.showToast(context, "活动链接不存在！");
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setTitle(attMission.getTitle());
        params.setUrl(attMission.getShareUrl());
        params.setUseClientTool(1);
        Intent intent = new Intent(context, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);
    }
}
