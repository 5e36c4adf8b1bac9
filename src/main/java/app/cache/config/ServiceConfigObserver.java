/*
 * Receives the server config response started by ServiceConfigManager.fetchConfig. When the
 * request succeeded and carried a ServerConfig, it passes that config's app config to
 * ServiceConfigManager.storeConfig to be saved and applied.
 */
package app.cache.config;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.api.Data;
import com.elnoren.mobile.study.bean.ServerConfig;

public class ServiceConfigObserver implements Observer<Resource2<Data<ServerConfig>>> {

    public final ServiceConfigManager manager;

    public ServiceConfigObserver(ServiceConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(@Nullable Resource2<Data<ServerConfig>> listResource) {
        // Responses that are not successful are ignored, so the previous flags stay in effect.
        if (listResource.isSuccess()) {
            ServerConfig data = listResource.data.getData();
            if (data != null) {
                ServiceConfigManager.storeConfig(manager, data.getAppconfig());
            }
        }
    }
}
