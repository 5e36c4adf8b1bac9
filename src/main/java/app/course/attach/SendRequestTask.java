/*
 * Runnable that builds a request URL through ReaderUrls from a base url, content, type and flag,
 * then sends a GET to it. The response is discarded. Any failure, including an encoding error
 * while building the URL, is only printed, so callers get no result back.
 */
package app.course.attach;

import app.common.util.NetworkUtils2;
import app.api.urls.ReaderUrls;

import java.io.UnsupportedEncodingException;

public class SendRequestTask implements Runnable {
    public final RequestSender owner;
    public final String url;
    public final String content;
    public final int type;
    public final int flag;

    public SendRequestTask(RequestSender owner, String url, String content, int type, int flag) {
        this.owner = owner;
        this.url = url;
        this.content = content;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            String aurl = ReaderUrls.buildRequestUrl(url, content, type, flag);
            NetworkUtils2.requestGet(aurl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
