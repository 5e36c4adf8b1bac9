package app.course.player.remote;

import com.fanzhou.loader.Result;

import k.b_2;
import k.d_2;
import k.u_2;

public class EmptyCallback implements d_2<Result> {

  public final CourseRepository repository;

  public EmptyCallback(CourseRepository repository) {
    this.repository = repository;
  }

  @Override public void a(b_2<Result> call, u_2<Result> response) {
    // do nothing
  }

  @Override public void a(b_2<Result> call, Throwable ex) {
    // do nothing
  }
}
