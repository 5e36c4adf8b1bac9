/*
 * Retrofit callback for CourseDetailRepository.loadBaseResponse. It posts the result into the
 * repository's shared courseBaseResponseLiveData.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseBaseResponseCallback implements Callback<CourseBaseResponse> {
    public final CourseDetailRepository repository;

    public CourseBaseResponseCallback(CourseDetailRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<CourseBaseResponse> call, Response<CourseBaseResponse> response) {
        // The field is reached through the static getter; a non-successful HTTP status posts a
        // null body.
        CourseDetailRepository.getBaseResponseLiveData(repository).postValue(response.body());
    }

    /**
     * Failures post nothing, so an observer waiting on this request receives no new value.
     */
    @Override
    public void onFailure(Call<CourseBaseResponse> call, Throwable throwable) {

    }
}
