/*
 * Finishes a subtitle download: the body is written to the cache path, then the repository's
 * shared result LiveData receives status 1 with that path, or status 0 with an error message.
 */
package app.course.player.remote;

import android.content.Context;

import core.util.NetworkErrorMessages;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class FileDownloadCallback implements Callback<ResponseBody> {

  public final CourseRepository repository;
  public final String path;
  public final Context context;

  public FileDownloadCallback(CourseRepository repository, String path, Context context) {
    this.repository = repository;
    this.path = path;
    this.context = context;
  }

  @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    ResponseBody responseBody = response.body();
    // A reply without a body returns without posting, so observers get no update.
    if (responseBody == null) {
      return;
    }
    // A write failure goes through onFailure with an IOException naming the path, so both error
    // routes post the same kind of result.
    if (!CourseRepository.saveBody(repository, responseBody, path)) {
      onFailure(call, new java.io.IOException("Cannot write " + path));
      return;
    }

    Result result = new Result();
    result.setStatus(1);
    result.setData(path);
    CourseRepository.getResultLiveData(repository).setValue(result);
  }

  @Override public void onFailure(Call<ResponseBody> call, Throwable ex) {
    String msg = NetworkErrorMessages.getErrorMessage(context.getApplicationContext(), ex);
    Result result = new Result();
    result.setStatus(0);
    result.setMessage(msg);
    CourseRepository.getResultLiveData(repository).setValue(result);
  }
}
