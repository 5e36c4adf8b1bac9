/*
 * Shows a paged list of the people who read a note, from noteReadPersonsUrl for the noteId
 * argument, with the read count in the title. After each load it sets the count, posts a sticky
 * ReadCountChangedEvent and passes the contacts without flower data to two loaders.
 * ContactFlowerLoader fetches flower counts and AttentionManager fetches relation state, which the
 * adapter reads as its state provider. Checking a person opens ValidateFriendActivity for a
 * result, and an OK result redraws the list. EventBus delivers events only between onStart and
 * onStop.
 */
package app.note.detail;

import com.fanzhou.widget.SwipeListView;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import app.api.urls.ReaderUrls;
import app.common.util.StringUtils3;
import app.contacts.ContactFlowerLoader;
import app.contacts.holder.AttentionItemHolder;
import app.contacts.holder.FriendInfoChangedEvent;
import app.contacts.loader.AttentionManager;
import app.contacts.ui.PersonListAdapter;
import app.datalist.ListFragment;
import app.note.event.ReadCountChangedEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoteReaderFragment extends ListFragment<ContactPersonInfo> implements PersonListAdapter.OnPersonClickListener {
    /**
     * Matches the ValidateFriendActivity result in onActivityResult.
     */
    public static final int REQUEST_VALIDATE = 65075;
    public String noteId;
    public int readCount;
    /**
     * Also the adapter's state provider; it is released in onDestroy.
     */
    public AttentionManager flowerLoader;
    public ContactFlowerLoader contactManager;

    private List<ContactPersonInfo> filterUnflowered() {
        List<ContactPersonInfo> unflowered = new ArrayList<>();
        // Iterates over a copy and returns a new list; items is not changed.
        List<ContactPersonInfo> contacts = new ArrayList<>(items);

        for (ContactPersonInfo info : contacts) {
            if (info.getUserFlowerData() == null) {
                unflowered.add(info);
            }
        }
        return unflowered;
    }

    private void showReaderCount() {
        // With readCount 12 the title reads "12 " followed by the note_reader_count string.
        titleBar.titleView.setText(readCount + " " + getString(R.string.note_reader_count));
    }

    @Override
    public void onLoadComplete() {
        // The count comes from the base class's pageIndex after the load, not from the size of
        // items.
        readCount = pageIndex;
        showReaderCount();

        // Posted sticky, so a subscriber that registers later still receives the latest count; 2
        // is passed as the event's third argument.
        EventBus.getDefault().postSticky(new ReadCountChangedEvent(readCount, noteId, 2));
        refreshReaderList();
    }

    public void refreshReaderList() {
        List<ContactPersonInfo> unscored = filterUnflowered(); //加载未收过花朵的数据
        contactManager.setContacts(unscored); //设置联系人列表
        contactManager.loadFlowers(new NoteListLoadCallback(this)); //加载赠送花朵数据
        // Both loaders receive the same filtered list.
        flowerLoader.queryByContacts(unscored, new NoteAdapterRefreshTask(this)); //加载关系数据
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Read before super.onActivityCreated, so noteId is already set if the base class builds a
        // URL there. getArguments() must not be null.
        noteId = getArguments().getString("noteId");
        readCount = getArguments().getInt("readCount");
        super.onActivityCreated(savedInstanceState);
        showReaderCount();

        contactManager = new ContactFlowerLoader(activity);
        flowerLoader = new AttentionManager(activity);

        // Needs both loaders created just above.
        refreshReaderList(); //刷新数据

        listView.setOnItemClickListener(new ContactItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the validate request redraws; other results are ignored.
        if (requestCode == REQUEST_VALIDATE && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Released before the base class is torn down.
        flowerLoader.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void updateFriendInfo(FriendInfoChangedEvent update) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void updateFriendList(AttentionItemHolder friend) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        FriendListAdapter2 adapter = new FriendListAdapter2(activity, items);
        adapter.setOnPersonClickListener(this);
        // The adapter reads each person's relation state from this manager.
        adapter.setStateProvider(flowerLoader);
        return adapter;
    }

    @Override
    public Class<ContactPersonInfo> getItemClass() {
        return ContactPersonInfo.class;
    }

    private void bindFlowerData(List<FriendFlowerData> flowers) {
        // Each flower entry goes to the first person whose uid or puid equals the entry's. An
        // entry with puid "p9" matches a person with puid "p9" even when the uids differ. No
        // redraw happens here.
        List<ContactPersonInfo> persons = new ArrayList<>(items);
        for (FriendFlowerData flowerData : flowers) {
            for (ContactPersonInfo person : persons) {
                if (StringUtils3.isEqual(person.getUid(), flowerData.getUid())
                        || StringUtils3.isEqual(person.getPuid(), flowerData.getPuid())) {
                    person.setUserFlowerData(flowerData.getCount());
                    break;
                }
            }
        }
    }

    private void startLoginInfoActivity(String uid, String puid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        // String concatenation turns a null id into the text "null" instead of leaving the extra
        // null.
        intent.putExtra("uid", "" + uid);
        intent.putExtra("puid", "" + puid);
        activity.startActivity(intent);
    }

    @Override
    public void onPersonChecked(ContactPersonInfo contact, boolean attention) {
        // The inverse of the current attention flag is passed on.
        ValidateFriendActivity.startForResult(getActivity(), REQUEST_VALIDATE, contact.getUid(), contact.getPuid(), !attention);
    }

    @Override
    public String buildUrl(int pageIndex, int pageSize) {
        return ReaderUrls.noteReadPersonsUrl(activity, noteId, pageIndex, pageSize);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static SwipeListView getListView(NoteReaderFragment f) {
        return f.listView;
    }

    public static BaseAdapter getAdapter(NoteReaderFragment f) {
        return f.adapter;
    }

    /**
     * Returns the same adapter as getAdapter.
     */
    public static BaseAdapter getFriendAdapter(NoteReaderFragment f) {
        return f.adapter;
    }

    public static void applyFlowerData(NoteReaderFragment f, List<FriendFlowerData> flowers) {
        f.bindFlowerData(flowers);
    }

    public static void openLoginInfo(NoteReaderFragment f, String uid, String puid) {
        f.startLoginInfoActivity(uid, puid);
    }
}
