/*
 * Fetches a URL through NetworkUtils2 with a MsgListParser and returns a TMsgList, turning every
 * failure into a TMsgList with result code 0 and an error message instead of returning null or
 * letting an Exception escape.
 */
package app.contacts;

import android.content.Context;

import com.elnoren.study.contacts.R;
import com.fanzhou.to.TMsgList;

import app.base.util.StringUtil;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;

public class MsgListRequest<T> {

    public Context context;

    public MsgListRequest(Context context) {
        this.context = context;
    }

    public TMsgList<T> request(String url, Class dataClass) {
        TMsgList<T> msgList = null;
        if (StringUtil.isEmpty(url)) {
            // An empty URL fails at once, with the empty-URL string resource as the message.
            return buildResult(context, null, context.getString(R.string.exception_url_is_empty));
        }

        try {

            msgList = (TMsgList<T>) NetworkUtils2.fetch(url, false,
                    new MsgListParser(this, dataClass));
            if (msgList == null) {
                msgList = buildResult(context, null, context.getString(R.string.exception_json_syntax));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // For exceptions the message comes from ImageLoader.getErrorMessage, so error is
            // passed as null.
            msgList = buildResult(context, e, null);
        }
        return msgList;
    }

    private TMsgList<T> buildResult(Context context, Exception e, String error) {
        TMsgList<T> msgList = new TMsgList<T>();
        msgList.setResult(0);
        if (e != null) {
            msgList.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            msgList.setErrorMsg(error);
        }

        return msgList;
    }
}
