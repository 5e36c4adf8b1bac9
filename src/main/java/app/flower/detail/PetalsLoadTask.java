/*
 * Background task that keeps the petal standard values in the local petal database current with
 * the server. Progress lives in private shared preferences: petalVersion is the server data
 * version last saved and flowerVersion the FLOWER_VERSION it was saved under. doInBackground does
 * a full download when either is missing or stale or isPetalDataReady is false; otherwise it asks
 * the server for the version alone and downloads again only if that is newer. The outcome, a
 * PetalsStandardValue with load result 0, 1 or 2, goes to the callback set by setTaskCallback.
 */
package app.flower.detail;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.base.mobile.resource.flower.db.PetalDatabase;
import app.group.util.JsonUtils;

import com.elnoren.mobile.resource.flower.PetalStandardValueItem;
import com.elnoren.mobile.resource.flower.PetalsStandardValue;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.task.TaskCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花瓣标准值加载任务
 */

@NBSInstrumented
public class PetalsLoadTask extends MyAsyncTask<String ,Void, Object> {

    /**
     * Receives the result in onPostExecute and is then dropped, so it is called at most once per
     * task.
     */
    public TaskCallback listener;

    public Context context;

    public SharedPreferences preferences;

    /**
     * Sent with each config request and saved as flowerVersion; changing it makes saved data count
     * as stale and forces a full download.
     */
    public final int FLOWER_VERSION = 7;

    public PetalsLoadTask(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("sf_petalstandardvalue", Context.MODE_PRIVATE);
    }

    private int getPetalVersion() {
        // -1 marks that no petal data has been saved yet.
        return preferences.getInt("petalVersion", -1);
    }

    private boolean isFlowerVersionCurrent() {
        // The default of 0 differs from FLOWER_VERSION, so a first run counts as not current.
        int version = preferences.getInt("flowerVersion", 0);
        return version == FLOWER_VERSION;
    }

    private void saveFlowerVersion() {
        preferences.edit().putInt("flowerVersion", FLOWER_VERSION).commit();
    }

    /**
     * Full download; unlike the version check in doInBackground, this request passes 0 as the
     * second argument.
     */
    private PetalsStandardValue loadPetals() {
        String ret = NetworkUtils2.get(
                ApiUrls.getSuperFlowerConfigsUrl(
                        0,
                        0,
                        FLOWER_VERSION),
                false);
        PetalsStandardValue temp = parsePetals(ret);
        // Saved items and both versions change only on load result 2, so a failed download keeps
        // the previous items and versions.
        if (temp.getLoadResult() == 2) {
            savePetalItems(temp.getFlower());
            savePetalVersion(temp.getVersion());
            saveFlowerVersion();
        }
        return temp;
    }
    /**
     * 是否需要从网络请求新的花瓣信息
     *
     * @param version 指定的版本
     * @return true 需要请求，false 已经是最新的，无需请求
     */
    private boolean isPetalVersionOutdated(int version) {
        // Example: saved 3 and server 4 gives true; -50 from a failed version check gives false
        // whenever the saved version is -50 or higher.
        return getPetalVersion() < version;
    }

    /**
     * 保存当前的花瓣版本信息
     *
     * @param version 指定的版本
     */
    private void savePetalVersion(int version) {
        preferences.edit().putInt("petalVersion", version).commit();
    }

    /**
     * 保存指定的花瓣信息
     *
     * @param petals 指定的花瓣信息
     */
    private void savePetalItems(List<PetalStandardValueItem> petals) {
        // Replaces all type 1 and type 2 rows with the downloaded items; an empty list leaves
        // none.
        PetalDatabase db = PetalDatabase.getInstance(context);
        db.deleteByType("2");
        db.deleteByType("1");
        for (int i = 0; i < petals.size(); i++) {
            db.insert(petals.get(i));
        }
    }

    private PetalsStandardValue parsePetals(String json) {
        PetalsStandardValue result = new PetalsStandardValue();

        // An empty response gives load result 0 without parsing.
        if (StringUtils3.isEmpty(json)) {
            result.setLoadResult(0);
            return result;
        }

        try {
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
            int levelResult = jsonObj.optInt("result");

            // Only a result of 1 counts as success; its msg object holds the version and the
            // flower list, which is read as text and parsed into items by JsonUtils.
            if (levelResult == 1) {
                JSONObject objMsg = jsonObj.optJSONObject("msg");
                int version = objMsg.optInt("version");
                String flowersStr = objMsg.optString("flower");
                List<PetalStandardValueItem> flowerList = JsonUtils.fromJsonList(
                        flowersStr, PetalStandardValueItem.class);
                result.setFlower(flowerList);
                // 2 marks freshly downloaded data, as opposed to 1 for saved data that was already
                // current.
                result.setLoadResult(2);
                result.setVersion(version);
            } else {
                result.setLoadResult(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.setLoadResult(0);
        }

        return result;
    }

    /**
     * Reads only msg.version from the version check; -50 is returned for an empty, unsuccessful or
     * unparsable reply.
     */
    private int parseVersion(String json){
        if (StringUtils3.isEmpty(json)){
            return -50;
        }

        try {
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(json);
            int levelResult = jsonObj.optInt("result");

            if (levelResult == 1) {
                JSONObject objMsg = jsonObj.optJSONObject("msg");
                return objMsg.optInt("version");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -50;
    }

    @Override
    public Object doInBackground(String... params) {
        PetalsStandardValue result = null;
        boolean isFlowerDataReady = FlowerManager.getInstance().isPetalDataReady(context);
        // Any of these forces a full download: nothing saved yet, data saved under a different
        // FLOWER_VERSION, or isPetalDataReady returning false.
        if (getPetalVersion() == -1 || !isFlowerVersionCurrent() ||!isFlowerDataReady) {
            result = loadPetals();
        } else {
            // Otherwise a request with 1 as the second argument is read only for its version,
            // which is compared with the saved one.
            String ret = NetworkUtils2.get(
                    ApiUrls.getSuperFlowerConfigsUrl(
                            0,
                            1,
                            FLOWER_VERSION),
                    false);
            int version = parseVersion(ret);
            if (isPetalVersionOutdated(version)) {
                result = loadPetals();
            } else {
                // Saved data is current: load result 1, with no items or version.
                result = new PetalsStandardValue();
                result.setLoadResult(1);
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
        // Cleared after its single call so the task no longer holds the callback.
        this.listener = null;
    }

    @Override
    public void setTaskCallback(TaskCallback listener) {
        this.listener = listener;
    }
}
