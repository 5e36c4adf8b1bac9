/*
 * Holds the outcome of checking whether a book may be opened: an int code plus a message.
 * Factories cover the common cases, and predicates sort codes into error, success and
 * needs-action. startLogin acts only on CODE_LOGIN: it opens a login screen found by class name
 * and closes the current activity.
 */
package app.reader.loader;

import android.app.Activity;
import android.content.Intent;

import app.common.util.ToastUtils2;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.bean.Book;

/**
 * 加载图书的状态
 */

public class BookLoadStatus {

    /**
     * Codes 2 through 8 all count as needing action, since needsAction tests code > CODE_SUCCESS.
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_LOGIN = 2;
    public static final int CODE_DENIED = 3;
    public static final int CODE_EXPIRED = 4;
    public static final int CODE_CHECK = 5;
    public static final int CODE_RETRY = 6;
    public static final int CODE_LIMIT = 7;
    public static final int CODE_OTHER = 8;

    //TODO 每个warning只对应一种message, 只需要code即可
    public int code;
    public String message;

    public BookLoadStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static BookLoadStatus of(int code, String message) {
        return new BookLoadStatus(code, message);
    }

    public static BookLoadStatus ofCode(int code) {
        return new BookLoadStatus(code, "");
    }

    public static BookLoadStatus success() {
        return of(CODE_SUCCESS, "");
    }

    /**
     * Success code with a message attached, so isSuccess stays true.
     */
    public static BookLoadStatus withMessage(String message) {
        return of(CODE_SUCCESS, message);
    }

    public static BookLoadStatus failure(String message) {
        return of(CODE_SUCCESS, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only code 0 counts as an error, for example a status built with ofCode(CODE_NONE).
     */
    public boolean isError() {
        return code == CODE_NONE;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    /**
     * True for every code from CODE_LOGIN (2) to CODE_OTHER (8), and for any larger code.
     */
    public boolean needsAction() {
        return code > CODE_SUCCESS;
    }

    public void startLogin(Activity activity, Book book) {
        if (code == CODE_LOGIN) {
            //需要登录
            try {
                // The login activity is looked up by name at runtime. If no such class exists, a
                // toast is shown instead, and the activity closes either way.
                Class<?> login = Class.forName(
                        "com.elnoren.reader.pdz.widget.Login");
                Intent myintent = new Intent();
                myintent.setClass(activity, login);
                myintent.putExtra("loginType", 1);
                myintent.putExtra("userName", book.extraUserName);
                myintent.putExtra("fromType", book.readFromType);
                // parseInt throws NumberFormatException for a non-numeric ssId, and this catch
                // does not handle that.
                myintent.putExtra("ssid", Integer.parseInt(book.ssId));
                activity.startActivity(myintent);
                activity.finish();
            } catch (ClassNotFoundException e) {
                ToastUtils2.show(activity, R.string.lib_reader_not_support_book_format);
                activity.finish();
            }
        }
    }
}
