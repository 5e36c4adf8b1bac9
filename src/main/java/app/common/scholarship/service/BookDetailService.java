/*
 * Reads JSON answers from the book detail, review, search and newspaper-calendar addresses with
 * NetworkUtils2.fetchText, and maps them into the app's model objects. The detail answer is
 * central: fetchDetailUrls turns it into a BookDetailUrlInfo holding its links and first book,
 * loadDetail builds on it, and answerField pulls single fields from it. Both fetchDetailUrls and
 * answerField strip the embedded HTML comment before parsing. Most methods catch failures and
 * return an empty list, null or a failure code. fetchDetailUrls and loadDetail instead let network
 * and parse errors reach the caller.
 */
package app.common.scholarship.service;

import android.text.TextUtils;

import com.fanzhou.document.BookDetailUrlInfo;
import com.fanzhou.document.SearchResultInfo;
import com.fanzhou.scholarship.document.BookReview;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.util.NetworkUtils2;
import scholarship.model.CodeNameHolder;

/**
 * Server calls of the book detail screen: the links of a book's detail answer, and recommending
 * a book for purchase. Blocking; called off the UI thread.
 */
public class BookDetailService {

    /** The iPhone comment the detail answers carry, which must go before the text parses as JSON. */
    private static final String ANSWER_COMMENT = "<!-- 为IPhone提供的辨别图书详细信息页的一些功能，存在则显示相应的链接 -->";

    /**
     * Fetches the detail answer at detailUrl and adds its links, with the book the answer names
     * ("bookinfo", else "others"), to detailUrlInfos. Type is the kind of page the detail was
     * opened from; an answer without a book is kept only for a search (type 1), whose book came
     * with the intent.
     */
    public static void fetchDetailUrls(String detailUrl, List<BookDetailUrlInfo> detailUrlInfos, int type) throws Exception {
        // An empty address adds nothing and leaves the caller's list as it was.
        if (TextUtils.isEmpty(detailUrl)) {
            return;
        }
        String text = NetworkUtils2.fetchText(detailUrl);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The comment is removed as literal text before parsing. Any other non-JSON text in the
        // answer makes the constructor throw, and this method passes the exception on.
        JSONObject answer = new JSONObject(text.replace(ANSWER_COMMENT, ""));
        // optString gives "" for a missing key, so a missing link is stored as an empty string,
        // never as null.
        BookDetailUrlInfo info = new BookDetailUrlInfo();
        info.setGcurl(answer.optString("gcurl"));
        info.setReadurl(answer.optString("readurl"));
        info.setDownurl(answer.optString("downurl"));
        info.setEpuburl(answer.optString("epuburl"));
        info.setFirsturl(answer.optString("firsturl"));
        info.setOthergcurl(answer.optString("othergcurl"));
        info.setWenzhaiurl(answer.optString("wenzhaiurl"));
        info.setCommenturl(answer.optString("commenturl"));
        info.setRecommendBuyUrl(answer.optString("recommendbuy"));
        info.setErrorurl(answer.optString("errorurl"));
        // The first non-null object in "bookinfo" is used, and "others" is tried only when there
        // is none. Example: bookinfo [null, {title A}] gives A; an empty bookinfo with others
        // [{title B}] gives B.
        JSONObject book = firstBook(answer.optJSONArray("bookinfo"));
        if (book == null) {
            book = firstBook(answer.optJSONArray("others"));
        }
        if (book != null) {
            info.setBook(parseBook(book));
        }
        // Example: no book with type 2 adds nothing, while no book with type 1 adds info whose
        // book is null.
        if (book != null || type == 1) {
            detailUrlInfos.add(info);
        }
    }

    /**
     * Sends the recommendation at the given address (the detail answer's "recommendbuy" link) and
     * returns the server's "result": 1 when recommended, 0 when the request failed.
     */
    public static int purchaseRecommend(String itemId) {
        // An empty address counts as a failed request and returns 0 without any network call.
        if (TextUtils.isEmpty(itemId)) {
            return 0;
        }
        try {
            String text = NetworkUtils2.fetchText(itemId);
            if (TextUtils.isEmpty(text)) {
                return 0;
            }
            // An answer without "result" also gives 0, the same value as a failure.
            return new JSONObject(text).optInt("result", 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Adds the issue dates ("yyyy-MM-dd") of a newspaper's calendar answer at url to issues: the
     * answer's "issues" array of dates. Nothing is added when the request fails.
     */
    public static void loadAllIssues(String url, List issues) {
        try {
            String text = NetworkUtils2.fetchText(url);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            JSONArray dates = new JSONObject(text).optJSONArray("issues");
            // The null test in the loop condition covers an answer without "issues". Blank entries
            // are skipped, and the rest are appended in answer order after whatever issues already
            // held.
            for (int i = 0; dates != null && i < dates.length(); i++) {
                String date = dates.optString(i);
                if (!TextUtils.isEmpty(date)) {
                    issues.add(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The issues of one year (the url carries the year). */
    public static void loadYearIssues(String url, List issues) {
        // Same parsing as loadAllIssues; only the address passed in differs.
        loadAllIssues(url, issues);
    }

    /** The issues of one month (the url carries the year and the month). */
    public static void loadMonthIssues(String url, List issues) {
        // Same parsing as loadAllIssues; only the address passed in differs.
        loadAllIssues(url, issues);
    }

    /**
     * The readers' reviews of a book: the review address with the book's query, and its title.
     * The answer's "reviews" array holds "userid", "username" and "content"; empty on failure.
     */
    public static List<BookReview> fetchReviews(String query, String title) {
        List<BookReview> reviews = new ArrayList<>();
        // An empty query returns the new empty list without sending a request.
        if (TextUtils.isEmpty(query)) {
            return reviews;
        }
        try {
            String text = NetworkUtils2.fetchText(query);
            // An empty answer leaves items null, so the loop runs zero times and the empty list is
            // returned.
            JSONArray items = TextUtils.isEmpty(text) ? null : new JSONObject(text).optJSONArray("reviews");
            for (int i = 0; items != null && i < items.length(); i++) {
                // Entries that are not objects are skipped; they do not end the loop.
                JSONObject item = items.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                BookReview review = new BookReview();
                // optInt gives 0 when "userid" is missing.
                review.setUserId(item.optInt("userid"));
                review.setUsername(item.optString("username"));
                review.setDetail(item.optString("content"));
                reviews.add(review);
            }
        } catch (Exception e) {
            // A failure part-way through keeps the reviews already parsed.
            e.printStackTrace();
        }
        return reviews;
    }

    /** The books of a search answer at url ("list", with the keys of the detail answer's books); empty on failure. */
    public static List<SearchResultInfo> fetchResults(String url) {
        List<SearchResultInfo> results = new ArrayList<>();
        try {
            String text = NetworkUtils2.fetchText(url);
            // An empty answer leaves books null, so an empty list comes back.
            JSONArray books = TextUtils.isEmpty(text) ? null : new JSONObject(text).optJSONArray("list");
            for (int i = 0; books != null && i < books.length(); i++) {
                // Non-object entries are skipped. Each kept entry goes through parseBook, the same
                // mapping used for the detail answer's book.
                if (books.optJSONObject(i) != null) {
                    results.add(parseBook(books.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            // A parse error part-way through returns the books read so far.
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Fetches the detail answer at detailUrl (as fetchDetailUrls) and returns its links; when
     * fillJournal is set the answer's book is copied into journal. Null when no answer is kept.
     */
    public static BookDetailUrlInfo loadDetail(String detailUrl, SearchResultInfo journal, boolean fillJournal, int type) throws Exception {
        List<BookDetailUrlInfo> infos = new ArrayList<>();
        // Exceptions from the fetch or the parse pass straight through to the caller.
        fetchDetailUrls(detailUrl, infos, type);
        // The list is empty when the address or answer is empty, or when no book was found and
        // type is not 1.
        if (infos.isEmpty()) {
            return null;
        }
        SearchResultInfo book = infos.get(0).getBook();
        // Only the listed fields are copied. The journal's other fields, such as cover and ISBN,
        // keep their values.
        if (fillJournal && book != null && journal != null) {
            journal.setTitle(book.getTitle());
            journal.setAuthor(book.getAuthor());
            journal.setPublisher(book.getPublisher());
            journal.setYear(book.getYear());
            journal.setIntroduce(book.getIntroduce());
            journal.setReadUrl(book.getReadUrl());
            journal.setDetailUrl(book.getDetailUrl());
        }
        // With type 1 and no book, this info's getBook() is null.
        return infos.get(0);
    }

    /** The document delivery address of the detail answer at detailUrl ("transferurl"); null on failure. */
    public static String getDocumentUrl(String detailUrl) {
        return answerField(detailUrl, "transferurl");
    }

    /** The consultation link of the detail answer at detailUrl ("consulturl"); null on failure. */
    public static String fetchConsultUrl(String detailUrl) {
        return answerField(detailUrl, "consulturl");
    }

    /** A document delivery request: answered as submitRequest. */
    public static CodeNameHolder requestDocument(String url) {
        return submitRequest(url);
    }

    /**
     * Sends a delivery or consultation request and returns the server's "result" as the code and
     * its "msg" as the name; a request that fails gives code -1.
     */
    public static CodeNameHolder submitRequest(String url) {
        // These defaults stand unless an answer parses. An empty answer or an exception returns
        // code -1 with the default failure name.
        CodeNameHolder result = new CodeNameHolder();
        result.setCode(-1);
        result.setName("提交失败");
        try {
            String text = NetworkUtils2.fetchText(url);
            if (!TextUtils.isEmpty(text)) {
                JSONObject answer = new JSONObject(text);
                // A parsed answer without "result" also yields -1. Without "msg", the default name
                // is kept.
                result.setCode(answer.optInt("result", -1));
                result.setName(answer.optString("msg", result.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String answerField(String detailUrl, String name) {
        try {
            // An empty detailUrl skips the request and returns null.
            String text = TextUtils.isEmpty(detailUrl) ? null : NetworkUtils2.fetchText(detailUrl);
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            // Strips the same embedded comment as fetchDetailUrls. Each call fetches the answer
            // again, so getDocumentUrl and fetchConsultUrl on one address make two requests.
            String value = new JSONObject(text.replace(ANSWER_COMMENT, "")).optString(name);
            // An empty field is reported as null, so callers need only one check.
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first element that is a JSONObject, skipping nulls and values of other types. It
     * returns null for a missing array or one with no object in it.
     */
    private static JSONObject firstBook(JSONArray books) {
        if (books == null) {
            return null;
        }
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.optJSONObject(i);
            if (book != null) {
                return book;
            }
        }
        return null;
    }

    /** Same keys as the ISBN search answer's books. */
    private static SearchResultInfo parseBook(JSONObject book) {
        SearchResultInfo info = new SearchResultInfo();
        info.setTitle(book.optString("title"));
        info.setAuthor(book.optString("author"));
        info.setCoverUrl(book.optString("coverurl"));
        info.setIntroduce(book.optString("introduce"));
        info.setPdfUrl(book.optString("pdfurl"));
        info.setReadUrl(book.optString("readurl"));
        info.setUrl(book.optString("url"));
        info.setYear(book.optString("year"));
        // A missing or empty "year" falls back to "publishdate". Example: year "" and publishdate
        // P gives year P.
        if (TextUtils.isEmpty(info.getYear())) {
            info.setYear(book.optString("publishdate"));
        }
        info.setPublisher(book.optString("publisher"));
        info.setIsbn(book.optString("isbn"));
        info.setSsnum(book.optString("ssnum"));
        info.setDxid(book.optString("dxid"));
        info.setPages(book.optString("pages"));
        // optBoolean gives false when "hasfirst" is missing.
        info.setHasFirst(book.optBoolean("hasfirst"));
        // The detail address is read from "interfdetailurl"; "url" is stored separately above.
        info.setDetailUrl(book.optString("interfdetailurl"));
        return info;
    }
}
