/*
 * Retrofit callback that posts the parsed CourseBaseResponse into the LiveData exposed by
 * CourseRepository2.getBaseResponseLiveData; network failures post nothing.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseBaseCallback implements Callback<CourseBaseResponse> {
    public final CourseRepository2 repository;

    public CourseBaseCallback(CourseRepository2 repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<CourseBaseResponse> call, Response<CourseBaseResponse> response) {
        // postValue lets this run off the main thread; for an unsuccessful HTTP response
        // Retrofit's body() is null, so null is posted.
        CourseRepository2.getBaseResponseLiveData(repository).postValue(response.body());
    }

    @Override
    public void onFailure(Call<CourseBaseResponse> call, Throwable t) {

    }
}
