package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import app.base.util.StringUtils;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the course detail request. A 200 with a body is parsed and dispatched by
 * the repository; other outcomes are handled here with the prepared status-0 result.
 */
public class CourseInfoCallback implements Callback<String> {
    public final CourseRepository repository;
    public final Course course;
    public final MediatorLiveData liveData;
    public final Result result;

    public CourseInfoCallback(CourseRepository repository, Course course, MediatorLiveData liveData, Result result) {
        this.repository = repository;
        this.course = course;
        this.liveData = liveData;
        this.result = result;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Any code other than 200 dispatches the prepared result, so the LiveData still gets a value
        // for that response.
        if (response.code() == 200) {
            if (!StringUtils.isEmpty(response.body())) {
                CourseRepository.accessParseCourseInfo(repository, course, response.body(), liveData);
            } else {
                // An empty body is stored and the prepared result is dispatched, so observers still
                // receive a value on this path.
                result.setRawData(response.body());
                CourseRepository.accessDispatchResult(repository, course, liveData, result);
            }
        } else {
            CourseRepository.accessDispatchResult(repository, course, liveData, result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Status 0 makes dispatchResult fall back to the cached class list rather than post this
        // result.
        result.setStatus(0);
        result.setMessage(t.getMessage());
        CourseRepository.accessDispatchResult(repository, course, liveData, result);
    }
}
