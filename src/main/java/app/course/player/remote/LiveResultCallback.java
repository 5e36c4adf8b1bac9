/*
 * Delivers the outcome of CourseRepository.fetchResult to its per-call LiveData and never posts
 * null.
 */
package app.course.player.remote;

import android.arch.lifecycle.MutableLiveData;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveResultCallback implements Callback<Result> {

  public final CourseRepository repository;
  public final MutableLiveData liveData;

  public LiveResultCallback(CourseRepository repository, MutableLiveData result) {
    this.repository = repository;
    this.liveData = result;
  }

  @Override public void onResponse(Call<Result> call, Response<Result> response) {
    Result result = response.body();
    // A missing body becomes an empty status 0 result.
    if (result == null) {
      result = new Result();
      result.setStatus(0);
    }
    liveData.setValue(result);
  }

  @Override public void onFailure(Call<Result> call, Throwable ex) {
    // Unlike LiveDataCallback, a failure carries no message, only status 0.
    Result result = new Result();
    result.setStatus(0);
    liveData.setValue(result);
  }
}
