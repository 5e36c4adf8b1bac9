/*
 * Newspaper search that turns the base form's three spinners into page, line and result-type
 * choices. startSearch stores the address with &pos= and &line= appended, then starts
 * PageLoaderThread. loadPage runs on that thread, fetches the results and posts them back through
 * the handler for showResults. Tapping an article opens a captcha dialog, and sendCode passes the
 * article address, email and code to submitDelivery.
 */
package com.fanzhou.scholarship.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fanzhou.R;
import com.fanzhou.document.SearchResultInfo;

import java.util.List;

import app.common.scholarship.service.BookDetailService;
import app.scholarship.async.NewspaperSpinnerListener;
import app.scholarship.async.PageLoaderThread;
import app.scholarship.async.SendCodeClickListener;
import app.scholarship.async.VerifyCodeHolder;

/**
 * The newspaper search: as the book search, the drop-downs choosing the page of the paper and the
 * part of the article searched ("&pos=" and "&line="), each page loaded by PageLoaderThread; an
 * article is sent by document delivery to the user's email once its captcha is typed. "sourceUrl"
 * limits the search to one paper.
 */
public class SearchNewspaperActivity extends SearchBookActivity {

    /**
     * Optional extra; when present, loadPage adds it encoded as &source=.
     */
    public static final String EXTRA_SOURCE_URL = "sourceUrl";

    public final int modePage = 0;
    public final int modeLine = 1;
    public final int modeResults = 2;
    /** The drop-down last used (modePage, modeLine or modeResults). */
    public int selectedMode = -1;
    /**
     * These are the base form's field, relation and language spinners under other names;
     * initFilters assigns them.
     */
    public com.fanzhou.scholarship.widget.MySpinner pageSpinner;
    public com.fanzhou.scholarship.widget.MySpinner lineSpinner;
    public com.fanzhou.scholarship.widget.MySpinner resultTab;
    /**
     * Both arrays hold 0 to 3.
     */
    private final int[] pageValues = {0, 1, 2, 3};
    private final int[] lineValues = {0, 1, 2, 3};
    /**
     * Appended to every search as &pos= and &line=; both start at 0.
     */
    private int pageOffset;
    private int lineOffset;
    /**
     * The search address ending in "&page=", so a page number can be appended to it.
     */
    private String baseUrl;
    /**
     * Decides in loadPage whether the results replace the list (0) or are appended to it.
     */
    private int pageNum;
    /**
     * Replaced each time an article is tapped, so it always refers to the open dialog.
     */
    private VerifyCodeHolder codeInput;

    public static int[] getPageValues(SearchNewspaperActivity activity) {
        return activity.pageValues;
    }

    public static int[] getLineValues(SearchNewspaperActivity activity) {
        return activity.lineValues;
    }

    public static int getPageOffset(SearchNewspaperActivity activity) {
        return activity.pageOffset;
    }

    public static void setPageOffset(SearchNewspaperActivity activity, int offset) {
        activity.pageOffset = offset;
    }

    public static int getLineOffset(SearchNewspaperActivity activity) {
        return activity.lineOffset;
    }

    public static void setLineOffset(SearchNewspaperActivity activity, int offset) {
        activity.lineOffset = offset;
    }

    public static String getBaseUrl(SearchNewspaperActivity activity) {
        return activity.baseUrl;
    }

    public static VerifyCodeHolder getCodeInput(SearchNewspaperActivity activity) {
        return activity.codeInput;
    }

    public static boolean isEmailHidden(SearchNewspaperActivity activity) {
        return getDeliveryEmail(activity) != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchType = 3;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initFilters() {
        keywordInput.setHint(R.string.please_input_newspaper_keyword);
        // The base class has already found these views; they are only renamed here.
        pageSpinner = fieldSpinner;
        lineSpinner = relationSpinner;
        resultTab = languageSpinner;
        setSpinnerItems(pageSpinner, R.array.newspaper_pages);
        setSpinnerItems(lineSpinner, R.array.newspaper_lines);
        setSpinnerItems(resultTab, R.array.newspaper_result_types);
        NewspaperSpinnerListener listener = new NewspaperSpinnerListener(this);
        // MySpinner's setOnItemSelectListener is used here, not the setOnItemSelectedListener used
        // by the book search.
        pageSpinner.setOnItemSelectListener(listener);
        lineSpinner.setOnItemSelectListener(listener);
        resultTab.setOnItemSelectListener(listener);
    }

    public int getPageNum() {
        return pageNum;
    }

    /** Searches the typed keyword again with the page and part chosen. */
    public void refreshResults() {
        // Searches only when the box holds a keyword, through buildSearchQuery and this class's
        // startSearch.
        onFilterChanged();
    }

    @Override
    public void startSearch(String query, int page, int position) {
        saveKeyword(keywordInput.getText().toString().trim());
        baseUrl = query + "&pos=" + pageOffset + "&line=" + lineOffset + "&page=";
        pageNum = page;
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        // The loader gets the trimmed keyword, searchType as a string, and the intent's source
        // address, which may be null.
        new PageLoaderThread(this, keywordInput.getText().toString().trim(), String.valueOf(searchType),
                getIntent().getStringExtra(EXTRA_SOURCE_URL)).start();
    }

    /** Runs on the loader thread: shows the articles at url (in the paper at sourceUrl when given). */
    public void loadPage(String searchKey, String searchType, String url, String sourceUrl) {
        // A blocking fetch; Uri.encode escapes the source address before it is appended.
        final List<SearchResultInfo> found = BookDetailService.fetchResults(
                TextUtils.isEmpty(sourceUrl) ? url : url + "&source=" + android.net.Uri.encode(sourceUrl));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The list always scrolls to the top, and only a page after the first is appended.
                showResults(found, pageNum > 0, 0);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchResultInfo article = results.get(position);
        // A new dialog view and captcha are created for each tap.
        View dialogView = getLayoutInflater().inflate(R.layout.scholarship_verify_dialog, null);
        codeInput = bindVerifyView(dialogView);
        showVerifyDialog(this, dialogView, new SendCodeClickListener(this,
                (EditText) dialogView.findViewById(R.id.etEmail), article.getUrl()));
    }

    /** Sends the article at action to email (the kept one when null) with the captcha code. */
    public void sendCode(String action, String email, String code) {
        submitDelivery(this, handler, action, email, code);
    }
}
