/*
 * Fetches the petal score standards from the server only when the server's version differs from
 * the one saved in shared preferences. doInBackground first asks for the version alone and calls
 * loadConfig for the full data only on a mismatch. parseConfig builds the result, then
 * saveStandardValues and saveVersion store it, but only when the load succeeded. The result's load
 * result is 0 on failure, 1 when the cached data is current and 2 after a fresh load, and
 * onPostExecute passes it to the listener.
 */
package app.flower.score;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.urls.ApiUrls;
import app.base.mobile.resource.flower.db.PetalDatabase;
import app.group.util.JsonUtils;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.misavio.flower.model.MoocFlowerConfig;
import com.elnoren.mobile.resource.flower.PetalStandardValueItem;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class FlowerConfigLoader extends MyAsyncTask<String,Void,Object> {
    public final int resultType = 1;
    public TaskCallback listener;
    public Context context;
    public SharedPreferences prefs;
    public static String PREF_NAME="sf_petalstandardvalue";
    public static String VERSION_KEY="MoocPetalNewVersion";
    public FlowerConfigLoader(Context context){
        this.context=context;
        prefs=context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null){
            listener.onPostExecute(result);
        }
        // Cleared after delivery so a later call finds no listener and the task keeps no reference
        // to the callback.
        listener = null;
    }

    @Override
    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns "error" for an empty body, a missing flowerVersion object or bad JSON, so a failed
     * check never equals a stored version and leads to a full reload. A missing fversion gives an
     * empty string.
     */
    private String parseVersion(String jsonstr){
        if (StringUtils3.isEmpty(jsonstr)) return "error";

        String version="";
        try {
            JSONObject job= NBSJSONObjectInstrumentation.init(jsonstr);
            JSONObject jversion=job.optJSONObject("flowerVersion");
            version=jversion==null?"error":jversion.optString("fversion");
        } catch (JSONException e) {
            e.printStackTrace();
            version="error";
        }

        return version;
    }

    private void saveVersion(String version){
        prefs.edit().putString(VERSION_KEY,version).commit();
    }

    //获取之前缓存在本地的版本号
    private String getSavedVersion(){
        return prefs.getString(VERSION_KEY,"");
    }

    private boolean isVersionChanged(String newversion){
        String oldversion=getSavedVersion();
        return !StringUtils3.isEqual(oldversion,newversion);
    }

    private MoocFlowerConfig loadConfig(){
        String noHasVersionString=NetworkUtils2.get(ApiUrls.flowerScoreStatusUrl(0),false);
        MoocFlowerConfig nversionconfig=parseConfig(noHasVersionString);
        //加载成功后保存返回的数值标准和版本号到本地
        if (nversionconfig.getLoadResult()==2){
            saveStandardValues(nversionconfig.getScoreStatus());
            saveVersion(nversionconfig.getVersion());
        }

        return nversionconfig;
    }

    @Override
    public Object doInBackground(String... params) {

        // With no saved version a full load always runs; otherwise the version from the request
        // built with argument 1 is compared with the saved one, and the argument-0 request follows
        // only when they differ.
        if (StringUtils3.isEmpty(getSavedVersion())||isVersionChanged(parseVersion(NetworkUtils2.get(ApiUrls.flowerScoreStatusUrl(1),false)))){
            //加载新数据
            return loadConfig();
        }else {
            //已经是最新版本,直接返回，数据库中的数据可用
            MoocFlowerConfig config=new MoocFlowerConfig();
            config.setLoadResult(1);
            return config;
        }

    }


    private MoocFlowerConfig parseConfig(String jsonstr){
        MoocFlowerConfig config=new MoocFlowerConfig();
        if (StringUtils3.isEmpty(jsonstr)){
            config.setLoadResult(0);
            return config;
        }


        try {
            JSONObject configjob=NBSJSONObjectInstrumentation.init(jsonstr);
            List<PetalStandardValueItem> standardValueItems=JsonUtils.fromJsonList(configjob.optString("scoreStatus"),PetalStandardValueItem.class);
            // Even after the standards parse, a missing flowerVersion gives load result 0 and
            // drops them; a missing fversion saves an empty version, which makes the next run
            // reload.
            JSONObject jversion=configjob.optJSONObject("flowerVersion");
            if (jversion==null){
                config.setLoadResult(0);
                return config;
            }
            String newversion=jversion.optString("fversion");
            config.setLoadResult(2);
            config.setScoreStatus(standardValueItems);
            config.setVersion(newversion);
        } catch (JSONException e) {
            e.printStackTrace();
            config.setLoadResult(0);
        }

        return config;
    }

    private void saveStandardValues(List<PetalStandardValueItem> standardValueItems){
        PetalDatabase database=PetalDatabase.getInstance(context);
        //先删除原有的数据
        database.deleteByType("3");
        for (int i=0;i<standardValueItems.size();i++){
            standardValueItems.get(i).setFlowerType(3);
            database.insert(standardValueItems.get(i));
        }
    }
}
