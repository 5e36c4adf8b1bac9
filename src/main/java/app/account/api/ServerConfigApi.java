/*
 * Fetches server configuration with one parameterless GET. The reply is converted into
 * Data<ServerConfig> and observed through LiveData as Resource2.
 */
package app.account.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.api.Data;
import com.elnoren.mobile.study.bean.ServerConfig;

import retrofit2.http.GET;

public interface ServerConfigApi {

    @GET("apis/service/config")
    LiveData<Resource2<Data<ServerConfig>>> getServerConfig();
}
