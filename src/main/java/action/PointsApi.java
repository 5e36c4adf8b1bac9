package action;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.fanzhou.loader.Result;

/**
 * Retrofit-style service for the points endpoint.
 */
public interface PointsApi {

    /**
     * GET request on a path relative to the client's base URL, returned as observable LiveData.
     */
    @k.c.f_2("api/points/info")
    LiveData<Resource2<Result>> getPointsInfo();
}
