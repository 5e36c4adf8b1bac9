package app.reader.observers;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.viewmodel.BookViewModel;

import reader.pdz.activity.model.LoadResult;

/**
 * Forwards only the first LoadResult it receives to the mediator, then detaches itself from that
 * mediator.
 */
public class SingleShotForwarder implements Observer<LoadResult> {

    public SingleShotForwarder(BookViewModel bookModel, MediatorLiveData result) {
        this.bookModel = bookModel;
        this.liveData = result;
    }

    @Override
    public void onChanged(@Nullable LoadResult result) {
        // Guards against further results delivered before the removal takes effect.
        if (forwarded) {
            return;
        }
        forwarded = true;
        liveData.removeObserver(this);
        // postValue lets the forward happen from any thread.
        liveData.postValue(result);
    }

    public final BookViewModel bookModel;
    public final MediatorLiveData liveData;
    /**
     * Set on the first delivery and never cleared, so each instance forwards at most once.
     */
    private boolean forwarded;
}
