/*
 * Opens a message profile's content in the screen that matches its type. openProfile first looks
 * for the body in the local store and dispatches it at once; otherwise it starts an async load,
 * and MessageBodyCallback later dispatches the body, caches it and reports back. dispatchBody
 * parses the body's JSON according to its type id and starts the matching activity, turning any
 * exception into a loading-failed toast. The category found in openProfile is kept in a field and
 * read later as the title for the web viewers, so openProfile must run before dispatchBody.
 */
package app.message.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.messagecenter.MessageBody;
import com.elnoren.mobile.messagecenter.MessageCategory;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.weixin.WeiXinLoadingActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.video.player.SsvideoPlayerActivity;
import com.fanzhou.bookstore.document.BookInfo;
import com.fanzhou.bookstore.ui.OpdsBookDetailActivity;
import com.fanzhou.scholarship.ui.BookDetailActivity;
import com.fanzhou.scholarship.ui.JournalDetailActivity;
import com.fanzhou.scholarship.ui.NewsPaperWebViewer;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MessageRouter {

    /**
     * Context used for toasts, for the store and for every startActivity call in this class.
     */
    public Context context;
    public MessageSubmitTask messageDao;
    public MessageCategory category;
    /**
     * Notified once a route ends: synchronously for a cached body, or from MessageBodyCallback
     * after an async load, whatever that load's result.
     */
    public RouteListener listener;

    public MessageRouter(Context context) {
        this.context = context;
        this.messageDao = new MessageSubmitTask(context);
    }

    public void openProfile(MessageProfile profile) {

        MessageBody body = messageDao.getBody(profile.getId());
        // Looks the category up by the profile's category id and the account's fid, then falls
        // back to the category attached to the profile. The result may still be null.
        category = messageDao.getCategory(profile.getCataid(), AccountManager.getInstance().getAccount().getFid());
        if (category == null) category = profile.getCategory();
        if (body != null) {
            dispatchBody(body);
            if (listener != null) listener.onRouteFinished();
        } else {
            // The loader receives the account uid and the profile. Its result, either a body or an
            // error text, goes to MessageBodyCallback.
            MyAsyncTask<String, Void, MessageBody> task = new MessageBodyLoader(context,
                    AccountManager.getInstance().getAccount().getUid(), profile);
            task.setCallback(new MessageBodyCallback(this));
            task.execute(new String[0]);
        }
    }

    /**
     * Package-private so that MessageBodyCallback can call it. Type ids with no matching branch,
     * such as 0 or 11, open nothing.
     */
    void dispatchBody(MessageBody body) {
        int typeId = body.getTypeId();
        String json = body.getBody();
        if (TextUtils.isEmpty(json)) {
            ToastUtils2.showTextRes(context, R.string.no_data);
        }
        try {
            if (typeId == 1) {
                openScribeDetail(json);
            } else if (typeId == 3) {
                openWeiXinLoading(json);
            } else if (typeId == 4) {
                openJournal(json);
            } else if (typeId == 5) {
                openNewspaper(json);
            } else if (typeId == 2) {
                openNewspaperDetail(json);
            } else if (typeId == 6) {
                openBookDetail(json);
            } else if (typeId == 8) {
                openHtmlContent(json);

            } else if (typeId == 7) {
                openWebContent(json);
            } else if (typeId == 9) {
                playVideo(json);
            } else if (typeId == 10) {
                openUnsupported(json);
            }
        } catch (Exception e) {
            ToastUtils2.showTextRes(context, com.fanzhou.R.string.loading_failed);
        }
    }

    private void openUnsupported(String json) {

    }

    /**
     * Type 9: passes the body JSON unparsed as videoListString, together with fixed video type,
     * module and source extras.
     */
    private void playVideo(String json) {
        Intent intent = new Intent(context, SsvideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("videoType", 1);
        bundle.putBoolean("canTraceAfter", true);
        bundle.putInt("moduleId", 6);
        bundle.putString("from", "webapp");
        bundle.putString("videoListString", json);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Type 6: copies fields into a BookInfo. optString yields an empty string for a missing key,
     * so absent fields end up empty instead of throwing. The JSON key downloadUrl is stored as the
     * book path.
     */
    private void openBookDetail(String json) throws JSONException {

        JSONObject temp = NBSJSONObjectInstrumentation.init(json);

        BookInfo bookInfo = new BookInfo();
        bookInfo.setAuthor(temp.optString("author"));
        bookInfo.setBookCover(temp.optString("bookCover"));
        bookInfo.setBookPath(temp.optString("downloadUrl"));
        bookInfo.setCategory(temp.optString("category"));
        bookInfo.setDxid(temp.optString("dxid"));
        bookInfo.setIssued(temp.optString("issued"));
        bookInfo.setSummary(temp.optString("summary"));
        bookInfo.setTitle(temp.optString("title"));
        bookInfo.setFileType(temp.optString("fileType"));


        Intent intent = new Intent(context, OpdsBookDetailActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        context.startActivity(intent);
    }

    /**
     * Type 7: treats the content value as a URL to load, while openHtmlContent below passes the
     * same value as inline HTML. A missing content key gives an empty string.
     */
    private void openWebContent(String json) throws JSONException {

        WebViewerParams params = new WebViewerParams();
        // The title stays unset when neither the store nor the profile supplied a category.
        if (category != null) {
            params.setTitle(category.getName());
        }
        params.setUseClientTool(1);
        JSONObject temp = NBSJSONObjectInstrumentation.init(json);

        params.setUrl(temp.has("content") ? temp.getString("content") : "");
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);
    }

    private void openHtmlContent(String json) throws JSONException {

        WebViewerParams params = new WebViewerParams();
        if (category != null) {
            params.setTitle(category.getName());
        }
        params.setUseClientTool(1);
        JSONObject temp = NBSJSONObjectInstrumentation.init(json);

        params.setHtml(temp.has("content") ? temp.getString("content") : "");
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);

    }


    /**
     * Type 1: fills a fixed detail-page address with siteID as skey and id as id, using stype rss,
     * and opens it in the common web viewer.
     */
    private void openScribeDetail(String json) throws JSONException {
        JSONObject temp = NBSJSONObjectInstrumentation.init(json);
        String scribeId = temp.optString("id");
        temp.optString("pubDate");
        String siteId = temp.optString("siteID");
        String title = temp.optString("title");


        Intent intent = new Intent();
        WebViewerParams p = new WebViewerParams();
        p.setTitle(title);
        p.setUrl(String.format("http://portal.example/webapp/scribe/detail?skey=%s&id=%s&stype=rss", siteId, scribeId));
        p.setUseClientTool(2);
        intent.setClass(context, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", p);
        context.startActivity(intent);


    }

    /**
     * Type 2 uses the same detail page, but takes skey from dxid and uses stype np.
     */
    private void openNewspaperDetail(String json) throws JSONException {
        JSONObject temp = NBSJSONObjectInstrumentation.init(json);
        String siteId = temp.optString("dxid");
        String scribeId = temp.optString("id");
        temp.optString("pubDate");
        String title = temp.optString("title");


        Intent intent = new Intent();
        WebViewerParams p = new WebViewerParams();
        p.setTitle(title);
        p.setUrl(String.format("http://portal.example/webapp/scribe/detail?skey=%s&id=%s&stype=np", siteId, scribeId));

        p.setUseClientTool(2);
        intent.setClass(context, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", p);
        context.startActivity(intent);


    }


    /**
     * Type 5: dxNumber and d fill NEWSPAPER_JSON_URL in that order, dxNumber first. Missing keys
     * become empty strings.
     */
    private void openNewspaper(String json) throws JSONException {


        JSONObject temp = NBSJSONObjectInstrumentation.init(json);
        String id = temp.optString("d", "");
        String dxid = temp.optString("dxNumber", "");
        temp.optString("languageType", "");
        String title = temp.optString("title", "");
        String jsonUrl = String.format(ApiUrls2.NEWSPAPER_JSON_URL, dxid, id);


        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("jsonurl", jsonUrl);
        intent.putExtra("dxid", dxid);
        intent.setClass(context, NewsPaperWebViewer.class);

        context.startActivity(intent);

    }

    /**
     * Type 4: a languageType of "0" sets the Chinese-language flag. Any other value, or a missing
     * key (which defaults to an empty string), leaves the flag false.
     */
    private void openJournal(String json) throws JSONException {


        JSONObject temp = NBSJSONObjectInstrumentation.init(json);
        String id = temp.optString("d", "");
        String dxid = temp.optString("dxNumber", "");
        String lanuage = temp.optString("languageType", "");
        temp.optString("isbn", ""); //期刊的isbn()
        temp.optString("publishdate", ""); //发布日期
        temp.optString("title", "");


        Bundle bundle = new Bundle();
        bundle.putCharSequence(JournalDetailActivity.EXTRA_ID, id);
        bundle.putCharSequence(JournalDetailActivity.EXTRA_DXID, dxid);
        bundle.putBoolean("JournalDetailActivity_lanuage_chinese", lanuage.equals("0") ? true : false);
        bundle.putInt(JournalDetailActivity.EXTRA_FROM, 3);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, JournalDetailActivity.class);
        context.startActivity(intent);

    }

    /**
     * Type 3: handles id, dxNumber and language the same way as openJournal, but writes them under
     * BookDetailActivity's extra keys and adds a loading type of 1 for the target activity.
     */
    private void openWeiXinLoading(String json) throws JSONException {


        JSONObject temp = NBSJSONObjectInstrumentation.init(json);
        String id = temp.optString("d", "");
        String dxid = temp.optString("dxNumber", "");
        String lanuage = temp.optString("languageType", "");
        temp.optString("isbn", "");
        temp.optString("publishdate", ""); //发布日期
        temp.optString("title", "");


        Bundle bundle = new Bundle();
        bundle.putCharSequence(BookDetailActivity.EXTRA_ID, id);
        bundle.putCharSequence(BookDetailActivity.EXTRA_DXID, dxid);
        bundle.putBoolean(BookDetailActivity.EXTRA_LANGUAGE_CHINESE, lanuage.equals("0") ? true : false);
        bundle.putInt("_key_WeiXinLoading_type", 1);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, WeiXinLoadingActivity.class);
        context.startActivity(intent);
    }

    public RouteListener getListener() {
        return listener;
    }

    public void setListener(RouteListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the end of openProfile, whether the body came from the store or from an async
     * load.
     */
    public interface RouteListener {
        void onRouteFinished();

    }
}
