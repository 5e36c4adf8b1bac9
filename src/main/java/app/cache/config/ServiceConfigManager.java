/*
 * Keeps a set of global feature switches in AppConfig in step with a server-sent ServiceAppConfig.
 * fetchConfig requests the config and hands the LiveData to a ServiceConfigObserver, which on
 * success calls storeConfig. saveConfig then writes the config as JSON under CONFIG_KEY and
 * applies it. loadConfig reapplies the stored JSON without a network call, and enableAllFeatures
 * clears it and turns every switch on. The `context` used throughout comes from ContextHolder.
 */
package app.cache.config;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.text.TextUtils;

import app.account.api.ServerConfigApi;
import app.attachment.media.PreferenceUtils;
import app.common.AppConfig;
import app.datalist.ContextHolder;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.placeholder.EmptyPlaceholder;
import ui.popup.GsonHelper;

import com.elnoren.mobile.study.api.Data;
import com.elnoren.mobile.study.bean.ServerConfig;
import com.elnoren.mobile.study.bean.ServiceAppConfig;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class ServiceConfigManager extends ContextHolder {

    /**
     * CONFIG_KEY names the preference that holds the last saved ServiceAppConfig as Gson JSON.
     */
    public static final String CONFIG_KEY = "sp_service_config",
            RIGHTS_KEY = "rights";

    public static ServiceConfigManager instance;


    public ServiceConfigManager(Context context) {
        super(context);
    }

    /**
     * Static entry point the observer uses to reach the private saveConfig.
     */
    public static void storeConfig(ServiceConfigManager manager, ServiceAppConfig appconfig) {
        manager.saveConfig(appconfig);
    }

    public void fetchConfig() {
        ServerConfigApi restApi = ClientBuilderFactory.createClientBuilder()
                .baseUrl("http://learn.example/")
                .create(ServerConfigApi.class);
        LiveData<Resource2<Data<ServerConfig>>> configData = restApi.getServerConfig();
        // The observer is registered with observeForever, so it receives values without a
        // lifecycle owner.
        configData.observeForever(new ServiceConfigObserver(this));
    }

    public void enableAllFeatures() {
        // With the stored JSON removed, a later loadConfig finds an empty string and leaves these
        // flags as set here; unlike applyConfig, no event is posted.
        PreferenceUtils.remove(context, CONFIG_KEY);
        AppConfig.enableMoney = true;
        AppConfig.enableNotes = true;
        AppConfig.enableNoteRecommend = true;
        AppConfig.enableCircle = true;
        AppConfig.enableNewChatGroup = true;
        AppConfig.enableNewCircle = true;
        AppConfig.enableNotice = true;
        AppConfig.enableSubs = true;
        AppConfig.enableNewTeam = true;
    }

    public static ServiceConfigManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the long-lived singleton does not hold on to the
            // Activity or other short-lived context passed in.
            instance = new ServiceConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public void loadConfig() {
        String configString = PreferenceUtils.getString(context, CONFIG_KEY, "");
        // A missing preference returns the "" default and is skipped; JSON that Gson cannot parse
        // throws out of this method.
        if (!TextUtils.isEmpty(configString)) {
            Gson gson = GsonHelper.getGson();
            ServiceAppConfig config = gson.fromJson(configString, ServiceAppConfig.class);
            if (config != null) {
                applyConfig(config);
            }
        }
    }

    private void saveConfig(ServiceAppConfig config) {
        // A null config is ignored, leaving both the stored JSON and the flags unchanged.
        if (config == null) {
            return;
        }
        Gson gson = GsonHelper.getGson();
        PreferenceUtils.putString(context, CONFIG_KEY, gson.toJson(config));
        applyConfig(config);
    }

    public void applyConfig(ServiceAppConfig config) {
        // Each server field is a "no" switch: only the value 1 disables the feature and any other
        // value enables it; e.g. getNoMoney() of 1 gives enableMoney false, while 0 or 2 gives
        // true.
        AppConfig.enableMoney = config.getNoMoney() != 1;
        AppConfig.enableNotes = config.getNoNotes() != 1;
        AppConfig.enableNoteRecommend = config.getNoNoteRecommend() != 1;
        AppConfig.enableCircle = config.getNoCircle() != 1;
        AppConfig.enableNewChatGroup = config.getNoNewChatGroup() != 1;
        AppConfig.enableNewCircle = config.getNoNewCircle() != 1;
        AppConfig.enableNotice = config.getNoNotice() != 1;
        AppConfig.enableSubs = config.getNoSubs() != 1;
        AppConfig.enableNewTeam = config.getNoNewTeam() != 1;
        // Posted after all nine flags are written, so a subscriber that reads AppConfig when it
        // receives the event sees the new values.
        EventBus.getDefault().post(new EmptyPlaceholder());
    }

}
