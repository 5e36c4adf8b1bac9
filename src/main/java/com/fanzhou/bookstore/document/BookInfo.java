/*
 * Book record that reads from and writes to one JSON shape. getObjectByJson maps each key to its
 * field, with downloadUrl becoming bookPath, and keeps the input text. getJson returns that kept
 * text, or builds the same keys from the fields. state is outside the JSON and is set only through
 * its setter; the record is Serializable, so it travels whole, kept text included.
 */
package com.fanzhou.bookstore.document;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A book of the book store (OPDS lists, shared links, messages): its titles, cover, download
 * address and numbers (ssnum, dxid). The JSON it was read from is kept, as the shelf sync sends it.
 * state 1 marks a running download.
 */
public class BookInfo implements Serializable {

    /**
     * Fixed so that serialized copies still match after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String author;
    private String bookCover;
    private String bookPath;
    private String category;
    private String dxid;
    private String ssnum;
    private String issued;
    private String summary;
    private String fileType;
    private String bookCls;
    /**
     * Not read from or written to the JSON; it defaults to 0.
     */
    private int state;
    /**
     * Only getObjectByJson sets it, and the setters leave it alone, so after a field is changed
     * getJson still returns the original text, not the new value.
     */
    private String json;

    /**
     * Reads a shared book: the same keys as the message body (downloadUrl is the book's address).
     * Null when the text is not JSON.
     */
    public static BookInfo getObjectByJson(String jsonText) {
        // Null and empty text give null without any attempt to parse.
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(jsonText);
            BookInfo info = new BookInfo();
            // optString turns a missing key into an empty string, so the fields of a parsed book
            // are never null.
            info.setTitle(obj.optString("title"));
            info.setAuthor(obj.optString("author"));
            info.setBookCover(obj.optString("bookCover"));
            // The book's address is stored under downloadUrl, read here and written back under the
            // same key in getJson.
            info.setBookPath(obj.optString("downloadUrl"));
            info.setCategory(obj.optString("category"));
            info.setDxid(obj.optString("dxid"));
            info.setSsnum(obj.optString("ssnum"));
            info.setIssued(obj.optString("issued"));
            info.setSummary(obj.optString("summary"));
            info.setFileType(obj.optString("fileType"));
            info.setBookCls(obj.optString("bookCls"));
            // The input is kept verbatim, including any keys not read above.
            info.json = jsonText;
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The JSON this book was read from, else one built from its fields. */
    public String getJson() {
        if (json != null) {
            return json;
        }
        // Built only when no text was kept, as for a book filled through its setters.
        JSONObject obj = new JSONObject();
        try {
            // put with a null value removes the key, so fields that were never set are left out of
            // the result.
            obj.put("title", title);
            obj.put("author", author);
            obj.put("bookCover", bookCover);
            obj.put("downloadUrl", bookPath);
            obj.put("category", category);
            obj.put("dxid", dxid);
            obj.put("ssnum", ssnum);
            obj.put("issued", issued);
            obj.put("summary", summary);
            obj.put("fileType", fileType);
            obj.put("bookCls", bookCls);
        } catch (JSONException e) {
            // Any failure while building gives null rather than partial JSON.
            return null;
        }
        return obj.toString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDxid() {
        return dxid;
    }

    public void setDxid(String dxid) {
        this.dxid = dxid;
    }

    public String getSsnum() {
        return ssnum;
    }

    public void setSsnum(String ssnum) {
        this.ssnum = ssnum;
    }

    public String getIssued() {
        return issued;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getBookCls() {
        return bookCls;
    }

    public void setBookCls(String bookCls) {
        this.bookCls = bookCls;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
