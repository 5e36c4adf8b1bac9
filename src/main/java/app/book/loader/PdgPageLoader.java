/*
 * Loads the pages of a PDG book one request at a time. loadPage resolves the page's file name,
 * decodes the file with the book's key in the task's doInBackground, and turns the bytes into a
 * Bitmap. setSize passes the output size and a zoom choice to the parser. A destroy that arrives
 * during a load is held in destroyPending and carried out when that load ends.
 */
package app.book.loader;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.util.PdgParserEx;
import com.elnoren.util.pdzParser;

import java.io.File;

import app.reader.core.book.loader.AsyncLoader;
import app.ui.PageFileNames;
import reader.pdz.activity.model.LoadResult;

/**
 * Page loader for PDG books, a folder of page files: a page's file is named by the InfoRule table
 * when the book has one (through the PDZ parser), else by the page naming; it is decoded with the
 * book's key. One load at a time.
 */
public class PdgPageLoader extends AsyncLoader implements PageLoader {

    public PdgParserEx parser;
    public pdzParser ruleParser;
    public int width;
    public int height;

    /**
     * Guarded by the object's lock, which destroy and finishAndReleasePending both hold.
     */
    private boolean destroyPending;

    public PdgPageLoader(PdgParserEx parser) {
        this.parser = parser;
    }

    /**
     * The PDZ parser here only names the page files; decoding always goes through a new
     * PdgParserEx.
     */
    public PdgPageLoader(pdzParser ruleParser) {
        this.ruleParser = ruleParser;
        this.parser = new PdgParserEx();
    }

    @Override
    public void setSize(int width, int height) {
        // A zero size or a released parser leaves the last size in place. Zoom type 2 is chosen
        // when width < height and 1 otherwise, so 1080x1920 gives 2.
        if (width == 0 || height == 0 || parser == null) {
            return;
        }
        this.width = width;
        this.height = height;
        parser.setZoomType(width < height ? 2 : 1);
        parser.setOutputWidth(width);
        parser.setOutputHeight(height);
    }

    String pageFile(Book book, BookPageInfo pageInfo) {
        String name = null;
        if (ruleParser != null && book.infoRuleFile != null) {
            name = ruleParser.getPdgFileName(book.infoRuleFile.getAbsolutePath(), pageInfo.getPageType(), pageInfo.getPageNo());
        }
        // Falls back to the built-in naming when there is no rule parser, no rule file, or the
        // rule gives no name.
        if (name == null) {
            name = PageFileNames.buildPageFileName(pageInfo.getPageType(), pageInfo.getPageNo(), 0);
        }
        return book.getBookPath() + File.separator + name;
    }

    @Override
    public LiveData<LoadResult<BookPageInfo>> loadPage(final BookPageInfo pageInfo, final Book book) {
        // Returns null, not an error result, while another load runs or after destroy, so callers
        // must check for null.
        if (isLoading() || parser == null) {
            return null;
        }
        final MediatorLiveData<LoadResult<BookPageInfo>> liveData = new MediatorLiveData<>();
        execute(new LoadPageTask<BookPageInfo>() {
            @Override
            public BookPageInfo doInBackground() {
                byte[] bytes = parser.parsePdzBuffer(pageFile(book, pageInfo), book.getBookKey(),
                        pageInfo.getPageType(), pageInfo.getPageNo(), 0, 0);
                // Missing bytes and bytes BitmapFactory cannot decode both yield null, which
                // onPostExecute turns into an error result carrying the requested pageInfo.
                Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return null;
                }
                // A new BookPageInfo is returned, leaving the caller's object unchanged.
                BookPageInfo page = new BookPageInfo();
                page.setPageNo(pageInfo.getPageNo());
                page.setPageType(pageInfo.getPageType());
                page.setBitmap(bitmap);
                return page;
            }

            @Override
            public void onPostExecute(BookPageInfo page) {
                liveData.setValue(page == null ? LoadResult.error(pageInfo) : LoadResult.success(page));
                finishAndReleasePending();
            }

            @Override
            public void onError(Throwable throwable) {
                liveData.setValue(LoadResult.error(pageInfo));
                finishAndReleasePending();
            }
        });
        return liveData;
    }

    /**
     * Every load ends here, with success or error; the flag is cleared before destroy is called,
     * so the deferred release is attempted once.
     */
    private synchronized void finishAndReleasePending() {
        markIdle();
        if (destroyPending) {
            destroyPending = false;
            destroy();
        }
    }

    /**
     * While a load is running, the release waits until that load finishes.
     */
    @Override
    public synchronized void destroy() {
        if (isLoading()) {
            destroyPending = true;
            return;
        }
        // Clear is called once, and parser becomes null so later loadPage and setSize calls do
        // nothing.
        if (parser != null) {
            parser.Clear();
            parser = null;
        }
    }
}
