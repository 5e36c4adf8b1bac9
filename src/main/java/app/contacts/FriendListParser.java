/*
 * Response parser that FriendListTask hands to NetworkUtils2.request; it sends the HTTP entity
 * back to that task for parsing.
 */
package app.contacts;

import com.elnoren.study.contacts.bean.TFriendDataList;

import org.apache.http.HttpEntity;

import app.common.util.NetworkUtils2;

public class FriendListParser implements NetworkUtils2.ResponseParser<TFriendDataList> {

    public final FriendListTask task;

    public FriendListParser(FriendListTask task) {
        this.task = task;
    }

    @Override
    public TFriendDataList parse(int code, HttpEntity entity) {
        switch (code) {
            case 1:
                return FriendListTask.parseEntity(this.task, entity);
            // Any code other than 1 yields null, which doInBackground turns into a JSON-syntax
            // error result.
            default:
                return null;
        }
    }

}
