/*
 * Background completion hook for data loads: for loader id 1 the result is parsed into a list of
 * ReplyMe through DataParser.parseList, and other ids are left untouched.
 */
package app.group.reply;

import android.content.Context;

import com.elnoren.mobile.group.ReplyMe;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ReplyMeLoadListener implements DataLoader.OnCompleteListener {

    public final ReplyMeFragment owner;

    public ReplyMeLoadListener(ReplyMeFragment replyMeFragment) {
        this.owner = replyMeFragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case 1:
                DataParser.parseList(context, result, ReplyMe.class);
                break;
        }
    }
}
