/*
 * Runs the automatic punch flow against the punch server. checkAndPunch starts the timed services
 * and, when the quick-punch conditions hold, fetchPunchUserList requests the day's records.
 * Replies go to callback classes that receive this instance, which can call parsePunchRecords,
 * parsePunchResult, validatePunch, submitPunch and handlePunchResponse. The static flags
 * WifiPunchHelper.isPunchInProgress and isReminderShowing guard against overlapping runs:
 * fetchPunchUserList sets one of them, and notifyPunchFinished clears both and posts a sticky
 * ReminderFlags event. The location field is read by submitPunch and notifyPunchFinished but is
 * never assigned in this class.
 */
package app.location.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.wifi.remind.ReminderFlags;
import app.wifi.remind.api.WiFiRemindApi;

import app.common.util.StringUtils3;
import app.common.config.ApiUrls;
import core.util.Md5Utils;
import app.net.resource.ClientBuilderFactory;

import com.baidu.location.BDLocation;
import com.elnoren.mobile.wifi.AutoSetReminderService;
import com.elnoren.mobile.wifi.OperationResetService;
import com.elnoren.mobile.wifi.bean.PunchRecord;
import com.elnoren.mobile.wifi.bean.WiFiBean;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PunchManager {

    public static final String TAG = "p";

    public static PunchManager instance;

    public BDLocation location;

    /**
     * The field is static, and every constructor call overwrites it; getContext returns it.
     */
    public static Context appContext;

    /**
     * handlePunchResponse resets this to 0 whenever it ends a run without success; nothing in this
     * class increments it.
     */
    public int retryCount;

    /**
     * resetAttemptCount is the only code here that changes this value.
     */
    public int attemptCount;

    /**
     * Index 0 is sent as the msign value, and indexes 1 and 2 form the device string "[1]([2])".
     */
    public String[] deviceInfo;

    public PunchManager(Context context) {
        appContext = context.getApplicationContext();
        deviceInfo = WifiPunchHelper.getDeviceInfo();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 开始自动定位
     */
    public void startAutoLocation() {
        // The callback has to be installed before startLocation, because the location helper is a
        // shared instance that may still hold the manual or auto callback from a previous call.
        PunchLocationHelper
                .getInstance(appContext.getApplicationContext())
                .setCallback(new AutoLocationCallback(this));
        PunchLocationHelper.getInstance(appContext.getApplicationContext()).startLocation();
    }

    /**
     * 开始手动定位
     */
    public void startManualLocation() {
        PunchLocationHelper
                .getInstance(appContext.getApplicationContext())
                .setCallback(new ManualLocationCallback(this));
        PunchLocationHelper.getInstance(appContext.getApplicationContext()).startLocation();
    }

    private void scheduleAutoSetReminder() {
        // Starts the service only if more than 420000 ms (7 minutes) have passed since the stored
        // auto-set time. It passes quickPunch false, unlike startQuickPunchReminder.
        if (System.currentTimeMillis() - RemindAlarmScheduler.getAutoSetTime(appContext) > 420000L) {
            Intent intentService = new Intent(appContext, AutoSetReminderService.class);
            intentService.putExtra("quickPunch", false);
            appContext.startService(intentService);
        }
    }

    /**
     * 提交签到
     */
    public void submitPunch() {

        try {
            String signInUrl;
            PunchRecord punchRecord = new PunchRecord();

            // 签到地址
            String signInAddress = WifiPunchHelper.getLocationDetail(location);

            // 签到经纬度
            String lanLat = WifiPunchHelper.getLatLngString(location);

            // 已连接，获取WIFI数据
            String wifiName = "", wifiMac = "";
            // Without a Wi-Fi connection, the name and MAC stay empty strings and still go into
            // the signed parameters.
            if (WifiPunchHelper.isWifiConnected(appContext.getApplicationContext())) {
                WiFiBean wiFiBean = WifiPunchHelper.getWifiBean(appContext.getApplicationContext());
                wifiName = WifiPunchHelper.getWifiName(wiFiBean);
                wifiMac = WifiPunchHelper.getWifiMac(wiFiBean);
            }

            // 签到时间
            long signInMillis = WifiPunchHelper.getGmt8Millis();

            // 签到小时
            String datetime = WifiPunchHelper.formatHourKey(signInMillis);

            // 签到签名
            String params = WifiPunchHelper.buildPunchParams(signInAddress, 1, datetime, AccountManager.getInstance().getCurrentAccount().getFid(), 1,  deviceInfo[1] + "(" + deviceInfo[2] + ")", deviceInfo[0], lanLat, AccountManager.getInstance().getCurrentAccount().getPuid(), wifiMac, wifiName);
            // sign is the MD5 of the parameter string followed by getMd5Signature. deviceInfo is
            // indexed above before the null/length check below, so a null or short array throws
            // and ends the run as failed in the catch.
            String sign = Md5Utils.md5(params + WifiPunchHelper.getMd5Signature());

            // 记录签到数据
            punchRecord.setWifiName(wifiName);
            punchRecord.setWifiMac(wifiMac);
            punchRecord.setDuty(1);
            punchRecord.setClockinAddress(signInAddress);
            punchRecord.setAutomatic(1);
            punchRecord.setInserttime(signInMillis);
            punchRecord.setUpdatetime(signInMillis);
            punchRecord.setDeptId(AccountManager.getInstance().getCurrentAccount().getFid());
            punchRecord.setUid(AccountManager.getInstance().getCurrentAccount().getPuid());
            punchRecord.setClockinDate(signInMillis);
            punchRecord.setDatetime(datetime);
            punchRecord.setLanLat(lanLat);
            if (deviceInfo != null && deviceInfo.length > 0) {
                punchRecord.setDevice(deviceInfo[1] + "(" + deviceInfo[2] + ")");
                punchRecord.setMsign(deviceInfo[0]);
            }

            // The URL is built from the record and the sign, and the reply goes to SignInCallback.
            signInUrl = ApiUrls.punchAddUrl(punchRecord, sign);

            ClientBuilderFactory.createClientBuilder()
                    .setBaseUrl("https://support.office.example")
                    .create(WiFiRemindApi.class)
                    .loadSettingsPage(signInUrl)
                    .enqueue(new SignInCallback(this));
        } catch (Exception e) {
            // Any exception while the request is being built ends the run as failed, which clears
            // both guard flags.
            notifyPunchFinished(false);
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public void startQuickPunchReminder() {
        Intent intentService = new Intent(appContext, AutoSetReminderService.class);
        intentService.putExtra("quickPunch", true);
        appContext.startService(intentService);
    }

    public void resetAttemptCount() {
        this.attemptCount = 0;
    }

    public void handlePunchResponse(String result) {

        // An empty response ends the run like a failed one, which resets isReminderShowing,
        // isPunchInProgress and the retry count.
        if (StringUtils3.isEmpty(result)) {
            notifyPunchFinished(false);
            retryCount = 0;
            return;
        }

        try {
            JSONObject resultJson = new JSONObject(result);
            PunchRecord locationData = new PunchRecord();
            long clockinDate = System.currentTimeMillis();
            // On a success that carries no data, the device's current time is saved as the punch
            // time in place of the server's clockinDate.
            if (resultJson.getBoolean("success")) {
                // 如果成功，标记已签到时间
                if (resultJson.has("data")) {
                    // The string forms of data and punch are parsed again, so each may arrive as a
                    // nested object or as a JSON string.
                    JSONObject data = new JSONObject(resultJson.getString("data"));
                    JSONObject punchObj = new JSONObject(data.getString("punch"));
                    clockinDate = punchObj.getLong("clockinDate");
                    int id = punchObj.getInt("id");
                    locationData.setClockinDate(clockinDate);
                    locationData.setId(id);
                }
                // The punch time is stored per account, keyed by puid.
                WifiPunchHelper.savePunchTime(appContext.getApplicationContext(), AccountManager.getInstance().getCurrentAccount().getPuid(), clockinDate);


                Looper looper = Looper.getMainLooper();
                Handler mainHandler = new Handler(looper);
                // The run continues on the main thread through DelayedStartTask. Unlike the
                // failure branches, this branch does not call notifyPunchFinished.
                mainHandler.post(new DelayedStartTask(this));
            } else {
                // 提交签到失败, 结束提醒
                notifyPunchFinished(false);
                retryCount = 0;
            }
        } catch (Exception e) {
            // 提交签到失败, 结束提醒
            notifyPunchFinished(false);
            retryCount = 0;
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }


    private void resetOperationIfDue() {
        // Starts OperationResetService only when more than SIX_HOURS_MILLIS have passed since the
        // stored operation time.
        if (System.currentTimeMillis() - RemindAlarmScheduler.getOperationTime(appContext) > RemindAlarmScheduler.SIX_HOURS_MILLIS) {
            Intent intentService = new Intent(appContext, OperationResetService.class);
            appContext.startService(intentService);
        }
    }

    public void checkAndPunch() {
        // Both timed services are checked on every call, before the quick-punch decision and
        // regardless of its result.
        scheduleAutoSetReminder();

        resetOperationIfDue();

        // All five conditions must hold: the network is up, quick punch is enabled, no punch is in
        // progress, no reminder is showing, and the current time falls inside the quick-punch
        // window.
        boolean quickPunch = WifiPunchHelper.isNetworkConnected(appContext.getApplicationContext()) && WifiPunchHelper.isQuickPunchEnabled(appContext.getApplicationContext())
                && !WifiPunchHelper.isPunchInProgress && !WifiPunchHelper.isReminderShowing && WifiPunchHelper.isInQuickPunchWindow(appContext);

        // From Android 9 (API 28) on, location services must also be on; older versions skip that
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (quickPunch) {
                if (WifiPunchHelper.isLocationEnabled(appContext)) {
                    fetchPunchUserList();
                }
            }
        } else {
            if (quickPunch) {
                fetchPunchUserList();
            }
        }
    }

    public static PunchManager getInstance(Context context) {
        // The first call fixes the instance, and later calls ignore their context argument.
        if (instance == null) {
            instance = new PunchManager(context.getApplicationContext());
        }
        return instance;
    }

    private void fetchPunchUserList() {
        // Checks the guard again so that isReminderShowing is claimed only when no run is active.
        if (WifiPunchHelper.isPunchInProgress || WifiPunchHelper.isReminderShowing) {
            return;
        }

        // Claims the run before the request is sent; notifyPunchFinished clears the flag.
        WifiPunchHelper.isReminderShowing = true;
        String clockinDate = WifiPunchHelper.formatDate(WifiPunchHelper.getGmt8Millis());
        String time = WifiPunchHelper.formatHourKey(WifiPunchHelper.getGmt8Millis());
        // The bracketed key=value pairs are in alphabetical key order, e.g.
        // [clockinDate=D][datetime=H][deptId=F][sign=officeApp][uid=U]. The MD5 of this string
        // plus getMd5Signature is sent as sign.
        String params = "[clockinDate=" + clockinDate + "][datetime=" + time + "][deptId=" + AccountManager.getInstance().getCurrentAccount().getFid() + "][sign=officeApp]" + "[uid=" + AccountManager.getInstance().getCurrentAccount().getPuid() + "]";
        String sign = Md5Utils.md5(params + WifiPunchHelper.getMd5Signature());

        String loginUrl = ApiUrls.punchUserListUrl(AccountManager.getInstance().getCurrentAccount().getFid(), AccountManager.getInstance().getCurrentAccount().getPuid(), clockinDate, time, sign);
        ClientBuilderFactory.createClientBuilder()
                .setBaseUrl("https://support.office.example")
                .create(WiFiRemindApi.class)
                .loadWifiPage(loginUrl)
                .enqueue(new WifiLoginCallback(this));
    }

    /**
     * 解析签到记录列表
     */
    public List<PunchRecord> parsePunchRecords(String result) {
        // Returns an empty list for empty input, a reply whose success is false, or an empty
        // clockinList.
        List<PunchRecord> punchRecords = new ArrayList<>();
        if (StringUtils3.isEmpty(result)) {
            return punchRecords;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getBoolean("success")) {
                JSONObject data = new JSONObject(jsonObject.getString("data"));
                JSONArray clockinList = new JSONArray(data.getString("clockinList"));
                if (clockinList.length() > 0) {
                    for (int index = 0; index < clockinList.length(); index++) {
                        // Every key except duty is required. A missing key stops the loop through
                        // the catch below, which ends the run as failed, but the records parsed
                        // before it are still returned.
                        JSONObject temp = clockinList.getJSONObject(index);
                        PunchRecord record = new PunchRecord();
                        record.setClockinAddress(temp.getString("clockinAddress"));
                        record.setClockinDate(temp.getLong("clockinDate"));
                        record.setClockinLngLat(temp.getString("clockinLngLat"));
                        record.setDeptId(temp.getString("deptId"));
                        record.setId(temp.getInt("id"));
                        record.setInserttime(temp.getLong("inserttime"));
                        record.setUpdatetime(temp.getLong("updatetime"));
                        record.setWifiMac(temp.getString("wifiMac"));
                        record.setWifiName(temp.getString("wifiName"));
                        record.setRate(temp.getInt("rate"));
                        if (temp.has("duty")) {
                            record.setDuty(temp.getInt("duty"));
                        }
                        punchRecords.add(record);
                    }
                }
            }
        } catch (JSONException e) {
            // json解析失败, 结束提醒
            notifyPunchFinished(false);
            Log.e(TAG, Log.getStackTraceString(e));
        }

        return punchRecords;

    }

    /**
     * 解析签到结果，解析不到时返回-1
     */
    public int parsePunchResult(String resultJson) {
        if (StringUtils3.isEmpty(resultJson)) {
            return -1;
        }
        int result = -1;
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            // When success is false the result stays -1 without ending the run; only a JSON error
            // calls notifyPunchFinished.
            if (jsonObject.getBoolean("success")) {
                JSONObject data = new JSONObject(jsonObject.getString("data"));
                result = data.getInt("result");
            }
        } catch (JSONException e) {
            // 验证失败, 结束提醒
            notifyPunchFinished(false);
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * 签到结束
     *
     * @param successful T:整个过程成功 F:整个过程失败
     */
    public void notifyPunchFinished(boolean successful) {
        // Both guard flags are cleared first, so checkAndPunch can start a new run straight away.
        WifiPunchHelper.isPunchInProgress = false;
        WifiPunchHelper.isReminderShowing = false;
        // The sticky event is always posted on the main thread, either directly or through
        // StickyEventPoster, so subscribers that register later still get the last result.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EventBus.getDefault().postSticky(new ReminderFlags(false, successful));
        } else {
            new Handler(Looper.getMainLooper()).post(new StickyEventPoster(this, successful));
        }

        // 记录地址
        if (WifiPunchHelper.hasAddress(location)) {
            PunchLogger.logQuickPunch(appContext.getApplicationContext(), "location:" + WifiPunchHelper.getLocationDetail(location)
                    + " lanLat:" + location.getLongitude() + "," + location.getLatitude());
        }
    }

    /**
     * 验证是否可以签到
     */
    public void validatePunch(String latLng, String wifiMac) {
        try {
            String validateUrl;
            String time = WifiPunchHelper.formatHourKey(WifiPunchHelper.getGmt8Millis());
            String deptId = AccountManager.getInstance().getCurrentAccount().getFid();
            String params = "";
            // 已连接WIFI，验证wifi可签到
            if (!StringUtils3.isBlank(wifiMac)) {
                params = "[datetime=" + time + "][deptId=" + deptId + "][latLng=][sign=officeApp][wifiMac=" + wifiMac + "]";
            }
            // 未连接wifi，验证经纬度可签到
            else if (!StringUtils3.isBlank(latLng)) {
                params = "[datetime=" + time + "][deptId=" + deptId + "][latLng=" + latLng + "][sign=officeApp][wifiMac=]";
            }
            // When neither value is present, params stays empty and sign is the MD5 of
            // getMd5Signature alone.
            String sign = Md5Utils.md5(params + WifiPunchHelper.getMd5Signature());

            // 已连接WIFI，验证wifi可签到
            if (!StringUtils3.isBlank(wifiMac)) {
                validateUrl = ApiUrls.punchValidateUrl(deptId, wifiMac, "", time, sign);
            }
            // 未连接wifi，验证经纬度可签到
            else if (!StringUtils3.isBlank(latLng)) {
                validateUrl = ApiUrls.punchValidateUrl(deptId, "", latLng, time, sign);
            }
            // 无可签到的地址
            else {
                // With no MAC and no latLng, an empty URL is still enqueued, and VerifyCallback
                // handles whatever that request returns.
                validateUrl = "";
            }
            ClientBuilderFactory.createClientBuilder()
                    .setBaseUrl("https://support.office.example")
                    .create(WiFiRemindApi.class)
                    .loadRemindPage(validateUrl)
                    .enqueue(new VerifyCallback(this));
        } catch (Exception e) {
            // 验证失败, 结束提醒
            notifyPunchFinished(false);
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
