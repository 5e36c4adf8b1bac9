/*
 * Forwards each class list emitted by an RxJava source into the MediatorLiveData it was
 * constructed with.
 */
package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Clazz;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ClazzListConsumer implements Consumer<List<Clazz>> {
    public final CourseRepository parent;
    public final MediatorLiveData liveData;

    public ClazzListConsumer(CourseRepository parent, MediatorLiveData liveData) {
        this.parent = parent;
        this.liveData = liveData;
    }

    @Override
    public void accept(List<Clazz> it) throws Exception {
        // postValue hands the list to the main thread, so accept may run on a background
        // scheduler; if a second list arrives before the first is dispatched, only the newer one
        // reaches observers.
        liveData.postValue(it);
    }
}
