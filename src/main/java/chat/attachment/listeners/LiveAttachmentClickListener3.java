/*
 * Handles a tap on a live-stream chat attachment by choosing one of several outcomes: a toast, a
 * forwarded callback, a live error, an information dialog, playback in the floating player, an
 * event for the chat screen, or a direct launch of a player. It reads the live info, listener,
 * progress view and contexts from the AttachmentViewLive through its static accessors, and the
 * stream details from the AttChatCourse. The course description map is serialized to JSON once and
 * reused as the payload for events and launches. Dialog buttons are handled by small listener
 * classes that receive this instance.
 */
package chat.attachment.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.mobile.common.ResourceStrings;
import app.common.dialog.CustomDialog;
import chat.info.events.LiveAttachmentClickEvent;
import app.live.ui.LiveLauncher;
import app.live.ui.LiveTypeManager;
import app.live.ui.PlayerManager;
import app.valsazo.ValsaZoLauncher;
import app.voice.VoiceRecorder;

import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.widget.AttachmentViewLive;
import com.elnoren.mobile.live.LiveException;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 直播附件：点击监听器
 */
public class LiveAttachmentClickListener3 implements View.OnClickListener {
    public final AttachmentViewLive liveView;
    public final AttChatCourse course;


    public LiveAttachmentClickListener3(AttachmentViewLive liveView, AttChatCourse course) {
        this.liveView = liveView;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        // Until the view has live info there is nothing to decide on, so such taps are ignored.
        if (AttachmentViewLive.getLiveInfo(liveView) == null) {
            return;
        }

        // The toast needs all four conditions: status 0, live params present, the params' puid
        // equal to the signed-in account's puid (made a string by concatenation), and the voice
        // recorder in state 1.
        boolean otherLiving = AttachmentViewLive.getLiveInfo(liveView).getLivestatus() == 0
                && course.getLiveParams() != null
                && TextUtils.equals(course.getLiveParams().getPuid() + "", AccountManager.getInstance().getCurrentAccount().getPuid())
                && (VoiceRecorder.getInstance() != null && VoiceRecorder.getInstance().getStateValue() == 1);
        if (otherLiving) {
            ToastUtils2.show(liveView.getContext(), "有录音正在进行，请稍后再试");
            return;
        }

        // 点击后执行的外在操作
        if (AttachmentViewLive.getPendingCallback(liveView) != null) {
            // When the view holds a pending callback, the click goes to the view's listener with
            // its attachment, and none of the playback logic below runs.
            AttachmentViewLive.getListener(liveView).onAttachmentClick(AttachmentViewLive.getAttachment(liveView));
        } else {
            HashMap descriptionObject = course.getDescription();
            String videoUrl = null;
            if (descriptionObject != null) {
                // The whole description map becomes one JSON string, which is later posted in an
                // event, parsed back as LiveParams, or passed to the replay launcher.
                videoUrl = GsonHelper.getGson().toJson(descriptionObject);
            }
            // A missing description hides the progress view and ends the click before any branch
            // runs.
            if (videoUrl == null) {
                AttachmentViewLive.getProgressView(liveView).setVisibility(View.GONE);
                return;
            }
            // While the live manager reports something playing, only the floating player may take
            // over; status 4 or a live type other than 1 shows the live error instead.
            if (LiveTypeManager.isLiving()) {
                if (AttachmentViewLive.getLiveInfo(liveView).getLivestatus() == 4) {

                    LiveTypeManager.showLiveError(AttachmentViewLive.getParentContext(liveView));

                    return;
                }

                if (LiveTypeManager.getLiveType() != 1) {

                    LiveTypeManager.showLiveError(AttachmentViewLive.getParentContext(liveView));

                    return;
                }

                LiveParams params = course.getLiveParams();

                if (params == null) {
                    return;
                }

                // If the floating view already holds equal params, a dialog reports that instead
                // of restarting playback.
                if (params.equals(PlayerManager.getInstance().getFloatView().getLiveParams())) {
                    Context context = liveView.getContext();
                    CustomDialog dialog = new CustomDialog(context);
                    dialog.setTitleText("此直播正在观看")
                            .setOkButton(ResourceStrings.getString(R.string.comment_ok), new DialogDismissListenerE(this));
                    dialog.show();
                    return;
                }

                try {
                    // The floating player switches to these params with the course subtitle; a
                    // LiveException is only logged, and the progress view is still hidden
                    // afterwards.
                    PlayerManager.getInstance().getFloatView().start(params, course.getSubTitle());
                } catch (LiveException e) {
                    Log.e("live_tag", e.getMessage());
                }
            } else {

                // With nothing playing and status 4, every outcome is a dialog, and the branch
                // returns without reaching the progress-view hide at the end.
                if (AttachmentViewLive.getLiveInfo(liveView).getLivestatus() == 4) {

                    if (AttachmentViewLive.getLiveInfo(liveView).getIfreview() == 1) {//该直播不支持回看
                        Context context = liveView.getContext();
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText("此直播不支持回看")
                                .setOkButton(ResourceStrings.getString(R.string.comment_ok), new AttachmentDismissListener(this));
                        dialog.show();
                        return;
                    }

                    // With a review count of exactly one, the dialog depends on whether the params
                    // carry a valid m3u8 address. A valid address gives a one-button notice on the
                    // parent context. Otherwise an OK/cancel dialog appears whose OK handler
                    // receives the serialized description.
                    if (AttachmentViewLive.getLiveInfo(liveView).getReviewCount() == 1) {
                        // A null params object or a null down URL leaves url null, which
                        // isUrlValid then judges.
                        String url = course.getLiveParams() != null && course.getLiveParams().getDownUrl() != null ? course.getLiveParams().getDownUrl().getM3u8Url() : null;
                        if (StringUtils3.isUrlValid(url)) {
                            Context context = AttachmentViewLive.getParentContext(liveView);
                            CustomDialog dialog = new CustomDialog(context);
                            dialog.setTitleText("此直播不支持回看")
                                    .setOkButton(ResourceStrings.getString(R.string.comment_ok), new AttachmentHideListener(this));
                            dialog.show();
                        } else {
                            Context context = liveView.getContext();
                            CustomDialog dialog = new CustomDialog(context);
                            dialog.setTitleText(ResourceStrings.getString(com.elnoren.mobile.R.string.live_reply))
                                    .setOkButton(ResourceStrings.getString(R.string.comment_ok), new AttachmentReplyListener(this, videoUrl))
                                    .setCancelButton(ResourceStrings.getString(com.elnoren.mobile.R.string.comment_cancle), new AttachmentCancelListener(this));
                            dialog.show();
                        }
                    } else {
                        // Any other review count shows an OK/cancel dialog whose OK button goes to
                        // the web-open handler.
                        Context context = liveView.getContext();
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText(ResourceStrings.getString(com.elnoren.mobile.R.string.live_reply))
                                .setOkButton(ResourceStrings.getString(R.string.comment_ok), new AttachmentWebOpenListener(this))
                                .setCancelButton(ResourceStrings.getString(com.elnoren.mobile.R.string.comment_cancle), new AttachmentDialogListener(this));
                        dialog.show();
                    }
                    return;
                } else {
                    // The two checks below catch the current account's own stream: mode type 1, or
                    // status 1, each with the params' puid equal to the account's. Both show the
                    // same notice and differ only in the OK handler.
                    LiveParams params = course.getLiveParams();
                    // 当前账号正在其他设备开启直播
                    if (params != null
                            && params.getModeType() == 1
                            && StringUtils3.isEqual(params.getPuid() + "", AccountManager.getInstance().getCurrentAccount().getPuid())) {
                        Context context = liveView.getContext();
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText("你正在其他设备开启直播");
                        dialog.setOkButton(ResourceStrings.getString(R.string.comment_ok), new AttachmentExitListener(this));
                        dialog.show();
                        return;
                    } else if (params != null && AttachmentViewLive.getLiveInfo(liveView).getLivestatus() == 1 && StringUtils3.isEqual(params.getPuid() + "", AccountManager.getInstance().getCurrentAccount().getPuid())) {
                        // 当前账号正在其他设备开启直播
                        Context context = liveView.getContext();
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText("你正在其他设备开启直播");
                        dialog.setOkButton(ResourceStrings.getString(R.string.comment_ok), new DismissDialogListener(this));
                        dialog.show();
                        return;
                    } else {
                        // Inside the chatting screen, the click is posted as an event carrying the
                        // context, JSON, course and status; any other context parses and launches
                        // here.
                        if (liveView.getContext() instanceof ChattingActivity) {
                            EventBus.getDefault().post(new LiveAttachmentClickEvent(liveView.getContext(), videoUrl, course, AttachmentViewLive.getLiveInfo(liveView).getLivestatus()));
                        } else {
                            try {
                                // The string is parsed with JSONObject and then handed to Gson as
                                // text; any failure is caught below and only printed, after which
                                // the progress view is still hidden.
                                JSONObject jsonObject = new JSONObject(videoUrl);
                                LiveParams liveParams = GsonHelper.getGson().fromJson(jsonObject.toString(), LiveParams.class);
                                if (liveParams == null) {
                                    return;
                                }
                                // An isYunShi value of 1 starts the ValsaZo live player with the
                                // parsed params; any other value starts a replay from the raw JSON
                                // string.
                                if (liveParams.getIsYunShi() == 1) {
                                    ValsaZoLauncher.startLivePlay(AttachmentViewLive.getParentContext(liveView), liveParams, course.getSubTitle());
                                } else {
                                    LiveLauncher.startReplay(AttachmentViewLive.getParentContext(liveView), videoUrl, course.getSubTitle());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // This line is reached after the floating-player path or the event and launch paths,
            // unless the parsed params were null.
            AttachmentViewLive.getProgressView(liveView).setVisibility(View.GONE);
        }
    }
}
