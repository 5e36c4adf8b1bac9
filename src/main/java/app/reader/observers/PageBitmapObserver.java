/*
 * One-shot callback for a page bitmap load that writes the outcome into the view model's page slot
 * at position and then forwards it. An error result is stored as is. A success is stored only when
 * it is for the same page number and type: the bitmap moves onto the existing pageInfo, which is
 * wrapped in a new success result.
 */
package app.reader.observers;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.reader.pdz.viewmodel.BookViewModel;

import reader.pdz.activity.model.LoadResult;

public class PageBitmapObserver implements Observer<LoadResult<BookPageInfo>> {

    public PageBitmapObserver(BookViewModel bookModel, LiveData liveData, int position, BookPageInfo page, MediatorLiveData pageLiveData) {
        this.bookModel = bookModel;
        this.liveData = liveData;
        this.position = position;
        this.pageInfo = page;
        this.resultLiveData = pageLiveData;
    }

    @Override
    public void onChanged(@Nullable LoadResult<BookPageInfo> result) {
        // Detaching first ensures a later emission from the same source is not handled again.
        liveData.removeObserver(this);
        if (result.isError()) {
            BookViewModel.pagesOf(bookModel).set(position, result);
        } else if (result.isSuccess()) {
            BookPageInfo info = result.getData();
            if (pageInfo.getPageNo() == info.getPageNo() && pageInfo.getPageType() == info.getPageType()) {
                pageInfo.setBitmap(info.getBitmap());
                result = LoadResult.success(pageInfo);
                BookViewModel.pagesOf(bookModel).set(position, result);
            }
        }
        // Forwards the stored result, or for a mismatched page or any other state, the incoming
        // result without storing it.
        resultLiveData.setValue(result);
    }

    public final BookViewModel bookModel;
    public final LiveData liveData;
    public final int position;
    public final BookPageInfo pageInfo;
    public final MediatorLiveData resultLiveData;
}
