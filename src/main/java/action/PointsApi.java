/*
 * Retrofit interface that declares a GET for points info, returned as LiveData wrapping a Result.
 */
package action;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.fanzhou.loader.Result;

public interface PointsApi {

    @retrofit2.http.GET("api/points/info")
    LiveData<Resource2<Result>> getPointsInfo();
}
