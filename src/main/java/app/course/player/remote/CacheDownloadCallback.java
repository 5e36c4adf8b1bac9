/*
 * Handles the reply to a subtitle address request: a usable address is mapped to a cache file
 * path, and the repository's shared result LiveData receives either that local path at once or,
 * after a download, later from FileDownloadCallback.
 */
package app.course.player.remote;

import android.content.Context;

import app.common.util.StringUtils3;
import core.util.NetworkErrorMessages;

import com.fanzhou.loader.Result;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CacheDownloadCallback implements Callback<Result> {

  public final CourseRepository repository;
  public final Context context;

  public CacheDownloadCallback(CourseRepository repository, Context context) {
    this.repository = repository;
    this.context = context;
  }

  @Override public void onResponse(Call<Result> call, Response<Result> response) {
    // 成功获取地址之后，如果本地存在，则直接返回，否则先下载到本地，然后再告知调用程序
    Result result = response.body();
    // A missing body becomes a status 0 result carrying the HTTP message, so observers still hear
    // of the failure.
    if (result == null) {
      result = new Result();
      result.setStatus(0);
      result.setMessage(response.message());
    }
    if (result.getStatus() == 1) {
      // Status 1 with no data or an empty address returns without posting anything, so observers
      // get no update.
      if (result.getData() == null) {
        return;
      }
      String url = (String) result.getData();
      if (StringUtils3.isEmpty(url)) {
        return;
      }
      String path = CourseRepository.resolveCachePath(repository, url);
      // An existing cached file skips the network; otherwise the download callback posts the path
      // once the file is saved.
      if (new File(path).exists()) {
        result.setData(path);
        CourseRepository.getResultLiveData(repository).setValue(result);
      } else {
        CourseRepository.downloadFile(repository, context, url, path);
      }
    } else {
      CourseRepository.getResultLiveData(repository).setValue(result);
    }
  }

  @Override public void onFailure(Call<Result> call, Throwable ex) {
    // Network errors are turned into a readable message and posted as status 0.
    String msg = NetworkErrorMessages.getErrorMessage(context.getApplicationContext(), ex);
    Result result = new Result();
    result.setStatus(0);
    result.setMessage(msg);
    CourseRepository.getResultLiveData(repository).setValue(result);
  }
}
