/*
 * Turns a course video parse into an Observable source: on subscription it calls the JSON parser
 * with the stored video id and source URL, emits the single result and completes.
 */
package player.course.rx;

import app.course.player.remote.CourseJsonParser;

import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CourseVideoSource implements ObservableOnSubscribe<CourseVideo> {
    public final CourseViewModel viewModel;
    public final String videoId;
    public final String sourceUrl;

    public CourseVideoSource(CourseViewModel viewModel,
                             String videoId,
                             String sourceUrl) {
        this.viewModel = viewModel;
        this.videoId = videoId;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void subscribe(ObservableEmitter<CourseVideo> o) throws Exception {
        // Runs on whatever scheduler the subscription uses; an exception from the parser leaves
        // subscribe, and RxJava routes it to onError.
        CourseVideo video = CourseJsonParser.parseVideo(videoId, sourceUrl);
        // A null video here is not emitted; RxJava 2 reports it as a NullPointerException through
        // onError instead.
        o.onNext(video);
        o.onComplete();
    }
}
