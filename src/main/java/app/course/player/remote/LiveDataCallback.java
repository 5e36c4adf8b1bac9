/*
 * Delivers a Result request's outcome to the LiveData given for that call, as
 * CourseRepository.fetchUrlResult does.
 */
package app.course.player.remote;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import core.util.NetworkErrorMessages;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallback implements Callback<Result> {

  public final CourseRepository repository;
  public final MutableLiveData liveData;
  public final Context context;

  public LiveDataCallback(CourseRepository repository, MutableLiveData result, Context context) {
    this.repository = repository;
    this.liveData = result;
    this.context = context;
  }

  @Override public void onResponse(Call<Result> call, Response<Result> response) {
    // The body is posted as is; when Retrofit has no body, as for an unsuccessful HTTP status,
    // observers receive null.
    liveData.setValue(response.body());
  }

  @Override public void onFailure(Call<Result> call, Throwable ex) {
    // Failures become status 0 with a readable message built from the error.
    String msg = NetworkErrorMessages.getErrorMessage(context, ex);
    Result result = new Result();
    result.setStatus(0);
    result.setMessage(msg);
    liveData.setValue(result);
  }
}
