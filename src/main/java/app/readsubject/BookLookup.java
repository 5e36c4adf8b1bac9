package app.readsubject;

import com.elnoren.document.Book;
import com.elnoren.mobile.misavio.ClazzInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import core.book.parser.BookParser;

import java.util.ArrayList;

/**
 * Reads what a web page passes to the bridge as JSON: the parameters of a page to open and the
 * book a page asks to read or download.
 */
public class BookLookup {

    /** The page parameters (url, title, toolbarType, useClientTool, ...), or null for bad JSON. */
    public static WebViewerParams parseParams(String json) {
        try {
            return new Gson().fromJson(json, WebViewerParams.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The book described by the JSON, or null when it names none. */
    public static Book parseBook(String json) {
        return BookParser.parse(json);
    }

    /** The book a CLIENT_READ_BOOK call asks for, or null. */
    public static Book lookupBook(String json) {
        return parseBook(json);
    }

    /** The classes (id, name, page url) a CLIENT_TEACHER_OPEN_WORKOREXAM call lists, or null for bad JSON. */
    public static ArrayList<ClazzInfo> parseClazzList(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<ClazzInfo>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
