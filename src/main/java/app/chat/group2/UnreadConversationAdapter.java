/*
 * Shows conversation rows like the parent adapter but forces each row's select box visible; this
 * relies on the parent's row view carrying a ConversationHolder as its tag.
 */
package app.chat.group2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

public class UnreadConversationAdapter extends ConversationAdapter {
    public UnreadConversationAdapter(Context context, List<ConversationInfo> conversations) {
        super(context, conversations);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rootView = super.getView(position, view, parent);
        ((ConversationHolder) rootView.getTag()).selectBox.setVisibility(View.VISIBLE);
        return rootView;
    }
}
