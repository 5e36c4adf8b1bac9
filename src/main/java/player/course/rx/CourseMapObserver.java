/*
 * Forwards each map emitted by an RxJava stream into a LiveData, so observers of that LiveData see
 * the latest map.
 */
package player.course.rx;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

import io.reactivex.Observer;

import java.util.Map;

public class CourseMapObserver implements Observer<Map<String, Object>> {
    public final CourseViewModel viewModel;
    public final MutableLiveData liveData;

    public CourseMapObserver(CourseViewModel viewModel,
                             MutableLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(Map<String, Object> maps) {
        // setValue must run on the main thread, so the stream has to deliver onNext there.
        liveData.setValue(maps);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
