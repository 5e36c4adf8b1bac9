/*
 * Adds an article to the favorites store or removes it, in the background, depending on the add
 * flag given at construction. When adding a resource-type-13 article, the cover field is treated
 * as a page URL. The task fetches that page and uses plain string searches in the HTML to fill in
 * a missing title, the paragraph body and a publish line. The Boolean from the FavoriteDao becomes
 * the task result passed to the listener.
 */
package rss.task;

import com.fanzhou.document.RssFavoriteInfo;
import com.fanzhou.task.MyAsyncTask;

import app.core.util.StringUtil;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

import rss.task.data.FavoriteDao;

/**
 * 收藏文章
 *
 */
public class FavoriteArticleTask extends MyAsyncTask<RssFavoriteInfo, Void, Boolean> {
    public TaskCallback listener;
    public boolean add = true;
    public FavoriteDao manager;

    public FavoriteArticleTask(FavoriteDao manager, boolean add) {
        this.manager = manager;
        this.add = add;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(RssFavoriteInfo... params) {
        RssFavoriteInfo article = params[0];
        if (article == null)
            return false;
        if (manager != null) {
            // Only adds of type 13 with a non-empty cover trigger the page fetch.
            if (add && article != null && article.getResourceType() == 13 && !StringUtil.isEmpty(article.getCover())) {
                //请求Cover内容，获取标题、发布人、时间、内容等。
                String html = NetworkUtils2.fetchContent(article.getCover());

                if (StringUtil.isEmpty(article.getTitle())) {//没有标题
                    if (html.contains("<title>")) {
                        // 7 is the length of "<title>", so startT points just past the opening
                        // tag; "<title>Hi</title>" gives startT 7, endT 9 and title "Hi".
                        int startT = html.indexOf("<title>") + 7, endT = html.indexOf("</title>");
                        if (endT >= startT) article.setTitle(html.substring(startT, endT));
                    }
                }
                int beginIndex = -1;
                if (html.contains("<p>")) {
                    beginIndex = html.indexOf("<p>");
                    // The body runs from the first "<p>" to the end of the last "</p>" (endIndex +
                    // 4), so any markup between paragraphs is kept.
                    int endIndex = html.lastIndexOf("</p>");
                    if (beginIndex > -1 && endIndex > -1) {
                        article.setArticle(html.substring(beginIndex, endIndex + 4));
                    }
                }
                // Publish info is taken from the text just before the last "</div>" preceding the
                // first paragraph, with "&nbsp;" removed.
                if (beginIndex > 0) {
                    String metaHeadFull = html.substring(0, beginIndex);
                    if (metaHeadFull.contains("</div>")) {
                        String metaFull = metaHeadFull.substring(0, metaHeadFull.lastIndexOf("</div>"));
                        // Keeps the text after the last '>' in that prefix; "<span>2
                        // days&nbsp;ago</div><p>" yields "2 days&nbsp;ago", stored as "2 daysago".
                        String meta = metaFull.substring(metaFull.lastIndexOf(">") + 1).trim();
                        article.setPubData(meta.replaceAll("&nbsp;", ""));
                    }
                }
            }
            if (add) {
                return manager.add(article);
            } else {
                // Removal is keyed by the news id alone.
                return manager.remove(article.getNewsId());
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
        listener = null;
    }

    @Override
    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

}
