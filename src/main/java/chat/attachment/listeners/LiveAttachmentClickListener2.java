/*
 * Handles a tap on a live-session attachment in chat and decides whether to start playback, offer
 * a replay or show a notice dialog. The decision rests on the attachment's live info and the
 * player's state. The course description is turned into JSON once, and that string is later handed
 * to the launchers, the replay dialog or a posted event. When a session is already playing, the
 * tap goes to the floating player; otherwise the live status and account checks pick a dialog or a
 * launch. The dialog listeners in this package receive this instance to reach its liveView and
 * course.
 */
package chat.attachment.listeners;

import android.util.Log;
import android.view.View;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.live.ui.LiveLauncher;
import app.live.ui.LiveTypeManager;
import app.live.ui.PlayerManager;
import app.valsazo.ValsaZoLauncher;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.widget.ViewAttachmentLive;
import com.elnoren.mobile.live.LiveException;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.google.gson.Gson;
import chat.info.events.LiveAttachmentClickEvent;
import ui.popup.GsonHelper;

@NBSInstrumented
public class LiveAttachmentClickListener2 implements View.OnClickListener {
    /**
     * The attachment view supplies the live info, status view and host activity used below.
     */
    public final ViewAttachmentLive liveView;
    /**
     * The course supplies the description for attData, the LiveParams and the subtitle shown by
     * the launchers.
     */
    public final AttChatCourse course;

    public LiveAttachmentClickListener2(ViewAttachmentLive liveView, AttChatCourse course) {
        this.liveView = liveView;
        this.course = course;
    }

    @Override
    public void onClick(View view) {
        // Each return below calls onClickEventExit first, so enter and exit stay paired on every
        // path.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without live info the status cannot be judged, so the tap is ignored.
        if (ViewAttachmentLive.getLiveInfo(liveView) == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        String attData = null;
        // The description map is serialized with the shared Gson; a null map leaves attData null.
        HashMap description = course.getDescription();
        if (description != null) {
            Gson gson = GsonHelper.getGson();
            attData = !(gson instanceof Gson) ? gson.toJson(description) : NBSGsonInstrumentation.toJson(gson, description);
        }

        // With no description there is nothing to launch, so the status view is hidden and the tap
        // ends.
        if (attData == null) {
            ViewAttachmentLive.getStatusView(liveView).setVisibility(View.GONE);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // While a session is already playing, the tap is routed to the floating player instead of
        // opening a new screen.
        if (LiveTypeManager.isLiving()) {
            // 直播已结束
            if (ViewAttachmentLive.getLiveInfo(liveView).getLivestatus() == 4) {
                // With a player active, an ended session only shows the live error.
                LiveTypeManager.showLiveError(ViewAttachmentLive.getActivity(liveView));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Only live type 1 lets the floating player switch sessions; any other type shows the
            // error.
            if (LiveTypeManager.getLiveType() != 1) {
                LiveTypeManager.showLiveError(ViewAttachmentLive.getActivity(liveView));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            LiveParams params = course.getLiveParams();
            if (params == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // 当前正在观看的直播和即将观看的直播为同一场直播时
            if (params.equals(PlayerManager.getInstance().getFloatView().getLiveParams())) {
                // Tapping the session already on screen shows a notice instead of restarting
                // playback.
                CustomDialog dialog = new CustomDialog(liveView.getContext());
                dialog.setTitleText("此直播正在观看")
                .setOkButton("确定", new DialogDismissListenerA(this));
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            try {
                // Otherwise the floating player switches to this session; a LiveException is only
                // logged, and the status view is still hidden at the end.
                PlayerManager.getInstance().getFloatView().play(params, course.getSubTitle());
            } catch (LiveException e) {
                Log.e("live_tag", Log.getStackTraceString(e));
            }

        } else {
            // With no player active, an ended session is handled by the review flags below.
            if (ViewAttachmentLive.getLiveInfo(liveView).getLivestatus() == 4) {//直播已结束
                // An ifreview value of 1 shows the no-replay notice, and other values go on to the
                // review count.
                if (ViewAttachmentLive.getLiveInfo(liveView).getIfreview() == 1) {
                    CustomDialog dialog = new CustomDialog(liveView.getContext());
                    dialog.setTitleText("此直播不支持回看")
                            .setOkButton("确定", new DialogDismissListenerB(this));
                    dialog.show();
                } else {
                    // A review count of exactly 1 needs an m3u8 URL, and without one the no-replay
                    // notice is shown; any other count offers the web viewer instead.
                    if (ViewAttachmentLive.getLiveInfo(liveView).getReviewCount() == 1) {
                        // Missing LiveParams and missing download info both give a null URL here
                        // instead of throwing.
                        String downUrl = course.getLiveParams() != null && course.getLiveParams().getDownUrl() != null ? course.getLiveParams().getDownUrl().getM3u8Url() : null;
                        if (StringUtils3.isEmpty(downUrl)) {
                            CustomDialog dialog = new CustomDialog(ViewAttachmentLive.getActivity(liveView));
                            dialog.setTitleText("此直播不支持回看")
                            .setOkButton("确定", new DialogDismissListenerC(this));
                            dialog.show();
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Confirming hands attData to LiveReplyConfirmListener, which parses it
                        // and launches the session.
                        CustomDialog dialog = new CustomDialog(liveView.getContext());
                        dialog.setTitleText(ViewAttachmentLive.getActivity(liveView).getString(R.string.live_reply))
                                .setOkButton("确定", new LiveReplyConfirmListener(this, attData))
                                .setCancelButton("取消", new DialogDismissListenerD(this));
                        dialog.show();
                    } else {
                        // Here confirming opens the stream page through LiveWebOpenListener.
                        CustomDialog dialog = new CustomDialog(liveView.getContext());
                        dialog.setTitleText(ViewAttachmentLive.getActivity(liveView).getString(R.string.live_reply))
                                .setOkButton("确定", new LiveWebOpenListener(this))
                                .setCancelButton("取消", new LiveDialogDismissListener(this));
                        dialog.show();
                    }
                }
                // Every ended-session path returns here, so the status view keeps its visibility.
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                LiveParams liveParams = course.getLiveParams();
                // Mode type 1 with a puid equal to the current account's means this account is
                // broadcasting, so watching is refused; the puid is turned into a string for the
                // comparison.
                if (liveParams != null
                        && liveParams.getModeType() == 1
                        && StringUtils3.isEqual(liveParams.getPuid() + "", AccountManager.getInstance().getCurrentAccount().getPuid())) {
                    CustomDialog dialog = new CustomDialog(liveView.getContext());
                    dialog.setTitleText("你正在其他设备开启直播");
                    dialog.setOkButton("确定", new LiveConflictDismissListener(this));
                    dialog.show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else {
                    // The same warning appears for live status 1 when the puid matches, whatever
                    // the mode type.
                    if (ViewAttachmentLive.getLiveInfo(liveView).getLivestatus() == 1 && liveParams != null && StringUtils3.isEqual(liveParams.getPuid() + "", AccountManager.getInstance().getCurrentAccount().getPuid())) {
                        CustomDialog dialog = new CustomDialog(liveView.getContext());
                        dialog.setTitleText("你正在其他设备开启直播");
                        dialog.setOkButton("确定", new LiveStatusDismissListener(this));
                        dialog.show();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else {
                        // Inside the chat screen the launch is delegated through an EventBus event
                        // carrying attData, the course and the live status.
                        if (liveView.getContext() instanceof ChattingActivity) {
                            EventBus.getDefault().post(new LiveAttachmentClickEvent(liveView.getContext(), attData, course, ViewAttachmentLive.getLiveInfo(liveView).getLivestatus()));
                        } else {
                            try {
                                // Elsewhere attData is bound to LiveParams the same way
                                // LiveReplyConfirmListener does it.
                                JSONObject object = NBSJSONObjectInstrumentation.init(attData);
                                Gson gson = GsonHelper.getGson();
                                String json = !(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString(object);
                                LiveParams params = !(gson instanceof Gson) ? gson.fromJson(json, LiveParams.class)
                                        : NBSGsonInstrumentation.fromJson(gson, json, LiveParams.class);
                                // A null binding ends the tap without hiding the status view.
                                if (params == null) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                // An isYunShi value of 1 starts ValsaZo live play with the parsed
                                // params; other values pass the raw JSON to
                                // LiveLauncher.startReplay.
                                if (params.getIsYunShi() == 1) {
                                    ValsaZoLauncher.startLivePlay(ViewAttachmentLive.getActivity(liveView), params, course.getSubTitle());
                                } else {
                                    LiveLauncher.startReplay(ViewAttachmentLive.getActivity(liveView), attData, course.getSubTitle());
                                }
                            } catch (Exception e) {
                                // Parse or launch failures are only printed, and control still
                                // reaches the status-view update below.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // This is reached after a floating-player switch, an event post or a launch attempt.
        ViewAttachmentLive.getStatusView(liveView).setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
