package app.group.listener2;

import android.content.Context;

import app.chat.attach.MemberListParser;

import com.elnoren.mobile.group.GroupMember;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class GroupMemberLoadListener implements DataLoader.OnCompleteListener {
    public final GroupProfileFragment host;

    public GroupMemberLoadListener(GroupProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // Only the member list load is parsed here, on the background thread; results for any other id
        // pass through untouched.
        switch (id) {
            case GroupProfileFragment.LOADER_MEMBERS:
                MemberListParser.parseMemberList(context, result, GroupMember.class);
                break;
            default:
                break;
        }
    }
}
