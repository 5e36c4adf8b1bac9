/*
 * Retrofit callback that posts the parsed teacher and assistant rows into CourseDetailRepository's
 * courseManageItemsLiveData, reading the field directly.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.CourseManageItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseManageItemsCallback implements Callback<List<CourseManageItem>> {
    public final CourseDetailRepository repository;

    public CourseManageItemsCallback(CourseDetailRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<List<CourseManageItem>> call, Response<List<CourseManageItem>> response) {
        // A non-successful HTTP status posts null instead of a list.
        repository.courseManageItemsLiveData.postValue(response.body());
    }

    /**
     * On failure nothing is posted, so observers keep the last rows they received.
     */
    @Override
    public void onFailure(Call<List<CourseManageItem>> call, Throwable throwable) {

    }
}
