/*
 * Callback for CourseRepository.prefetchUrl: the request is sent, and both its reply and its
 * failure are ignored, so no caller or LiveData is ever told.
 */
package app.course.player.remote;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyCallback implements Callback<Result> {

  public final CourseRepository repository;

  public EmptyCallback(CourseRepository repository) {
    this.repository = repository;
  }

  @Override public void onResponse(Call<Result> call, Response<Result> response) {
    // do nothing
  }

  @Override public void onFailure(Call<Result> call, Throwable ex) {
    // do nothing
  }
}
