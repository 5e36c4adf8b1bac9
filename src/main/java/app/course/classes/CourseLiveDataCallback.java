/*
 * Retrofit callback that posts each response body into the repository's courseLiveData; that is a
 * Course, or null for an unsuccessful response. Failures post nothing.
 */
package app.course.classes;

import com.elnoren.misavio.common.model.Course;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseLiveDataCallback implements Callback<Course> {
    public final CourseRepository2 repository;

    public CourseLiveDataCallback(CourseRepository2 repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<Course> call, Response<Course> response) {
        repository.courseLiveData.postValue(response.body());
    }

    @Override
    public void onFailure(Call<Course> call, Throwable t) {

    }
}
