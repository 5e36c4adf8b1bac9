/*
 * Central handling of incoming push messages. onPushMessage drops repeats through
 * RecentMessageFilter, parses the text with MessageParser, keeps only messages whose pid matches
 * the logged-in account's puid, and then branches on typeid. Types 30, 33 and 7 go to
 * showInAppOrNotify, which shows a dialog over the top activity when the app is in the foreground
 * and otherwise submits the message and shows a local notification. Type 100 fetches the message
 * body on a background thread, and every other type is submitted and notified directly.
 * buildIntent maps typeid to a screen for notification taps and dialog buttons, and some types
 * start a network request instead of returning an intent.
 */
package app.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.account.verify.LoginPlaceholder;
import action.SettingPreferences;
import app.chat.group.MessageSpeciesManager;
import app.common.task.ApiRequestTask;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.course.attach.RemoteRequester;
import app.message.task.MessageSubmitTask;
import notify.data.NotifyReceiverCache;
import app.profile.UniqueIdProvider;
import app.search.ActivityStack;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.group.ui.GroupMessageActivity;
import com.elnoren.mobile.messagecenter.MessageCategory;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.push.LoadingMessageBodyDlg;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.util.EasyUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@NBSInstrumented
public class PushMessageHandler implements PushHandler {

    /**
     * Set lazily by getInstance; null until first use.
     */
    public static PushMessageHandler instance = null;

    public PushMessageHandler() {

    }

    /**
     * Entry point used by PushMessageTask once a JSON message has been fetched; it forwards to
     * openJsonPush.
     */
    public static void handleJsonMessage(JSONObject message, Context context) {
        openJsonPush(message, context);
    }

    /**
     * Handles typeid 100. It reads messageID from the raw JSON and starts fetchMessageBody; parse
     * failures are printed and ignored.
     */
    private void handleJsonPush(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            String messageID = "";
            JSONObject json = NBSJSONObjectInstrumentation.init(message);
            messageID = json.optString("messageID");
            fetchMessageBody(messageID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to a tap on a detailed push. If the app process is not running, it launches the app's
     * default entry activity and drops the message. Otherwise it parses the message, tags it with
     * the current uid, opens the screen from buildIntent and cancels every notification this app
     * has shown.
     */
    public void launchFromPush(Context context, String _matter, String _summary, String message) {
        if (!ImageLoader.isAppRunning(context, StudyBuildConfig.APPLICATION_ID)) {
            PackageManager manager = context.getPackageManager();
            Intent launchIntent = manager.getLaunchIntentForPackage(StudyBuildConfig.APPLICATION_ID);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context here need not be an Activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        } else {
            MessageProfile msg = MessageParser.parseMessage(message);

            if (msg != null) {
                String uid = getCurrentUid(context);
                msg.setUid(uid);

                Intent intent = buildIntent(context, msg);
                // buildIntent returns null for types that start their own request or open nothing;
                // the notifications are cleared either way.
                if (intent != null) {
                    context.startActivity(intent);
                }

                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancelAll();
            }
        }
    }

    /**
     * Creates the shared handler on the first call and returns that same object afterwards.
     */
    public static PushMessageHandler getInstance() {
        if (null == instance) {
            instance = new PushMessageHandler();
        }

        return instance;
    }

    @Override
    public void onPushMessage(Context context, String message) {
        // First dedup pass, on the raw text: an empty message, or one matching a recently recorded
        // entry, stops here. This pass and checkAndRecordSafe below share one queue of size 2, so
        // each accepted push leaves only its raw text and its id recorded. As a result, only a
        // push that matches the one just before it is dropped.
        if (RecentMessageFilter.getInstance().checkAndRecord(message)) {
            return;
        }

        // Null means the text was empty or not valid JSON.
        MessageProfile msgProfile = MessageParser.parseMessage(message);

        if (msgProfile == null) {
            return;
        }

        // MessageParser already falls back from id to messageID, so an empty value means neither
        // key was present.
        String messageID = msgProfile.getId();
        if (TextUtils.isEmpty(messageID)) {
            return;
        }

        // Second dedup pass, keyed on the id, which catches the same message delivered with
        // different raw text.
        if (RecentMessageFilter.getInstance().checkAndRecordSafe(messageID)) {
            return;
        }

        // Messages addressed to another account are ignored. This check compares pid with puid,
        // while the uid stored on submitted messages comes from getUid.
        String uid = AccountManager.getInstance().getAccount().getPuid();
        if (!TextUtils.equals(uid, msgProfile.getPid())) {
            return;
        }

        // Types 30, 33 and 7 may be shown in the app; the application context is passed on.
        if (msgProfile.getTypeid() == 30
                || msgProfile.getTypeid() == 33
                || msgProfile.getTypeid() == 7) {
            showInAppOrNotify(context.getApplicationContext(), message, msgProfile);

        } else {
            // Type 100 is resolved by fetching the body from the server and checking the hddUid
            // inside it.
            if (msgProfile.getTypeid() == 100) {
                handleJsonPush(context, message);
            } else {
                // Every other type is stored through MessageSubmitTask with the current uid and
                // then shown as a local notification.
                MessageSubmitTask task = new MessageSubmitTask(context);

                msgProfile.setUid(getCurrentUid(context));
                task.submit(msgProfile);

                // On devices matching isHuaweiDevice, no local notification is posted here.
                if (!MessageParser.isHuaweiDevice()) {
                    PushManager2.getInstance().showLocalNotification(context,
                            msgProfile.getCataname(), msgProfile.getDescription(), message);
                }

                // Type 31 also refreshes the message species list after submission.
                if (msgProfile.getTypeid() == 31) {
                    MessageSpeciesManager.getInstance(context).refreshSpecies();
                }
            }
        }
    }

    /**
     * Used by showInAppOrNotify when no foreground activity can show a dialog. It re-parses the
     * raw message, submits it with the current uid and posts a local notification using the
     * cataname and description of the profile that was passed in. Nothing happens on devices
     * matching isHuaweiDevice or when parsing fails.
     */
    private void notifyFallback(Context context, String message, MessageProfile profile) {
        if (MessageParser.isHuaweiDevice()) {
            return;
        }

        MessageProfile msgProfile = MessageParser.parseMessage(message);
        if (msgProfile != null) {
            MessageSubmitTask task = new MessageSubmitTask(context);
            msgProfile.setUid(getCurrentUid(context));
            task.submit(msgProfile);
            msgProfile.setTitle(context.getString(R.string.this_app_name));
            PushManager2.getInstance().showLocalNotification(context,
                    profile.getCataname(), profile.getDescription(), message);
        }
    }

    /**
     * Detailed pushes are treated as taps and go straight to launchFromPush.
     */
    @Override
    public void onPushMessageDetailed(Context context, String _matter,
            String _summary, String message) {
        launchFromPush(context, _matter, _summary, message);
    }

    /**
     * Returns the account's uid, which is a different value from the puid used for the pid check
     * in onPushMessage.
     */
    private String getCurrentUid(Context context) {
        return AccountManager.getInstance().getAccount().getUid();
    }

    /**
     * Starts each intent in array order; a null array does nothing.
     */
    public void startActivities(Context context, Intent[] intents) {
        if (intents != null) {
            for (Intent intent : intents) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Maps a message's typeid to what should open. Types 30 and 33 start network requests whose
     * completion opens a screen, so they return null, and type 31 opens nothing. Type 32 returns
     * an intent for GroupMessageActivity, and any other type returns an intent for
     * LoadingMessageBodyDlg carrying the whole profile. For example, typeid 30 with sid "12"
     * requests notice 12 and returns null, while the same message with an empty sid returns null
     * without any request.
     */
    public static Intent buildIntent(Context context, MessageProfile msg) {

        if (msg.getTypeid() == 30) {
            if (TextUtils.isEmpty(msg.getSid())) {
                return null;
            }

            openNoticeDetail(context, msg);
        } else if (msg.getTypeid() == 31) {
            // this type opens nothing
        } else if (msg.getTypeid() == 32) {
            Intent intent = new Intent(context, GroupMessageActivity.class);
            Bundle args = new Bundle();
            args.putInt("from", 1);
            intent.putExtra("args", args);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } else if (msg.getTypeid() == 33) {
            // Type 33 fetches the JSON message by id, and PushMessageTask hands a successful
            // result to openJsonPush.
            String url = ApiUrls.getJsonMessageUrl(context, msg.getId());
            new ApiRequestTask<JSONObject>(context, url, JSONObject.class,
                    new PushMessageTask(context))
                    .execute();
        } else {
            Intent intent = new Intent(context, LoadingMessageBodyDlg.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The whole profile is passed as one extra, so MessageProfile has to be a type
            // putExtra accepts, such as Parcelable or Serializable.
            intent.putExtra("pushMessage", msg);
            return intent;
        }

        return null;
    }

    /**
     * Builds a MessageProfile from the fetched JSON with the same field mapping as
     * MessageParser.toMessageProfile. It then reads the body as JSON whose content object carries
     * resTitle, resUrl and activeId, reports activeId with the account's puid through
     * RemoteRequester, and opens resUrl in WebAppCommonViewer titled resTitle. Any exception in
     * this second stage is printed and nothing opens; that includes a body that is not JSON or one
     * without a content object.
     */
    public static void openJsonPush(JSONObject object, Context context) {
        if (object == null) {
            return;
        }

        MessageProfile msg = new MessageProfile();
        msg.setId(object.optString("id"));
        msg.setCataid(object.optInt("cataid"));
        msg.setTypeid(object.optInt("typeid"));
        msg.setTypename(object.optString("typename"));
        msg.setTitle(object.optString("title"));
        msg.setSender(object.optString("sender"));
        msg.setSendername(object.optString("sendername"));
        msg.setSendtime(object.optLong("sendtime"));
        msg.setEndtime(object.optLong("endtime"));
        msg.setUpdatetime(object.optLong("updatetime"));
        msg.setDescription(object.optString("description"));
        msg.setBody(object.optString("body"));
        msg.setLogoimg(object.optString("logoimg"));
        msg.setInvaild(object.optInt("invaild"));
        msg.setUnread(object.optInt("unread"));

        // Same fallback as MessageParser: messageID supplies the id when id is missing or empty.
        if (TextUtils.isEmpty(msg.getId())) {
            msg.setId(object.optString("messageID"));
        }

        msg.setCataname(object.optString("cataname"));
        msg.setSid(object.optString("sid"));
        msg.setPid(object.optString("pid"));

        MessageCategory mc = new MessageCategory();
        mc.setId(msg.getCataid());
        mc.setName(object.optString("cataname"));
        msg.setCategory(mc);

        try {

            JSONObject msgBody = NBSJSONObjectInstrumentation.init(msg.getBody());
            JSONObject contentObj = msgBody.optJSONObject("content");
            String resTitle = contentObj.optString("resTitle");
            String resUrl = contentObj.optString("resUrl");
            String activeId = contentObj.optString("activeId");
            RemoteRequester requester = new RemoteRequester(context);
            requester.requestWithParams(activeId, AccountManager.getInstance().getAccount().getPuid());
            WebViewerParams params = new WebViewerParams();
            params.setTitle(resTitle);
            params.setUseClientTool(1);
            params.setUrl(resUrl);
            Intent intent = new Intent(context, WebAppCommonViewer.class);
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra("webViewerParams", (android.os.Parcelable) params);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a type-30 notice's details and lets NoticeResultTask open them. Without a network
     * connection it only shows a toast, and when the user is logged out it opens the login screen
     * instead.
     */
    public static void openNoticeDetail(Context context, MessageProfile profile) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils2.showNoNetwork(context);
            return;
        }

        if (AccountManager.getInstance().isLoggedOut()) {
            context.startActivity(AccountManager.getInstance().getLoginIntent());
            return;
        }

        // Content width in pixels, equal to the screen width minus 24dp. If dp2px turns 24dp into
        // 72 pixels, a 1080-pixel screen gives 1008.
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 24.0F);
        // The sid must be a decimal integer, or parseInt throws. It is passed both parsed and as
        // the original string.
        String url = ApiUrls.getNoticeDetailUrl(context, Integer.parseInt(profile.getSid()), profile.getSid(), null,
                width);

        new ApiRequestTask<NoticeInfo>(
                context, url, NoticeInfo.class, new NoticeResultTask(context, profile)).execute();
    }

    /**
     * Redirects an intent aimed at a fragment class to FragmentContainerActivity in the same
     * package and moves the fragment's class name into the fragment extra. The intent is changed
     * in place and returned. For example, a component whose class is x.y.ListFragment ends up with
     * FragmentContainerActivity as its class and x.y.ListFragment in the fragment extra.
     */
    public static Intent wrapFragmentIntent(Intent intent) {
        ComponentName component = intent.getComponent();

        // An intent built only from an action or data has no component and is rejected.
        if (component == null) {
            throw new IllegalArgumentException(
                    "intent must has a ComponentName with class is instance of Fragment");
        }

        intent.setClassName(component.getPackageName(), FragmentContainerActivity.class.getName());
        intent.putExtra("fragment", component.getClassName());

        return intent;
    }

    /**
     * Builds the message body URL for the current uid and starts UidFetchRunnable on a new thread.
     * The Handler is created on the calling thread, which therefore must have a Looper, and the
     * uid comparison is posted back to that thread.
     */
    private void fetchMessageBody(String messageId) {
        // The current time in milliseconds, as a string, is passed as the URL's t parameter.
        String t = "" + System.currentTimeMillis();
        String url = ApiUrls.getMessageBodyUrl(AccountManager.getInstance().getAccount()
                .getUid(), messageId, t);
        Handler handler = new Handler();
        new Thread(new UidFetchRunnable(this, url, handler)).start();
    }

    /**
     * Chooses between an in-app dialog and a local notification for types 30, 33 and 7.
     */
    private void showInAppOrNotify(Context context, String message, MessageProfile profile) {
        // A sid already recorded in NotifyReceiverCache is skipped entirely.
        if (NotifyReceiverCache.getInstance().isRecorded(profile.getSid())) {
            return;
        }

        // The species refresh comes before the settings check, so it runs even when display is
        // suppressed.
        MessageSpeciesManager.getInstance(context).refreshSpecies();

        // A SettingPreferences.state of 1 suppresses both the dialog and the notification.
        if (SettingPreferences.state == 1) {
            return;
        }

        Activity activity = ActivityStack.getInstance().getTopActivity();

        // A dialog needs the app in the foreground and a live top activity. runOnUiThread makes
        // the dialog code run on that activity's UI thread, whichever thread calls this.
        if (EasyUtils.isAppRunningForeground(context)
                && activity != null
                && !activity.isFinishing()) {
            activity.runOnUiThread(new NotifyDialogRunnable(this, activity, profile));
        } else {
            // When the app is in the background, or there is no top activity or it is finishing,
            // the message is submitted and notified instead.
            notifyFallback(context, message, profile);
        }
    }

    /**
     * Same identity check as UidFetchRunnable and UidChangeRunnable, done in one step on text
     * already fetched. A LoginPlaceholder event is posted when body.hddUid differs from the cached
     * unique id, and a missing body or a null context is compared as an empty string.
     */
    private void checkUidAndPost(Context context, String text) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(text);
            JSONObject body = json.optJSONObject("body");
            String hddUid = body != null ? body.optString("hddUid") : "";
            String uid = context != null ? UniqueIdProvider.getCachedInstance().getUniqueId() : "";
            if (!TextUtils.equals(hddUid, uid)) {
                EventBus.getDefault().post(new LoginPlaceholder());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
