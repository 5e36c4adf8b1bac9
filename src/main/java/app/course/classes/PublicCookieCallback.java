/*
 * Retrofit callback for the public cookie check started by verifyPublicCookie. A 200 body whose
 * JSON result field is true starts loadCourseInfo. Every other outcome dispatches the status-0
 * result prepared by verifyPublicCookie: a false field, unparseable text, an empty body, a non-200
 * code or a network failure.
 */
package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import app.base.util.StringUtils;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the public cookie check. Unlike the mirror callback, it dispatches only when the
 * course info is not loaded. A non-200 code also dispatches the result.
 */
public class PublicCookieCallback implements Callback<String> {
    public final CourseRepository repository;
    public final Course course;
    public final MediatorLiveData liveData;

    /**
     * Created by verifyPublicCookie with status 0, and nothing here changes the status, so every
     * dispatch makes dispatchResult try loadClassList's cache.
     */
    public final Result result;

    public PublicCookieCallback(CourseRepository repository, Course course, MediatorLiveData liveData, Result result) {
        this.repository = repository;
        this.course = course;
        this.liveData = liveData;
        this.result = result;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.code() == 200) {
            if (!StringUtils.isEmpty(response.body())) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing result field reads as false and takes the dispatch branch.
                    boolean b = jsonObject.optBoolean("result");
                    if (b) {
                        CourseRepository.accessLoadCourseInfo(repository, course, liveData);
                    } else {
                        CourseRepository.accessDispatchResult(repository, course, liveData, result);
                    }
                } catch (Exception e) {
                    // Any exception, not only JSONException, is caught here, and the body is not
                    // stored, unlike the empty-body branch.
                    e.printStackTrace();
                    CourseRepository.accessDispatchResult(repository, course, liveData, result);
                }
            } else {
                result.setRawData(response.body());
                CourseRepository.accessDispatchResult(repository, course, liveData, result);
            }
        } else {
            CourseRepository.accessDispatchResult(repository, course, liveData, result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        result.setMessage(t.getMessage());
        CourseRepository.accessDispatchResult(repository, course, liveData, result);
    }
}
