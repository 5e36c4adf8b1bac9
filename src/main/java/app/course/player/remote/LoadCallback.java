/*
 * Generic success and error callback; the error arrives as the same type T.
 */
package app.course.player.remote;

public interface LoadCallback<T> {
  void onSuccess(T t);

  void onError(T error);
}
