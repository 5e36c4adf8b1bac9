/*
 * Resolves a playable URL for a video attachment and hands it to a PlayUrlCallback. play first
 * looks for a stored FileRelation and an existing local or cached copy. Failing that, it asks a
 * cloud media API or a group media endpoint for a URL, stores the URL on the relation through
 * FileRelationDao, then calls startPlayback. On mobile data, startPlayback asks the user to
 * confirm before playing larger files. Replies come back through helper observer and callback
 * classes, which reach the private handlers through the static notify methods.
 */
package app.video.attachment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;

import app.api.urls.ApiUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.common.dialog.CustomDialog;
import app.common.file.FileUtils2;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.note.forward.FileRelationDao;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import okhttp3.Interceptor;

import org.json.JSONObject;

@NBSInstrumented
public class VideoPlayController {

    /**
     * Used for the DAO, toasts, dialogs and connectivity checks. It is also cast to LifecycleOwner
     * when the cloud request is observed.
     */
    public Activity activity;

    /**
     * Null until setListener is called. Every path that would deliver a URL checks it and does
     * nothing when it is null.
     */
    public PlayUrlCallback listener;

    public VideoPlayController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static bridge so helper classes built with this controller can reach the private
     * onCloudResponse.
     */
    public static void notifyCloudResponse(VideoPlayController self, CloudMediaResponse response, AttVideo video, FileRelation relation) {
        self.onCloudResponse(response, video, relation);
    }

    public static PlayUrlCallback getListener(VideoPlayController self) {
        return self.listener;
    }

    public static Activity getActivity(VideoPlayController self) {
        return self.activity;
    }

    /**
     * Builds a client with the token interceptor and a converter tied to this controller. It then
     * requests media info for the current account's puid and the video's resid and objectId2. The
     * activity must implement LifecycleOwner or the cast throws.
     */
    private void requestCloudUrl(Activity activity, AttVideo video, FileRelation relation) {
        CloudApi api = ClientBuilderFactory.createClientBuilder()
                .withInterceptors(new Interceptor[]{new TokenInterceptor()})
                .withConverter(new CloudMediaResponseConverter(this))
                .baseUrl("https://pan.example/")
                .create(CloudApi.class);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        api.getMediaInfoLive(puid, video.getResid(), video.getObjectId2())
                .observe((LifecycleOwner) activity,
                        new CloudMediaObserver(this, video, relation));
    }

    /**
     * Static bridge to the private parseGroupResponse; it takes the raw retrofit Response as it
     * arrives.
     */
    public static void notifyGroupResponse(VideoPlayController self, AttVideo video, retrofit2.Response response, FileRelation relation) {
        self.parseGroupResponse(video, response, relation);
    }

    /**
     * Resolution order: a local file first. Next, a fetch when objectId or url is missing.
     * Otherwise, when online, either direct playback or a group URL request.
     */
    public void play(AttVideo att) {
        FileRelation target = findOrCreateRelation(att);
        File file = resolveLocalFile(target);
        if (file != null && file.exists() && this.listener != null) {
            this.listener.onPlayUrlReady("file://" + file.getAbsolutePath(),
                    att, "file://" + file.getAbsolutePath(), "");
            return;
        }

        String objectId = att.getObjectId();
        String url = att.getUrl();

        // dispatchFetch does not check connectivity itself; only the branch below does.
        if (StringUtils3.isEmpty(objectId) || StringUtils3.isEmpty(url)) {
            dispatchFetch(this.activity, att, target);
        } else if (NetworkUtils2.isConnected(this.activity)) {
            // A relation that already has a URL plays directly; otherwise the group endpoint is
            // asked for one. When offline, only a tip is shown.
            if (StringUtils3.isEmpty(target.getUrl())) {
                requestGroupUrl(att, target);
            } else {
                // The resolved local path goes as the third argument, or an empty string when no
                // file was found.
                startPlayback(att, target, file != null ? file.getAbsolutePath() : "", "");
            }
        } else {
            ToastUtils2.showTip(this.activity, "网络已断开");
        }
    }

    /**
     * Lookups stop at the first hit: objectId2 by object id, then objectId by CRC, then url. A new
     * relation is not inserted here; saveRelation stores it once a URL is known.
     */
    private FileRelation findOrCreateRelation(AttVideo att) {
        FileRelationDao dao = FileRelationDao.getInstance(this.activity);
        FileRelation result = null;
        if (!StringUtils3.isEmpty(att.getObjectId2())) {
            result = dao.findByObjectId(att.getObjectId2());
        }
        if (result == null && !StringUtils3.isEmpty(att.getObjectId())) {
            result = dao.findByCrc(att.getObjectId());
        }
        if (result == null && !StringUtils3.isEmpty(att.getUrl())) {
            result = dao.findByUrl(att.getUrl());
        }
        if (result == null) {
            result = new FileRelation();
            result.setUrl(att.getUrl());
            result.setCrc(att.getObjectId());
            result.setObjectid(att.getObjectId2());
        }
        return result;
    }

    /**
     * The flag is true only when resid and objectId2 are both empty. If it is false, the cloud API
     * is asked. If it is true and objectId is set, the group endpoint is asked. With all three ids
     * empty, nothing is requested.
     */
    private void dispatchFetch(Activity activity, AttVideo att, FileRelation target) {
        String objectId = att.getObjectId();
        String objectId2 = att.getObjectId2();
        boolean isCloud = StringUtils3.isEmpty(att.getResid()) && StringUtils3.isEmpty(objectId2);

        if (!isCloud) {
            requestCloudUrl(activity, att, target);
            return;
        }
        if (!StringUtils3.isEmpty(objectId)) {
            requestGroupUrl(att, target);
        }
    }

    /**
     * Updates the existing row matched by the first key in the order objectId, CRC, URL. An empty
     * key skips its check, and with no match a new row is inserted. For example, a relation with
     * an empty objectId and a CRC already stored is updated by CRC.
     */
    private void saveRelation(FileRelation relation) {
        FileRelationDao dao = FileRelationDao.getInstance(this.activity);
        if (StringUtils3.isEmpty(relation.getObjectid()) || dao.findByObjectId(relation.getObjectid()) == null) {
            if (StringUtils3.isEmpty(relation.getCrc()) || dao.findByCrc(relation.getCrc()) == null) {
                if (StringUtils3.isEmpty(relation.getUrl()) || dao.findByUrl(relation.getUrl()) == null) {
                    dao.insert(relation);
                } else {
                    dao.updateByUrl(relation);
                }
            } else {
                dao.updateByCrc(relation);
            }
        } else {
            dao.updateByObjectId(relation);
        }
    }

    /**
     * A null response is ignored.
     */
    private void onCloudResponse(CloudMediaResponse data, AttVideo video, FileRelation relation) {
        if (data != null) {
            CloudVideoObject info = data.getData();
            String url = "";
            // HD is preferred; SD is used only when HD is empty.
            if (info != null) {
                String hd = info.getHd();
                if (StringUtils3.isEmpty(hd)) {
                    url = info.getSd();
                } else {
                    url = hd;
                }
            }
            // An empty URL, including the case where data has no info, shows the server msg or a
            // generic toast. This return also ensures info is non-null below.
            if (StringUtils3.isEmpty(url)) {
                if (StringUtils3.isEmpty(data.getMsg())) {
                    ToastUtils2.showToast(this.activity, "暂时无法播放，请稍后再试!");
                } else {
                    ToastUtils2.showToast(this.activity, data.getMsg());
                }
                return;
            }
            // The URL is stored on the relation and persisted before playback, so a later play can
            // reuse it without asking again.
            relation.setUrl(url);
            saveRelation(relation);
            startPlayback(video, relation, info.getHd(), info.getSd());
        }
    }

    /**
     * Builds the media URL from the relation's CRC and fetches it as a string asynchronously. The
     * reply goes to a CloudMediaCallback holding this controller, the video and the relation.
     */
    private void requestGroupUrl(AttVideo video, FileRelation relation) {
        String url = ApiUrls.mediaUrl(relation.getCrc());
        CloudApi api = ClientBuilderFactory.createClientBuilder()
                .baseUrl("http://group.example/")
                .create(CloudApi.class);
        api.getStringByUrl(url).enqueue(
                new CloudMediaCallback(this, video, relation));
    }

    /**
     * Expects a JSON body whose result field is 1 on success and whose msg field carries the play
     * URL.
     */
    private void parseGroupResponse(AttVideo video, retrofit2.Response<Resource2<String>> response, FileRelation relation) {
        String payload = response.body().toString();
        // A blank body ends without any toast.
        if (StringUtils3.isBlank(payload)) {
            return;
        }
        try {
            // Any parse failure falls to the catch block, which shows the generic toast.
            JSONObject json = NBSJSONObjectInstrumentation.init(response.body().toString());
            int result = json.optInt("result");
            // A missing result reads as 0 via optInt and counts as failure. The generic toast
            // appears only when errorMsg is blank.
            if (result != 1) {
                String error = json.optString("errorMsg");
                if (StringUtils3.isBlank(error)) {
                    ToastUtils2.showToast(this.activity, "暂时无法播放，请稍后再试!");
                }
                return;
            }
            String msg = json.optString("msg");
            if (!StringUtils3.isBlank(msg)) {
                relation.setUrl(msg);
                saveRelation(relation);
                // The group reply has no separate variants, so both strings are passed empty.
                startPlayback(video, relation, "", "");
            } else {
                ToastUtils2.showToast(this.activity, "暂时无法播放，请稍后再试!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showToast(this.activity, "暂时无法播放，请稍后再试!");
        }
    }

    /**
     * On mobile data, a file length of 1024 or more opens the confirmation dialog. Smaller files,
     * or any other network, go straight to the listener; for example, length 1023 on mobile plays
     * at once.
     */
    private void startPlayback(AttVideo video, FileRelation relation, String hd, String sd) {
        if (NetworkUtils2.isMobile(this.activity)
                && video.getFileLength() >= 1024) {
            showMobileDataDialog(relation, video, hd, sd);
        } else if (this.listener != null) {
            this.listener.onPlayUrlReady(relation.getUrl(), video, hd, sd);
        }
    }

    /**
     * Cancel has no handler and only closes the dialog. OK passes the same arguments to
     * ConfirmPlayListener, which reads the listener at press time.
     */
    private void showMobileDataDialog(FileRelation relation, AttVideo video, String hd, String sd) {
        CustomDialog dlg = new CustomDialog(this.activity);
        dlg.setMessageText("当前为2G/3G/4G网络,\n是否仍要播放视频?");
        dlg.setCancelButton(R.string.cancel, null);
        dlg.setOkButton(R.string.ok, new ConfirmPlayListener(this, relation, video, hd, sd));
        dlg.show();
    }

    /**
     * Prefers the relation's stored local path, then the cache path derived from its URL. Only a
     * file that exists at this moment is returned; otherwise the result is null.
     */
    private File resolveLocalFile(FileRelation target) {
        if (target == null) {
            return null;
        }
        File result = null;
        String localPath = target.getLocalPath();
        if (!StringUtils3.isEmpty(localPath)) {
            File tmpFile = new File(localPath);
            if (tmpFile.exists()) {
                result = tmpFile;
            }
        }
        if (result == null && !StringUtils3.isEmpty(target.getUrl())) {
            String localCachePath = FileUtils2.getCachePath(target.getUrl());
            File tmpFile = new File(localCachePath);
            if (tmpFile.exists()) {
                result = tmpFile;
            }
        }
        return result;
    }

    public void setListener(PlayUrlCallback listener) {
        this.listener = listener;
    }

    /**
     * url is the address to play. hd and sd are the two strings forwarded by each path, empty
     * where that path has none.
     */
    public interface PlayUrlCallback {
        void onPlayUrlReady(String url, AttVideo video, String hd, String sd);
    }
}
