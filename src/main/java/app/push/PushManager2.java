/*
 * Bridges the XG push SDK and the app. initPush configures XG (tag, debug, Mi push keys, account
 * binding), registers this object as the PushManager listener and, when pushes are accepted,
 * starts the service and posts a DelayedPushRunnable for any stored token. Incoming callbacks send
 * custom payloads to the PushHandler listener and plain ones to a launched activity. Token changes
 * are saved in PushPrefs and reported through ResultRequestTask, with register and logoff URLs
 * built from the current account's ids. initPush does its setup once per instance, guarded by the
 * initialized flag.
 */
package app.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.task.TaskCallback;
import app.common.util.AppConfig;
import app.common.util.ImageLoader;
import app.api.urls.ApiUrls;
import rss.task.ResultRequestTask;

import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.push.PushNotificationActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PushManager2 implements PushListener {
  /**
   * Keys shared by showLocalNotification when it builds custom content and by onNotifyDetailed
   * when it reads a payload, so both sides must keep the same strings.
   */
  public static final String customPushMsgKey = "customPushMsg";
  public static final String customPushMsgTypeKey = "customPushMsgType";
  /**
   * Payload type values read by onNotifyDetailed; any other value, including the 0 optInt returns
   * for a missing key, falls through to showNotification.
   */
  public static final int typeNotify = 1;//透传
  public static final int typeIgnore = 2;//忽略

  /**
   * Created when the class loads; getInstance returns this same field.
   */
  public static PushManager2 instance = new PushManager2();

  /**
   * Set only at the end of initPush, so a call that returns early because push is disabled leaves
   * it false and a later call can still run setup.
   */
  public boolean initialized = false;//是否已经初始化

  /**
   * Receiver for custom and pass-through messages; both dispatch paths check it for null and drop
   * the message when it is null.
   */
  public PushHandler listener = PushMessageHandler.getInstance();

  public static PushManager2 getInstance() {
    return instance;
  }

  private void dispatchCustom(Context context, String title, String content, String msg) {
    if (listener != null) {
      listener.onPushMessageDetailed(context, title, content, msg);
    }
  }

  /**
   * 显示本地通知
   */
  public void showLocalNotification(Context context, String title, String content, String msg) {
    // Packs the message under customPushMsgKey with type typeNotify, the same layout that
    // onNotifyDetailed treats as a custom message for the listener.
    XGLocalMessage localMsg = new XGLocalMessage();
    localMsg.setTitle(title);
    localMsg.setContent(content);
    HashMap<String, Object> customContent = new HashMap<>();
    customContent.put(customPushMsgTypeKey, typeNotify);
    customContent.put(customPushMsgKey, msg);
    localMsg.setCustomContent(customContent);
    localMsg.setActivity("aaaa");
    XGPushManager.addLocalNotification(context, localMsg);
  }

  /**
   * 判断退出登录，是否已经通知服务注销
   *
   * @param context
   * @return
   */
  public boolean isCancelClientState(Context context) {
    return PushPrefs.getIntPref(context, PushPrefs.cancelClientStateKey) == 1;
  }

  /**
   * 初始化推送服务
   *
   * @param context
   */
  public void initPush(Context context) {
    // Returns without work when push is disabled or setup already ran, so repeated calls do not
    // rebind the account or register again.
    if (!PushConfig.enabled || initialized)
      return;

    XGPushManager.setTag(context, "XINGE");
    if (StudyBuildConfig.DEBUG) {
      XGPushConfig.enableDebug(context, true);
      XGPushConfig.setHuaweiDebug(true);
    }
    XGPushConfig.setMiPushAppId(context, StudyBuildConfig.MI_PUSH_ID);
    XGPushConfig.setMiPushAppKey(context, StudyBuildConfig.MI_PUSH_KEY);
    XGPushConfig.enableOtherPush(context, true);

    // Binds pushes to the current account's puid, so an account must be present before this runs.
    String puId = AccountManager.getInstance().getCurrentAccount().getPuid();
    XGPushManager.bindAccount(context, puId);
    XGPushManager.enableService(context, true);

    // Routes PushManager callbacks (onNotify, onNotifyDetailed, onCancel, onBadgeChanged) to this
    // object.
    PushManager.getInstance().setListener(this);

    // getBooleanPref defaults to true, so a user who never set this preference still receives
    // pushes.
    if (PushPrefs.getBooleanPref(context, PushPrefs.acceptPushMsgKey)) {//是否接受推送消息
      // 读取已保存的token
      String token = PushPrefs.getStringPref(context, PushPrefs.tokenKey);
      // 开启推送服务
      startPushService(context);
      // 推送已经注册
      if (!TextUtils.isEmpty(token)) {
        // Only a previously saved token triggers the posted runnable; with no saved token nothing
        // is posted here, and a new token arrives later through onCancel.
        new Handler(Looper.getMainLooper()).post(new DelayedPushRunnable(this, context, token));
      }
    }
    initialized = true;
  }

  /**
   * 停止推送服务
   */
  public void stopPushService(Context context) {
    PushManager.getInstance().unregister(context);
  }

  /**
   * 推送的通知
   *
   * @param context
   */
  @Override
  public void onNotifyDetailed(Context context, String title, String content, String msg) {
    boolean showDirectly = true;
    // Example: msg {"customPushMsgType":1,"customPushMsg":"x"} sends "x" to the listener; type 2
    // shows nothing; malformed JSON or any other type shows a plain notification.
    if (!TextUtils.isEmpty(msg)) {
      try {
        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(msg);
        int type = jsonObject.optInt(customPushMsgTypeKey);
        if (type == typeNotify) {
          showDirectly = false;
          dispatchCustom(context, title, content, jsonObject.optString(customPushMsgKey));
        } else if (type == typeIgnore) {
          showDirectly = false;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (showDirectly) {
      showNotification(context, title, content);
    }
  }


  /**
   * 上报客户端信息
   *
   * @param context
   * @param version
   */
  public void reportClientState(Context context, String version) {
    // reportToken passes the stored token here as version, so nothing is sent while no token has
    // been saved.
    if (TextUtils.isEmpty(version))
      return;
    ResultRequestTask task = new ResultRequestTask();
    // AddClientStateTask receives the register request's result along with this instance and
    // context.
    task.setListener(new AddClientStateTask(this, context));
    String fid = AccountManager.getInstance().getCurrentAccount().getFid();
    String uid = AccountManager.getInstance().getCurrentAccount().getUid();
    String puId = AccountManager.getInstance().getCurrentAccount().getPuid();
    String url = ApiUrls.getRegisterUrl(uid, puId, fid, AppConfig.productId + "", version);
    task.start(new String[]{url});
  }

  /**
   * 判断是否已经向服务器添加客户端信息
   */
  public boolean isAddClientState(Context context) {
    return PushPrefs.getIntPref(context, PushPrefs.addClientStateKey) == 1;
  }

  /**
   * 显示通知
   *
   * @param context
   * @param title
   * @param content
   */
  private void showNotification(Context context, String title, String content) {
    ActivityManager.RunningTaskInfo runningTaskInfo = ImageLoader.getRunningTaskInfo(context, StudyBuildConfig.APPLICATION_ID);
    Intent intent = new Intent();
    // Checks whether the app already has a task whose base activity belongs to this package; if
    // so, its existing top activity is brought to the front instead of starting fresh.
    if (runningTaskInfo != null && runningTaskInfo.topActivity != null
        && runningTaskInfo.baseActivity.getPackageName().equals(StudyBuildConfig.APPLICATION_ID)) {
      // 启动应用
      intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.setPackage(StudyBuildConfig.APPLICATION_ID);
      intent.setComponent(runningTaskInfo.topActivity);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
          Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      // With neither title nor content there is nothing to show, so only the app is resumed;
      // otherwise PushNotificationActivity is started after it so it appears on top.
      if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
        context.startActivity(intent);
      } else {
        // 显示通知
        Intent notificationIntent = new Intent(context, PushNotificationActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", content);
        startActivities(context, new Intent[]{intent, notificationIntent});
      }
    } else {
      // App not running: starts the launcher activity with isFromPush plus title and message
      // extras for it to read.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.setPackage(StudyBuildConfig.APPLICATION_ID);
      intent.putExtra("isFromPush", true);
      intent.putExtra("title", title);
      intent.putExtra("message", content);
      context.startActivity(intent);
    }
  }


  /**
   * 开启推送服务
   *
   * @param context
   */
  public void startPushService(Context context) {
    PushManager.getInstance().register(context);
  }


  /**
   * 注册token
   */
  @Override
  public void onCancel(Context context, String sToken) {
    // getStringPref returns "" when nothing is stored, so a first token such as "abc" differs, is
    // saved and reported; receiving the same token again does nothing.
    String oToken = PushPrefs.getStringPref(context, PushPrefs.tokenKey);
    if (!oToken.equals(sToken)) {
      PushPrefs.saveToken(context, sToken);
      reportToken(context);
    }
  }

  /**
   * 接受推送的通知
   *
   * @param context
   */
  @Override
  public void onNotify(Context context, String msg) {
    if (listener != null) {
      listener.onPushMessage(context, msg);
    }
  }

  /**
   * 推送的badge
   *
   * @param count
   */
  @Override
  public void onBadgeChanged(Context context, int count) {

  }

  /**
   * 依次执行intent
   *
   * @param intents
   */
  public void startActivities(Context context, Intent[] intents) {
    if (intents != null) {
      // Starts the intents in array order, so the last one ends up on top.
      for (Intent intent : intents) {
        context.startActivity(intent);
      }
    }
  }

  /**
   * 上报token
   *
   * @param context
   */
  public void reportToken(Context context) {
    String token = PushPrefs.getStringPref(context, PushPrefs.tokenKey);
    reportClientState(context, token);
  }

  /**
   * Sends the logoff URL with the stored token; CancelClientStateTask gets the result together
   * with the caller's callback.
   */
  public void reportTokenWithCallback(Context context, TaskCallback callback) {
    ResultRequestTask task = new ResultRequestTask();
    task.setListener(new CancelClientStateTask(this, context, callback));
    String token = PushPrefs.getStringPref(context, PushPrefs.tokenKey);
    String fid = AccountManager.getInstance().getCurrentAccount().getFid();
    String uid = AccountManager.getInstance().getCurrentAccount().getUid();
    String puId = AccountManager.getInstance().getCurrentAccount().getPuid();
    String url = ApiUrls.getLogoffUrl(uid, puId, fid, AppConfig.productId + "", token);
    task.start(new String[]{url});
  }
}
