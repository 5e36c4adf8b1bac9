/*
 * Handles a web bridge request to enter a live classroom. It parses the JSON parameter into
 * RkParams, builds a signed authorization request from the current account and those parameters,
 * and observes the LiveData result on the hosting activity. A successful response is parsed into
 * Rk46LiveParams and used to launch a player chosen by play type. A failed response shows its
 * message as a toast, or as a confirmation dialog when it carries data. A fast-click check and the
 * isRequesting flag keep repeated calls from starting overlapping requests.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.common.dialog.CustomDialog;
import app.account.api.LiveApi;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.common.util.Base64Codec;
import app.common.util.ToastUtils2;
import app.valsazo.ValsaZoLauncher;
import app.readsubject.TargetNames;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.Rk46LiveParams;
import com.elnoren.mobile.valsazo.RkParams;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import ui.popup.GsonHelper;

/**
 * 46课堂直播
 */
@TargetNames(name = "CLIENT_OPEN_CLASSICAL_COURSE")
public class ClassicalLiveHandler extends BaseHandler {

    private Activity mActivity;
    public boolean isRequesting;

    public ClassicalLiveHandler(Activity context, WebClient callback) {
        super(context, callback);
        mActivity = context;
    }

    @Override
    public void execute(String param) {
        requestLiveRoom(param);
    }

    private void requestLiveRoom(String param) {
        // Drops calls that arrive within 2000 ms of the previous click, as well as calls made
        // while a request is flagged as in progress.
        if (CommonUtils.isFastClick(2000)) {
            return;
        }
        if (isRequesting) {
            return;
        }
        // Gson returns null for a null or empty param, so such input ends the call before
        // isRequesting is set.
        final RkParams rkParams = GsonHelper.getGson().fromJson(param, RkParams.class);
        if (rkParams == null) {
            return;
        }
        isRequesting = true;
        String puId = AccountManager.getInstance().getCurrentAccount().getPuid();
        String fid = AccountManager.getInstance().getCurrentAccount().getFid();
        // Play type 0 sends chapterId and liveId as empty strings. The same empty values go into
        // both the request and the signed string, which keeps the two consistent.
        String chapterId = rkParams.getPlayType() == 0 ? "" : rkParams.getChapterId();
        String liveId = rkParams.getPlayType() == 0 ? "" : rkParams.getLiveId();
        // Hour-resolution timestamp in the device's default time zone, ten digits running from
        // year to hour.
        String time = new SimpleDateFormat("yyyyMMddHH").format(new Date());
        String version = "v2";
        // Keys are joined as key=value pairs in alphabetical order, followed by a fixed suffix,
        // and the result is then passed to Base64Codec.encode to produce the sign value. Each
        // value here must match the one passed to authorizeLive below.
        String originSign =
                "chapterId=" + chapterId +
                        "&courseId=" + rkParams.getCourseId() +
                        "&fid=" + fid +
                        "&liveId=" + liveId +
                        "&playType=" + rkParams.getPlayType() +
                        "&puid=" + puId +
                        "&roomId=" + rkParams.getRoomId() +
                        "&time=" + time +
                        "&version=" + version +
                        "[YOUR_SIGN_KEY]";
        String sign = Base64Codec.encode(originSign);
        LiveApi liveApi = ClientBuilderFactory.createClientBuilder()
                .baseUrl("https://live.example/")
                .create(LiveApi.class);

        LiveData<Resource2<String>> roomInfoLiveData = liveApi.authorizeLive(
                rkParams.getCourseId(),
                chapterId,
                rkParams.getRoomId(),
                puId,
                fid,
                liveId,
                time,
                version,
                rkParams.getPlayType(),
                sign);
        // The cast requires the host activity to implement LifecycleOwner, or a ClassCastException
        // is thrown here.
        roomInfoLiveData.observe((LifecycleOwner) mActivity, new RkLoadObserver(this, rkParams));
    }

    /**
     * Takes a JSON body with a boolean status and a string data field. A missing status reads as
     * false, and JSON parse errors are caught and printed.
     */
    public void handleRoomResult(RkParams rkParams, String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            boolean status = object.optBoolean("status");
            if (status) {
                String data = object.optString("data");
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                Rk46LiveParams liveParams =
                        GsonHelper.getGson().fromJson(data, Rk46LiveParams.class);
                if (liveParams != null) {
                    launchLiveRoom(rkParams, liveParams);
                }
            } else {
                // With no data, the failure message is only toasted. With data, the dialog's OK
                // button hands that data to WebAppOpenListener.
                String msg = object.optString("msg");
                final String data = object.optString("data");
                if (TextUtils.isEmpty(data)) {
                    ToastUtils2.showToast(mActivity, msg);
                } else {
                    showConfirmDialog(msg, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showConfirmDialog(String msg, final String data) {
        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setTitleResId(R.string.comment_reminder);
        dialog.setMessageText(msg);
        dialog.setCancelable(false);
        dialog.setCancelButton(R.string.pcenter_contents_cancel, new ProjectorDismissListener(this));
        dialog.setOkButton(R.string.pcenter_contents_sure, new WebAppOpenListener(this, data));
        dialog.show();
    }

    public void onRoomEnded() {
    }

    private void launchLiveRoom(RkParams rkParams, Rk46LiveParams liveParams) {
        // Play type 0 opens the Rk46 player and 1 opens ValsaZo; any other value launches nothing.
        switch (rkParams.getPlayType()) {
            case 0: {
                ValsaZoLauncher.startRk46Play(mActivity, rkParams, liveParams);
                break;
            }
            case 1: {
                ValsaZoLauncher.startValsaZo(mActivity, rkParams, liveParams);
                break;
            }
        }
    }



}
