/*
 * Background completion hook that parses the result as a list of ReplyMe only for loader id 1.
 * Results with any other id are left unparsed here.
 */
package app.group.reply;

import android.content.Context;

import com.elnoren.mobile.group.ReplyMe;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ReplyListLoadListener implements DataLoader.OnCompleteListener {

    public final ReplyMeFragment2 owner;

    public ReplyListLoadListener(ReplyMeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (id == 1) {
            DataParser.parseList(context, result, ReplyMe.class);
        }
    }
}
