/*
 * Retrofit endpoint returning the screen-sharing status as LiveData of a Resource2 string.
 */
package app.screenshare;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import retrofit2.http.GET;

public interface ScreenStatusApi {
    @GET("api/getScreenSharedStatus")
    LiveData<Resource2<String>> getScreenSharedStatus();
}
