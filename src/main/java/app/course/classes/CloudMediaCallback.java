/*
 * Retrofit callback that posts the parsed cloud media response into the LiveData it was built
 * with.
 */
package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloudMediaCallback implements Callback<CloudMediaResponse> {
   public final CourseRepository parent;
   public final MediatorLiveData liveData;

    public CloudMediaCallback(CourseRepository parent, MediatorLiveData liveData) {
        this.parent = parent;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<CloudMediaResponse> call, Response<CloudMediaResponse> response) {
        // Retrofit's body() is null for a non-successful HTTP status, so observers can receive
        // null here as well as a parsed response.
        liveData.postValue(response.body());
    }

    /**
     * On a network or conversion failure nothing is posted, so observers keep the last value they
     * saw.
     */
    @Override
    public void onFailure(Call<CloudMediaResponse> call, Throwable throwable) {
        
    }
}
