/*
 * Forwards each CourseVideo emitted by an RxJava stream into a LiveData, so observers of that
 * LiveData see the latest parsed video.
 */
package player.course.rx;

import android.arch.lifecycle.MutableLiveData;

import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

import io.reactivex.Observer;

public class CourseVideoObserver implements Observer<CourseVideo> {
    public final CourseViewModel viewModel;
    public final MutableLiveData liveData;

    public CourseVideoObserver(CourseViewModel viewModel,
                               MutableLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }


    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(CourseVideo courseVideo) {
        // setValue must run on the main thread, so the stream has to deliver onNext there.
        liveData.setValue(courseVideo);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
