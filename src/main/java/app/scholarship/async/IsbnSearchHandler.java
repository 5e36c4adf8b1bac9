/*
 * Looks up a book by ISBN. It fetches JSON from a formatted search URL, turns the entries of two
 * result arrays into result records, and reads a set of detail links. It then opens a screen that
 * fits the result count: a list for several results, a detail page for one, and a web page from
 * the links for none. cancel() sets a flag that search checks once parsing is done, so a cancelled
 * search starts no screen and returns null.
 */
package app.scholarship.async;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fanzhou.document.BookDetailUrlInfo;
import com.fanzhou.document.SearchResultInfo;
import com.fanzhou.scholarship.ui.BookDetailActivity;
import com.fanzhou.scholarship.ui.ISBNSearchBookListActivity;
import com.fanzhou.scholarship.ui.ISBNSearchWebResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.core.scholarship.SearchConstants;
import app.common.util.NetworkUtils2;

@NBSInstrumented
public class IsbnSearchHandler {

    public Context context;
    /**
     * Set on each search and read by startBookDetail, so it always holds the URL of the latest
     * search.
     */
    public String requestUrl;
    public boolean cancelled;

    public IsbnSearchHandler(Context context) {
        this.context = context;
    }

    public List<SearchResultInfo> search(String isbn, String channel) throws Exception {
        // Fills the search URL template with the ISBN first and the channel second.
        requestUrl = String.format(SearchConstants.ISBN_SEARCH_URL, isbn, channel);
        String xmlStr = NetworkUtils2.fetchText(requestUrl);
        // An empty or null response returns null rather than throwing, so callers must treat null
        // as no answer.
        if (TextUtils.isEmpty(xmlStr)) {
            return null;
        }
        // A fixed HTML comment can precede the JSON and would make the parse throw, so it is
        // stripped first.
        xmlStr = xmlStr.replace("<!-- 为IPhone提供的辨别图书详细信息页的一些功能，存在则显示相应的链接 -->", "");
        JSONObject book = NBSJSONObjectInstrumentation.init(xmlStr);
        List<SearchResultInfo> list = new ArrayList<SearchResultInfo>();
        parseResults(list, book);
        // Missing keys become empty strings here, so the emptiness checks on gcurl and errorurl
        // below decide the zero-result fallback.
        BookDetailUrlInfo bookDetailUrlInfo = parseDetailUrlInfo(book);
        if(cancelled){
            return null;
        }
        // Example: one bookinfo entry plus two others entries gives size 3 and the list screen,
        // while a single entry in total opens the detail screen.
        if (list.size() > 1) {
            //多条结果
            startBookList((ArrayList<SearchResultInfo>)list, bookDetailUrlInfo, isbn);
        } else if (list.size() > 0) {
            //一条结果
            SearchResultInfo resultInfo = list.get(0);
            if (bookDetailUrlInfo != null) {
                startBookDetail(resultInfo, bookDetailUrlInfo, xmlStr);
            } else {
                throw new Exception("no result exception");
            }
        } else {
            //零条结果
            if (bookDetailUrlInfo != null) {
                // With no results, gcurl is tried first and errorurl second. If both are empty,
                // the search fails with an exception.
                String gcurl = bookDetailUrlInfo.getGcurl();
                if (!StringUtils3.isEmpty(gcurl)) {
                    startWebResult(gcurl);
                } else {
                    if (!StringUtils3.isEmpty(bookDetailUrlInfo.getErrorurl())) {
                        startWebResult(bookDetailUrlInfo.getErrorurl());
                    } else {
                        throw new Exception("no result exception");
                    }
                }
            } else {
                throw new Exception("no result exception");
            }
        }

        return list;
    }

    /**
     * Copies one result object field by field. Any missing key yields an empty string from
     * optString.
     */
    private SearchResultInfo parseSearchResult(JSONObject book) {
        SearchResultInfo ri = new SearchResultInfo();
        ri.setAuthor(book.optString("author"));
        ri.setCoverUrl(book.optString("coverurl"));
        ri.setIntroduce(book.optString("introduce"));
        ri.setPdfUrl(book.optString("pdfurl"));
        ri.setReadUrl(book.optString("readurl"));
        ri.setTitle(book.optString("title"));
        ri.setUrl(book.optString("url"));
        ri.setYear(book.optString("year"));
        ri.setPublisher(book.optString("publisher"));
        ri.setIsbn(book.optString("isbn"));
        ri.setSsnum(book.optString("ssnum"));
        ri.setDxid(book.optString("dxid"));
        ri.setPages(book.optString("pages"));
        ri.setHasFirst(book.optBoolean("hasfirst"));
        // If year is missing or empty, publishdate fills it instead.
        if(StringUtils3.isEmpty(ri.getYear())){
            ri.setYear(book.optString("publishdate"));
        }
        ri.setDetailUrl(book.optString("interfdetailurl"));
        return ri;
    }

    /**
     * Reads the link fields from the top-level object, not from a result entry.
     */
    private BookDetailUrlInfo parseDetailUrlInfo(JSONObject book){
        BookDetailUrlInfo bookDetailUrlInfo = new BookDetailUrlInfo();
        bookDetailUrlInfo.setGcurl(book.optString("gcurl"));
        bookDetailUrlInfo.setReadurl(book.optString("readurl"));
        bookDetailUrlInfo.setDownurl(book.optString("downurl"));
        bookDetailUrlInfo.setEpuburl(book.optString("epuburl"));
        bookDetailUrlInfo.setFirsturl(book.optString("firsturl"));
        bookDetailUrlInfo.setOthergcurl(book.optString("othergcurl"));
        bookDetailUrlInfo.setWenzhaiurl(book.optString("wenzhaiurl"));
        bookDetailUrlInfo.setCommenturl(book.optString("commenturl"));
        bookDetailUrlInfo.setRecommendBuyUrl(book.optString("recommendbuy"));
        bookDetailUrlInfo.setErrorurl(book.optString("errorurl"));
        return bookDetailUrlInfo;
    }

    private void parseResults(List<SearchResultInfo> list, JSONObject book){
        //查询结果
        addResults(list, book.optJSONArray("bookinfo"));
        //其他结果
        addResults(list, book.optJSONArray("others"));
    }

    /**
     * A missing array is skipped, and so are entries that are not JSON objects.
     */
    private void addResults(List<SearchResultInfo> list, JSONArray resultInfos){
        if(resultInfos != null){
            for(int i = 0;i<resultInfos.length();i++){
                JSONObject resultInfo = resultInfos.optJSONObject(i);
                if(resultInfo != null){
                    list.add(parseSearchResult(resultInfo));
                }
            }
        }
    }

    /**
     * Passes the whole list, the detail links, type 1 and the ISBN as extras. The receiving screen
     * reads them under these exact keys.
     */
    private void startBookList(ArrayList<SearchResultInfo> searchResults, BookDetailUrlInfo bookDetailUrlInfo,
                               String isbn) {
        Intent intent = new Intent(context, ISBNSearchBookListActivity.class);
        intent.putParcelableArrayListExtra("searchResults", searchResults);
        intent.putExtra("bookDetailUrlInfo", bookDetailUrlInfo);
        intent.putExtra("type", 1);
        intent.putExtra("ISBN", isbn);
        startIntent(intent);
    }

    /**
     * Sends the parsed result, the detail links, the raw response text and the search URL under
     * fixed keys.
     */
    private void startBookDetail(SearchResultInfo resultInfo, BookDetailUrlInfo bookDetailUrlInfo, String xmlStr) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("bookDetailUrlInfo", bookDetailUrlInfo);
        intent.putExtra("searchResultInfo", resultInfo);
        intent.putExtra("detailUrl", requestUrl);
        intent.putExtra("jsonString", xmlStr);
        intent.putExtra(BookDetailActivity.EXTRA_DXID, resultInfo.getDxid());
        // The d extra is always set. It is an empty string when the result has no detail link;
        // otherwise the link is URL-encoded and then given a d parameter.
        String detailUrl = "";
        if(!StringUtils3.isEmpty(resultInfo.getDetailUrl())){
            detailUrl = NetworkUtils2.encodeUrl(resultInfo.getDetailUrl());
            detailUrl = NetworkUtils2.addParam(detailUrl, "d");
        }
        intent.putExtra("d", detailUrl);
        startIntent(intent);
    }

    private void startWebResult(String gcUrl) {
        Intent intent = new Intent(context, ISBNSearchWebResult.class);
        intent.putExtra("gcUrl", gcUrl);
        startIntent(intent);
    }

    private void startIntent(Intent intent){
        context.startActivity(intent);
    }

    /**
     * Only raises the flag. A fetch already under way still completes, and search then returns
     * null.
     */
    public void cancel(){
        cancelled = true;
    }

}
