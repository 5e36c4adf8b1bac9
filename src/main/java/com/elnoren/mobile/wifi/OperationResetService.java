package com.elnoren.mobile.wifi;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.location.support.WifiPunchHelper;
import app.net.resource.ClientBuilderFactory;
import app.wifi.remind.OperationResetCallback;
import app.wifi.remind.api.WiFiRemindApi;

import com.elnoren.mobile.wifi.bean.PunchRecord;
import com.elnoren.study.account.AccountManager;

import core.util.Md5Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Asks the server for today's punch records of the current user; OperationResetCallback then
 * switches reminders that were marked done (operation 3) back on when nothing is punched yet.
 */
public class OperationResetService extends IntentService {

    public static final String TAG = "OperationResetService";

    public OperationResetService() {
        super("OperationResetService");
    }

    /**
     * The records in the answer's data.clockinList; empty for an unsuccessful or unreadable answer.
     */
    public static List<PunchRecord> parseRecords(OperationResetService service, String body) {
        List<PunchRecord> records = new ArrayList<>();
        if (StringUtils3.isEmpty(body)) {
            return records;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (!json.optBoolean("success")) {
                return records;
            }
            JSONObject data = new JSONObject(json.getString("data"));
            JSONArray list = new JSONArray(data.getString("clockinList"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                PunchRecord record = new PunchRecord();
                record.setId(item.optInt("id"));
                record.setClockinDate(item.optLong("clockinDate"));
                record.setClockinAddress(item.optString("clockinAddress"));
                record.setDuty(item.optInt("duty"));
                records.add(record);
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return records;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String deptId = AccountManager.getInstance().getCurrentAccount().getFid();
        String uid = AccountManager.getInstance().getCurrentAccount().getPuid();
        long now = WifiPunchHelper.getGmt8Millis();
        String clockinDate = WifiPunchHelper.formatDate(now);
        String time = WifiPunchHelper.formatHourKey(now);
        String params = "[clockinDate=" + clockinDate + "][datetime=" + time + "][deptId=" + deptId + "][sign=officeApp]" + "[uid=" + uid + "]";
        String sign = Md5Utils.md5(params + WifiPunchHelper.getMd5Signature());
        String url = ApiUrls.punchUserListUrl(deptId, uid, clockinDate, time, sign);
        OperationResetCallback callback = new OperationResetCallback(this);
        Call<String> call = ClientBuilderFactory.createClientBuilder()
                .setBaseUrl(ApiUrls.supportOfficeUrl)
                .create(WiFiRemindApi.class)
                .loadPunchPage(url);
        // Run in this worker thread, so the answer is handled before the service stops.
        try {
            callback.onResponse(call, call.execute());
        } catch (Exception e) {
            callback.onFailure(call, e);
        }
    }
}
