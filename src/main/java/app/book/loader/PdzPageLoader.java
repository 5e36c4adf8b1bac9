/*
 * Coordinates PDZ page loading through one PdgParserEx. loadPage runs one PdzPageLoadTask at a
 * time and returns null while one is running, and setSize pushes the screen dimensions into the
 * parser. destroy clears the parser at once, or, through destroyPending, after the running load
 * ends.
 */
package app.book.loader;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.util.PdgParserEx;

import app.reader.core.book.loader.AsyncLoader;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ScreenMetrics;

public class PdzPageLoader extends AsyncLoader implements PageLoader {

    public static final String TAG = "PDZBookReaderTag";

    public PdgParserEx parser;

    public PdzPageLoader(PdgParserEx parser) {
        // parser must be assigned before setSize, which dereferences it.
        this.parser = parser;
        setSize(ScreenMetrics.getInstance().getScreenWidth(), ScreenMetrics.getInstance().getScreenHeight());
    }

    /**
     * Set by destroy during a load; consumed once when that load finishes.
     */
    private boolean destroyPending;

    void finishLoad() {
        finishAndReleasePending();
    }

    void finishLoadOnError() {
        finishAndReleasePending();
    }

    private synchronized void finishAndReleasePending() {
        // markIdle runs first because destroy returns early while isLoading is true; if it still
        // were true, destroy would only set the flag again.
        markIdle();
        if (destroyPending) {
            destroyPending = false;
            destroy();
        }
    }

    /**
     * After this, parser is null, and any later setSize or load task would fail on it. While a
     * load is running, the release waits until that load finishes.
     */
    @Override
    public synchronized void destroy() {
        if (isLoading()) {
            destroyPending = true;
            return;
        }
        if (parser != null) {
            parser.Clear();
            parser = null;
        }
    }

    @Override
    public void setSize(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        // Portrait output (width < height) selects zoom type 2 and anything else selects 1; for
        // example, 1080x1920 gives 2 and 1920x1080 gives 1.
        parser.setZoomType(width < height ?
                2 :
                1);
        parser.setOutputWidth(width);
        parser.setOutputHeight(height);
    }

    @Override
    public LiveData<LoadResult<BookPageInfo>> loadPage(BookPageInfo pageInfo,
                                                       Book document) {
        MediatorLiveData<LoadResult<BookPageInfo>> liveData = new MediatorLiveData<>();
        // A busy loader returns null, and the MediatorLiveData made above is dropped.
        if (isLoading()) {
            return null;
        }
        execute(new PdzPageLoadTask(this, pageInfo, document, liveData));
        return liveData;
    }
}
