package app.course.player.remote;

import android.content.Context;

import core.util.NetworkErrorMessages;

import com.fanzhou.loader.Result;

import k.b_2;
import k.d_2;
import k.u_2;

import okhttp3.ResponseBody;

public class FileDownloadCallback implements d_2<ResponseBody> {

  public final CourseRepository repository;
  public final String path;
  public final Context context;

  public FileDownloadCallback(CourseRepository repository, String path, Context context) {
    this.repository = repository;
    this.path = path;
    this.context = context;
  }

  @Override public void a(b_2<ResponseBody> call, u_2<ResponseBody> response) {
    ResponseBody responseBody = response.a();
    if (responseBody == null) {
      return;
    }
    CourseRepository.saveBody(repository, responseBody, path);

    Result result = new Result();
    result.setStatus(1);
    result.setData(path);
    CourseRepository.getResultLiveData(repository).setValue(result);
  }

  @Override public void a(b_2<ResponseBody> call, Throwable ex) {
    String msg = NetworkErrorMessages.getErrorMessage(context.getApplicationContext(), ex);
    Result result = new Result();
    result.setStatus(0);
    result.setMessage(msg);
    CourseRepository.getResultLiveData(repository).setValue(result);
  }
}
