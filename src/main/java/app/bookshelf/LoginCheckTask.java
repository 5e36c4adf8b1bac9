/*
 * Handles the result of an asynchronous check made before a book download; a null result does
 * nothing. The literal 验证错误 either stops the download when logged out, or, when logged in, resets
 * the book's download state, restarts it and may open login. Any other result is taken as the book
 * protocol string, saved in memory and in the shelf dao, and passed to startDownload.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.document.Book;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

public class LoginCheckTask extends BaseAsyncTask {

    public final Book book;
    public final BookShelfFragment.ShelfViewHolder holder;
    public final BookShelfFragment fragment;

    public LoginCheckTask(BookShelfFragment fragment, Book book, BookShelfFragment.ShelfViewHolder holder) {
        this.fragment = fragment;
        this.book = book;
        this.holder = holder;
    }

    @Override
    public void onPostExecute(Object result) {
        if (result != null) {
            if (result.equals("验证错误")) {
                // Logged out: the user gets a toast naming the book, and the downloader stops this
                // ssid.
                if (!PlaybackController.getInstance().isLoggedIn(fragment.getActivity())) {
                    ToastUtils2.show(fragment.getActivity().getApplicationContext(),
                            String.format("请登录后继续下载:《%s》", book.title));
                    holder.downloader.stop(String.valueOf(book.ssid), null);
                    return;
                } else {
                    BookShelfFragment.getDownloadRecords(fragment).remove(String.valueOf(book.getSsid()));
                    BookShelfFragment.getShelfDao(fragment).updateCompletedFlag(book.getSsid(), 2);
                    holder.downloader.start(book.getSsid());
                    // The fragment's login-shown flag is set before login starts, so only the
                    // first such result opens login; later ones just restart the download.
                    if (!BookShelfFragment.isLoginShown(fragment)) {
                        BookShelfFragment.setLoginShown(fragment, true);
                        PlaybackController.getInstance().startLogin(fragment.getActivity(), 65433);
                    }
                    return;
                }
            }
            // Any non-null result other than the error literal must be a String, or this cast
            // throws ClassCastException.
            String bookProtocol = (String) result;
            book.bookProtocol = bookProtocol;
            BookShelfFragment.getShelfDao(fragment).updateBookProtocol(book.ssid, book.bookProtocol);
            BookShelfFragment.startDownload(fragment, holder, bookProtocol);
        }
    }
}
