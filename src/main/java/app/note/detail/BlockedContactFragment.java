/*
 * Lists the users blocked by the current account, one page at a time, from the shielding-users URL
 * through the ListFragment base. After each load, the contacts that still have no flower data go
 * to a ContactFlowerLoader so their flower counts can be fetched. Tapping a contact sends a
 * block-state update through a LoaderManager loader, and the row is removed when the server
 * reports success. While the fragment is started, EventBus events remove contacts or redraw the
 * list. Static accessors at the end give other classes in the package the list view, the adapter,
 * flower binding and the login-info screen.
 */
package app.note.detail;

import com.fanzhou.widget.SwipeListView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import app.api.urls.ReaderUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.contacts.holder.FriendInfoChangedEvent;
import app.datalist.ListFragment;
import app.note.event.FlowerChangedEvent;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.MsgLoader;
import com.fanzhou.to.TMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BlockedContactFragment extends ListFragment<ContactPersonInfo> implements ContactPersonAdapter.OnContactClickListener {
    /**
     * The single id for the block-update loader, so at most one update request is active at a
     * time.
     */
    public static final int LOADER_ID3 = 2;

    /**
     * Created in onActivityCreated and null before then, so refreshBlockedList must not run any
     * earlier.
     */
    public ContactFlowerLoader contactManager;

    @Override
    public void onLoadComplete() {
        // The helper hides the title bar, not the no-data view, so this keeps the title bar hidden
        // after every load.
        hideEmptyView();
        refreshBlockedList();
    }

    public void refreshBlockedList() {
        // Only contacts whose flower data is still null are requested, so rows filled in by an
        // earlier load are not fetched again.
        List<ContactPersonInfo> unscored = filterUnflowered();
        contactManager.setContacts(unscored); //设置联系人列表
        contactManager.loadFlowers(new NoteListLoadTask2(this)); //加载赠送花朵数据
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        noDataView.setTipText("暂无被屏蔽人员");

        // Hides the title bar, as onLoadComplete does after each load.
        hideEmptyView();

        // Must exist before the refreshBlockedList call below, which dereferences it.
        contactManager = new ContactFlowerLoader(activity);

        listView.setOnItemClickListener(new ContactItemClickListener2(this));

        refreshBlockedList(); //刷新数据
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus registration lasts from onStart to onStop, so the subscriber methods below only
        // receive events while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 从列表中移除对应的联系人
     */
    @Subscribe
    public void refreshNoteList(FlowerChangedEvent event) {
        // The method returns early only when both ids are empty; with one id set, the other loop
        // compares against an empty or null value.
        String uid = event.getUid();
        String puid = event.getPuid();
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(puid)) {
            return;
        }

        // At most one contact whose puid matches is removed, then at most one whose uid matches.
        // With uid "u1" and puid "p1" on two different rows, both rows go.
        for (ContactPersonInfo person : items) {
            if (TextUtils.equals(person.getPuid(), puid)) {
                items.remove(person);
                adapter.notifyDataSetChanged();
                // Breaking right after remove is required, because continuing a for-each over
                // items after changing it would throw ConcurrentModificationException.
                break;
            }
        }

        for (ContactPersonInfo person : items) {
            if (TextUtils.equals(person.getUid(), uid)) {
                items.remove(person);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void updateFriendInfo(FriendInfoChangedEvent update) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private List<ContactPersonInfo> filterUnflowered() {
        List<ContactPersonInfo> unflowered = new ArrayList<>();
        // Iterates over a copy and returns a new list; items itself is not changed.
        List<ContactPersonInfo> contacts = new ArrayList<>(items);

        for (ContactPersonInfo info : contacts) {
            if (info.getUserFlowerData() == null) {
                unflowered.add(info);
            }
        }
        return unflowered;
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter shares the items list, so removing from items shows up on the next
        // notifyDataSetChanged.
        ContactPersonAdapter adapter = new ContactPersonAdapter(items, activity);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public Class<ContactPersonInfo> getItemClass() {
        return ContactPersonInfo.class;
    }

    private void bindFlowerData(List<FriendFlowerData> flowers) {
        // Each flower entry is given to the first person with a non-empty uid equal to the entry's
        // uid. An entry with uid "7" and count 3 sets 3 on that person, and entries that match no
        // one are skipped. Nothing is redrawn here, so the caller has to notify the adapter.
        List<ContactPersonInfo> persons = new ArrayList<>(items);
        for (FriendFlowerData flowerData : flowers) {
            for (ContactPersonInfo person : persons) {
                if (!TextUtils.isEmpty(person.getUid()) && person.getUid().equals(flowerData.getUid())) {
                    person.setUserFlowerData(flowerData.getCount());
                    break;
                }
            }
        }
    }

    private void startLoginInfoActivity(String uid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    private void hideEmptyView() {
        // Only the title bar is hidden here; the no-data view is not touched.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public String buildUrl(int pageIndex, int pageSize) {
        return ReaderUrls.shieldingUsersUrl(activity, pageIndex, pageSize);
    }

    @Override
    public void onContactClick(ContactPersonInfo contact) {
        // Null contacts are ignored; for any other contact, 0 is passed as the state that goes
        // into the update URL.
        if (contact == null) return;
        loadBlockedStatus(contact, 0);
    }

    private void loadBlockedStatus(ContactPersonInfo contact, int state) {
        // Destroying the old loader first makes initLoader build a new loader with this bundle;
        // otherwise initLoader would reuse the existing loader and its old URL and result.
        mLoaderManager.destroyLoader(LOADER_ID3);
        // Stays visible until onLoadFinished hides it.
        loadingView.setVisibility(View.VISIBLE);
        // Built from the current account's uid, the contact's uid and puid, and the state. It
        // needs a logged-in account, because getCurrentAccount() is dereferenced.
        String url = ReaderUrls.updateShieldingUserUrl(AccountManager.getInstance().getCurrentAccount().getUid(), contact.getUid(), contact.getPuid(), state);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mLoaderManager.initLoader(LOADER_ID3, bundle, new BlockLoaderCallbacks(contact));
    }

    /**
     * Carries the contact that was tapped, so a successful reply can remove exactly that row.
     */
    private class BlockLoaderCallbacks implements LoaderManager.LoaderCallbacks<TMsg<String>> {
        public ContactPersonInfo contact;

        public BlockLoaderCallbacks(ContactPersonInfo contact) {
            this.contact = contact;
        }

        @Override
        public Loader<TMsg<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID3) {
                // args is the bundle built in loadBlockedStatus, which holds the request URL under
                // "url".
                return new MsgLoader<>(activity, args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<String>> loader, TMsg<String> msg) {
            // Destroying the loader here stops the same result from being delivered again and
            // frees the id for the next tap.
            mLoaderManager.destroyLoader(LOADER_ID3);
            loadingView.setVisibility(View.GONE);
            // Result 1 counts as success. Any other value shows the server's error message, or the
            // built-in retry message when that message is empty.
            if (msg.getResult() == 1){
                items.remove(contact);
                adapter.notifyDataSetChanged();
            }else{
                String errMsg = msg.getErrorMsg();
                if (StringUtils3.isEmpty(errMsg)){
                    errMsg = "关闭失败了,请重试";
                }
                ToastUtils2.showToast(activity,errMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<String>> loader) {

        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static SwipeListView getListView(BlockedContactFragment f) {
        return f.listView;
    }

    public static BaseAdapter getAdapter(BlockedContactFragment f) {
        return f.adapter;
    }

    public static void applyFlowerData(BlockedContactFragment f, List<FriendFlowerData> flowers) {
        // Lets another class apply fetched flower counts; that caller still has to refresh the
        // adapter.
        f.bindFlowerData(flowers);
    }

    public static void openLoginInfo(BlockedContactFragment f, String uid) {
        f.startLoginInfoActivity(uid);
    }
}
