/*
 * Retrofit description of the blacklist endpoint; BlacklistRepository builds a client for it on
 * each fetch, and that client needs a LiveData call adapter.
 */
package app.blacklist.data;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.library.network.DataModel;
import com.elnoren.library.network.ListModel;
import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BlacklistApi {

    String BASE_URL = "https://api.example/";

    /**
     * The path is resolved against BASE_URL, and pageSize goes out as a query parameter, such as
     * 1000 from BlacklistManager.startSync.
     */
    @GET("apis/report/getBans")
    LiveData<Resource2<DataModel<ListModel<BlacklistEntity>>>> fetchBlacklist(@Query("pageSize") int pageSize);
}
