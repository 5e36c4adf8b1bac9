/*
 * One-shot check run when a re-rendered page bitmap arrives. It detaches from the source and
 * accepts the new bitmap only if the book's current position, the screen scale and the page number
 * and type all still match what was captured at construction. In that case the bitmap moves onto
 * the original page and true is reported. Otherwise the new bitmap is recycled and false is
 * reported.
 */
package app.reader.observers;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.reader.pdz.viewmodel.BookViewModel;

import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ScreenMetrics;

public class PageBitmapCheckObserver implements Observer<LoadResult<BookPageInfo>> {

    public PageBitmapCheckObserver(BookViewModel bookModel, LiveData liveData, LoadResult result, int position, float scale, MediatorLiveData pageLiveData) {
        this.bookModel = bookModel;
        this.liveData = liveData;
        this.originalResult = result;
        this.position = position;
        this.scale = scale;
        this.resultLiveData = pageLiveData;
    }

    @Override
    public void onChanged(@Nullable LoadResult<BookPageInfo> result) {
        // Detaching first means only this one delivery is handled, whatever the result.
        liveData.removeObserver(this);
        if (result.isSuccess()) {
            int currentPosition = BookViewModel.bookOf(bookModel).getCurrentPosition();
            BookPageInfo pageInfo = (BookPageInfo) originalResult.getData();
            BookPageInfo info = result.getData();
            // Example: if the reader moved from position 4 to 5 while rendering, the position no
            // longer matches and the stale bitmap is discarded. The scale is compared with exact
            // float inequality.
            if (currentPosition != position
                    || scale != ScreenMetrics.getInstance().getScale()
                    || (pageInfo.getPageNo() != info.getPageNo() || pageInfo.getPageType() != info.getPageType())) {
                result.getData().recycleBitmap();
                resultLiveData.setValue(false);
                return;
            }
            // The original page object keeps its identity; only its bitmap is replaced.
            pageInfo.setBitmap(info.getBitmap());
            resultLiveData.setValue(true);
            return;
        }
        resultLiveData.setValue(false);
    }

    public final BookViewModel bookModel;
    public final LiveData liveData;
    public final LoadResult originalResult;
    public final int position;
    public final float scale;
    public final MediatorLiveData resultLiveData;

}
