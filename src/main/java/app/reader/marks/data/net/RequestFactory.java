/*
 * Builds what the mark sync sends: a GET for one page of version rows, and form bodies that
 * callers post to their own URLs for the full rows of some ids and for uploading one bookmark or
 * page mark. Every request and body carries the user's puid. Numeric and object fields are sent as
 * their String.valueOf text.
 */
package app.reader.marks.data.net;

import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The requests of the mark sync: a page of version rows, the full rows of some ids, and the upload
 * of one bookmark or mark.
 */
public class RequestFactory {
    public static final String VERSIONS_URL = "https://bookmarks.example/apis/bookmark/getVersions";

    /**
     * One page of the user's version rows changed after lastValue ("" or -1 for all); type names
     * the kind of mark asked for.
     */
    public static Request pageParams(String puid, String lastValue, String type, int pageSize, int page) {
        // The builder percent-encodes each value. Example: lastValue "", pageSize 50 and page 2
        // give lastValue=&pageSize=50&page=2 in the query.
        HttpUrl url = HttpUrl.parse(VERSIONS_URL).newBuilder()
                .addQueryParameter("puid", puid)
                .addQueryParameter("lastValue", lastValue)
                .addQueryParameter("type", type)
                .addQueryParameter("pageSize", String.valueOf(pageSize))
                .addQueryParameter("page", String.valueOf(page))
                .build();
        return new Request.Builder().url(url).get().build();
    }

    public static FormBody listParams(String puid, String ids, String type) {
        // Values go into the body as given, so puid, ids and type must not be null.
        return new FormBody.Builder()
                .add("puid", puid)
                .add("ids", ids)
                .add("type", type)
                .build();
    }

    public static FormBody uploadParams(BookMarks mark, String puid) {
        // uuid is added directly and must not be null. Other fields pass through String.valueOf,
        // so a null object field is sent as the text "null".
        return new FormBody.Builder()
                .add("puid", puid)
                .add("uuid", mark.getUuid())
                .add("bookId", String.valueOf(mark.getBookId()))
                .add("content", String.valueOf(mark.getContent()))
                .add("fileId", String.valueOf(mark.getFileId()))
                .add("contentId", String.valueOf(mark.getContentId()))
                .add("offset", String.valueOf(mark.getOffset()))
                .add("createTime", String.valueOf(mark.getCreateTime()))
                .add("version", String.valueOf(mark.getVersion()))
                .add("deleted", mark.getOperation() == BookMarks.OPERATION.DELETE.ordinal() ? "1" : "0")
                .build();
    }

    public static FormBody uploadParams(PageMark mark, String puid) {
        // Sends the same base fields as the bookmark upload, plus fileId2, contentId2, offset2,
        // type, mark, noteCid and modifyTime.
        return new FormBody.Builder()
                .add("puid", puid)
                .add("uuid", mark.getUuid())
                .add("bookId", String.valueOf(mark.getBookId()))
                .add("content", String.valueOf(mark.getContent()))
                .add("fileId", String.valueOf(mark.getFileId()))
                .add("fileId2", String.valueOf(mark.getFileId2()))
                .add("contentId", String.valueOf(mark.getContentId()))
                .add("contentId2", String.valueOf(mark.getContentId2()))
                .add("offset", String.valueOf(mark.getOffset()))
                .add("offset2", String.valueOf(mark.getOffset2()))
                .add("type", String.valueOf(mark.getType()))
                .add("mark", String.valueOf(mark.getMark()))
                .add("noteCid", String.valueOf(mark.getNoteCid()))
                .add("createTime", String.valueOf(mark.getCreateTime()))
                .add("modifyTime", String.valueOf(mark.getModifyTime()))
                .add("version", String.valueOf(mark.getVersion()))
                .add("deleted", mark.getOperation() == PageMark.OPERATION.DELETE.ordinal() ? "1" : "0")
                .build();
    }
}
