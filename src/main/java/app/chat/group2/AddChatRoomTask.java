/*
 * Saves a chat room through the fragment's DAO on a background thread, then refreshes the
 * fragment's adapter on the main thread so the list can show the stored room.
 */
package app.chat.group2;

import android.os.AsyncTask;

import com.hyphenate.chat.EMChatRoom;

public class AddChatRoomTask extends AsyncTask<Void, Void, Void> {

    public final ChatRoomFragment fragment;

    public final EMChatRoom room;

    public AddChatRoomTask(ChatRoomFragment chatRoomFragment, EMChatRoom room) {
        fragment = chatRoomFragment;
        this.room = room;
    }

    @Override
    public Void doInBackground(Void... params) {
        ChatRoomFragment.getChatRoomDao(fragment).saveChatRoom(room);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        fragment.adapter.notifyDataSetChanged();
    }
}
