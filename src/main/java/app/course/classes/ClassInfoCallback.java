/*
 * Retrofit callback for the class-list request started by CourseRepository.fetchClassInfo. A 200
 * response with a non-empty body goes to parseClassList through the repository's static accessor.
 * Every other outcome dispatches the status-0 result prepared by fetchClassInfo, which makes
 * dispatchResult fall back to the course cached for loadClassList.
 */
package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import app.base.util.StringUtils;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassInfoCallback implements Callback<String> {
    public final CourseRepository repository;
    public final Course course;
    public final MediatorLiveData liveData;
    public final Result result;

    public ClassInfoCallback(CourseRepository repository, Course course, MediatorLiveData liveData, Result result) {
        this.repository = repository;
        this.course = course;
        this.liveData = liveData;
        this.result = result;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Non-200 codes dispatch the prepared result, as a failure does.
        if (response.code() == 200) {
            if (!StringUtils.isEmpty(response.body())) {
                // parseClassList builds and dispatches its own result, so the prepared result is
                // not used on this path.
                CourseRepository.accessParseClassList(repository, course, response.body(), liveData);
            } else {
                // The empty body is stored as raw data but the status stays 0, so the dispatch
                // still ends in the cache fallback.
                result.setRawData(response.body());
                CourseRepository.accessDispatchResult(repository, course, liveData, result);
            }
        } else {
            CourseRepository.accessDispatchResult(repository, course, liveData, result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The throwable is not recorded; the prepared message and status 0 are dispatched
        // unchanged.
        CourseRepository.accessDispatchResult(repository, course, liveData, result);
    }
}
