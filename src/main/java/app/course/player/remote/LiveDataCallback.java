package app.course.player.remote;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import core.util.NetworkErrorMessages;

import com.fanzhou.loader.Result;

import k.b_2;
import k.d_2;
import k.u_2;

public class LiveDataCallback implements d_2<Result> {

  public final CourseRepository repository;
  public final MutableLiveData liveData;
  public final Context context;

  public LiveDataCallback(CourseRepository repository, MutableLiveData result, Context context) {
    this.repository = repository;
    this.liveData = result;
    this.context = context;
  }

  @Override public void a(b_2<Result> call, u_2<Result> response) {
    liveData.setValue(response.a());
  }

  @Override public void a(b_2<Result> call, Throwable ex) {
    String msg = NetworkErrorMessages.getErrorMessage(context, ex);
    Result result = new Result();
    result.setStatus(0);
    result.setMessage(msg);
    liveData.setValue(result);
  }
}
