/*
 * Declares what the shelf needs from the hosting app: user identity, token and login state, login
 * and activity launching, activity results, and opening, downloading, sharing, syncing, updating
 * and deleting books. It also covers messages, error reports, permission checks, and server and
 * storage paths.
 */
package app.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnoren.document.Book;

import app.common.task.BaseAsyncTask;

/**
 *
 * 内容：书架与外接界面的桥梁
 *
 */
public interface ShelfBridge {
    int getUserId(Context context);

    String getUserName(Context context);

    String getToken(Context context);

    boolean isLoggedIn(Context context);

    void logout(Context context);

    void startLogin(Activity activity, int requestCode);

    Activity getCurrentActivity();

    /**
     * Takes the activity together with the request code, result code and intent of a finished
     * activity.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void openUrl(Context context, String url);

    void startActivity(Context context, Intent intent);

    void startActivityForResult(Context context, Intent intent, int requestCode);

    void openBookForShelf(Context context, Book book);

    int getShelfMode();

    void downloadBookAsync(Context context, Book book, BaseAsyncTask asyncTask);

    void onBookError(Context context, Book book, Throwable err);

    void showMessage(Context context, String message);

    void shareBook(Context context, String title, String desc, String url);

    void removeBook(String ssid);

    boolean checkPermission(Context context, int mode);

    void deleteBook(Context context, Book book);

    String getBookPath(Context context);

    void syncBook(Context context, Book book);

    String getServerUrl(Context context);

    void openBookUrl(Context context, int mode, String url, String folder, String tags);

    void showLoginDialog(Context context);

    void updateBook(Context context, Book book);
}
