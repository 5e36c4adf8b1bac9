/*
 * Turns a Retrofit reply to a course request into the caller's Result. A body whose status flag is
 * set gives status 1; any other body gives status 0. The server message is copied in both cases.
 * The same Result and Resource given at construction then go to the listener's onLoadComplete, so
 * the listener gets the outcome for exactly the resource it asked about.
 */
package app.resource.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

public class CourseResponseCallback implements Callback<CourseBaseResponse> {
    public final MyCourseManager api;
    public final Result result;
    public final MyCourseManager.ResourceLoadCallback listener;
    public final Resource resource;

    public CourseResponseCallback(MyCourseManager api, Result result, MyCourseManager.ResourceLoadCallback listener, Resource resource) {
        this.api = api;
        this.result = result;
        this.listener = listener;
        this.resource = resource;
    }

    @Override
    public void onResponse(Call<CourseBaseResponse> call, Response<CourseBaseResponse> response) {
        CourseBaseResponse baseResponse = response.body();
        if (baseResponse != null) {
            if (baseResponse.isStatus()) {
                result.setStatus(1);
                result.setMessage(baseResponse.getMsg());
            } else {
                result.setStatus(0);
                result.setMessage(baseResponse.getMsg());
            }
            if (listener != null) {
                listener.onLoadComplete(resource, result);
            }
        } else {
            if (listener != null) {
                listener.onLoadComplete(resource, result);
            }
        }
    }

    @Override
    public void onFailure(Call<CourseBaseResponse> call, Throwable t) {
        listener.onLoadComplete(resource, result);
    }
}
