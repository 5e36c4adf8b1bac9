package app.course.player.remote;

import android.arch.lifecycle.MutableLiveData;

import com.fanzhou.loader.Result;

import k.b_2;
import k.d_2;
import k.u_2;

public class LiveResultCallback implements d_2<Result> {

  public final CourseRepository repository;
  public final MutableLiveData liveData;

  public LiveResultCallback(CourseRepository repository, MutableLiveData result) {
    this.repository = repository;
    this.liveData = result;
  }

  @Override public void a(b_2<Result> call, u_2<Result> response) {
    Result result = response.a();
    if (result == null) {
      result = new Result();
      result.setStatus(0);
    }
    liveData.setValue(result);
  }

  @Override public void a(b_2<Result> call, Throwable ex) {
    // do Nothing
  }
}
