/*
 * Retrofit callback for the mirror cookie check started by verifyMirrorCookie. When a 200 body
 * parses and its result field is true, it starts loadCourseInfo. Whatever the response held, it
 * then dispatches the status-0 result prepared by verifyMirrorCookie, which sends dispatchResult
 * to the cached class list.
 */
package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import app.base.util.StringUtils;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MirrorCookieCallback implements Callback<String> {
    public final CourseRepository repository;
    public final Course course;
    public final MediatorLiveData liveData;
    public final Result result;

    public MirrorCookieCallback(CourseRepository repository, Course course, MediatorLiveData liveData, Result result) {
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
                    // optBoolean yields false when the field is missing, so course info is loaded
                    // only when the field reads as true.
                    boolean b = jsonObject.optBoolean("result");
                    if (b) {
                        CourseRepository.accessLoadCourseInfo(repository, course, liveData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable text is kept as raw data on the prepared result before the
                    // shared dispatch below.
                    result.setRawData(response.body());
                }
            } else {
                result.setRawData(response.body());
            }
        }
        CourseRepository.accessDispatchResult(repository, course, liveData, result);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Only the message changes; status stays 0, so dispatchResult falls back to the cache.
        result.setMessage(t.getMessage());
        CourseRepository.accessDispatchResult(repository, course, liveData, result);
    }
}
