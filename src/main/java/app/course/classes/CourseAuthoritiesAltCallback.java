/*
 * Retrofit callback that delivers a course authority list to a caller-supplied LiveData, and posts
 * null when the request fails.
 */
package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseAuthoritiesAltCallback implements Callback<List<CourseAuthority>> {
    public final CourseRepository parent;
    public final MediatorLiveData liveData;

    public CourseAuthoritiesAltCallback(CourseRepository parent, MediatorLiveData liveData) {
        this.parent = parent;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<List<CourseAuthority>> call, Response<List<CourseAuthority>> response) {
        // A non-successful HTTP status yields a null body, so null can reach observers from this
        // path as well as from onFailure.
        liveData.postValue(response.body());
    }

    @Override
    public void onFailure(Call<List<CourseAuthority>> call, Throwable throwable) {
        // Observers therefore see null, not an empty list, whenever the request itself failed.
        liveData.postValue(null);
    }
}
