package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.base.util.StringUtils;
import app.readsubject.BookLookup;
import app.readsubject.TargetNames;
import app.cover.core.BookConverter;

import com.elnoren.document.Book;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.reader.CReader;
import com.elnoren.router.reader.bean.CBook;
import com.elnoren.widget.ReaderEx4Phone;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_READ_BOOK")
@NBSInstrumented
public class OpenLocalBookAction extends BookOpenHandler {

    public OpenLocalBookAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openLocalBook(Book book, File file) {
        // Types 6 through 11 inclusive are converted by extension first; an empty extension means
        // nothing opens.
        if (book.bookType >= 6 && book.bookType <= 11) {
            String bookExt = BookConverter.getBookExtension(book.bookType);
            if (!StringUtils.isEmpty(bookExt)) {
                BookConverter.convertAndOpen(activity, file, bookExt);
            }
        } else {
            CBook cBook = BookConverter.toCBook(book, file);
            // When no CBook can be built, the file is handed to ReaderEx4Phone as an ACTION_VIEW
            // file URI.
            if (cBook != null) {
                CReader.openBook(activity, cBook);
            } else {
                Intent intent = new Intent(activity, ReaderEx4Phone.class);
                intent.setAction(Intent.ACTION_VIEW);
                Uri data = Uri.fromFile(file);
                intent.setData(data);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void execute(String json) {
        long elapsed = System.currentTimeMillis() - createdAt;
        if (elapsed < 100) {
            mainHandler.postDelayed(new CommandRunnable(this, json), 100);
        } else {
            handleBookProtocol(json);
        }
    }

    public boolean handleBookProtocol(String json) {
        Book book = BookLookup.lookupBook(json);
        // A null book or a negative type returns false without opening anything.
        if (book == null || book.getBookType() < 0) {
            return false;
        }
        int startPage = -1;
        int lastPage = -1;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            startPage = jsonObject.optInt("startPage");
            lastPage = jsonObject.optInt("lastPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(book.bookProtocol) && book.bookProtocol.startsWith("book://")) {
            book.bookProtocol = encodeCoverUrl(book.bookProtocol);

            if (startPage == -1 && lastPage == -1) {
                openBook(book.bookProtocol, 0, 0);
            } else {
                // Argument order: lastPage comes before startPage.
                openChapterBook(book.bookProtocol, 0, lastPage, startPage);
            }
            return true;
        }

        if (!TextUtils.isEmpty(book.bookProtocol) && StringUtils.isPdzUrl(book.bookProtocol)) {
            book.bookProtocol = encodeCoverUrl(book.bookProtocol);
            book.pdzUrl = book.bookProtocol;
            File folder = activity.getExternalCacheDir();
            // bookType indexes Book.exts, so it must be within that array's bounds; the local file
            // is the ssid plus that extension in the external cache directory.
            String bookExt = Book.exts[book.bookType];
            String fileName = book.ssid + bookExt;
            File file = new File(folder, fileName);

            File cacheFile = BookConverter.getBookFile(book);

            if (file.exists()) {
                openLocalBook(book, file);
            } else if (cacheFile.exists()) {
                openLocalBook(book, cacheFile);
            } else {
                // With no local copy, the book is queued, the page reloads and the static default
                // URL is set to the ssid.
                bookStore.addBook(book);
                webClient.reload();
                WebAppViewerFragment.sDefaultUrl = book.ssid;
            }
            return true;
        }

        return false;
    }

}
