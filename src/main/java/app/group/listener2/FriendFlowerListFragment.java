/*
 * Paged list of persons, fetched from the topic's read-person URL through DataListFragment3, that
 * adds flower counts to each person after each load. onActivityCreated reads topicId and readCount
 * from the arguments and creates both loaders before the base setup runs. Each onItemCountChanged
 * updates the title, posts a ReadCountChangedEvent and calls loadFlowers, which hands persons
 * still lacking flower data to ContactFlowerLoader and AttentionManager with callback tasks that
 * hold this fragment. The static accessors at the end expose applyFlowerData and the adapter to
 * other classes; EventBus events and validation results refresh the rows.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.contacts.ContactFlowerLoader;
import app.contacts.holder.AttentionItemHolder;
import app.contacts.holder.FriendInfoChangedEvent;
import app.contacts.loader.AttentionManager;
import app.contacts.ui.PersonListAdapter;
import app.datalist.DataListFragment3;
import app.note.detail.FriendListAdapter2;
import app.note.event.ReadCountChangedEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendFlowerListFragment extends DataListFragment3<ContactPersonInfo> implements
        PersonListAdapter.OnPersonClickListener {
    /**
     * Request code given to ValidateFriendActivity; onActivityResult refreshes the rows only for
     * this code together with RESULT_OK.
     */
    public final static int REQUEST_VALIDATE = 0xFE33;

    public String topicId;
    public int readCount;
    public ContactFlowerLoader contactManager;
    public AttentionManager flowerHelper;

    /**
     * Picks persons whose flower data is still null, so later loads skip persons already filled by
     * applyFlowerData. The loop walks a copy of items, not the live list.
     */
    private List<ContactPersonInfo> getUnflowerList() {
        List<ContactPersonInfo> unflowerList = new ArrayList<>();
        List<ContactPersonInfo> targets = new ArrayList<>(items);
        for (ContactPersonInfo contact : targets) {
            if (contact.getUserFlowerData() == null) {
                unflowerList.add(contact);
            }
        }
        return unflowerList;
    }

    /**
     * Both requests receive the same list of unflowered persons. setContacts has to come before
     * loadFlowers, which takes no list of its own.
     */
    public void loadFlowers() {
        List<ContactPersonInfo> unflowerFriends = getUnflowerList();
        contactManager.setContacts(unflowerFriends);
        contactManager.loadFlowers(new TopicListLoadTask(this));

        flowerHelper.queryByContacts(unflowerFriends, new GroupDataLoadTask(this));
    }

    @Override
    public String buildApiUrl(String deptId, int page) {
        return ApiUrls.getTopicReadPersonUrl(activity, topicId, deptId, page);
    }


    @Override
    public void onItemCountChanged(int size) {
        // readCount takes the base class's totalCount rather than size. The title shows size and
        // is updated only when size is nonzero, so an empty result leaves the earlier title text
        // in place.
        readCount = totalCount;
        if (size != 0) {
            setReadCountText(size);
        }
        // Posted on every count change, zero included, so subscribers also hear about an empty
        // list.
        EventBus.getDefault().post(new ReadCountChangedEvent(readCount, topicId, 1));
        loadFlowers();
    }

    public void setReadCountText(int size) {
        // Builds the count, a space, then the localized read-count text; size 5 gives "5 "
        // followed by that text.
        String readCountStr = size + " " + getString(R.string.topiclist_code_readcount);
        titleBar.titleView.setText(readCountStr);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The arguments must be present and hold topicId. The fields and both loaders are set
        // before super.onActivityCreated, so they are ready when buildApiUrl and createAdapter
        // read topicId and flowerHelper.
        topicId = getArguments().getString("topicId");
        readCount = getArguments().getInt("readCount");
        setReadCountText(readCount);
        contactManager = new ContactFlowerLoader(activity);
        flowerHelper = new AttentionManager(activity);
        super.onActivityCreated(savedInstanceState);
        loadFlowers();
    }

    /**
     * Matches each returned entry to the first person in a copy of items with the same uid, then
     * stops searching for that entry. puid is filled only when the person's own is empty, while
     * the count is always overwritten. Entries with no matching uid change nothing. Example: an
     * entry with uid u1 and count 3 gives the person with uid u1 a count of 3.
     */
    private void applyFlowerData(List<FriendFlowerData> flowerDatas) {
        List<ContactPersonInfo> targets = new ArrayList<>(items);
        for (FriendFlowerData flowerData : flowerDatas) {
            for (ContactPersonInfo friend : targets) {
                if (friend.getUid().equals(flowerData.getUid())) {
                    if (StringUtils3.isEmpty(friend.getPuid())) {
                        friend.setPuid(flowerData.getPuid());
                    }
                    friend.setUserFlowerData(flowerData.getCount());
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results leave the list untouched.
        if (requestCode == REQUEST_VALIDATE && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // flowerHelper is created in onActivityCreated, so this teardown relies on that method
        // having run.
        flowerHelper.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so follow and friend-info events posted
        // while the fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onPersonChecked(ContactPersonInfo person, boolean currentFollowed) {
        // Opens validation asking for the opposite of the person's current follow state.
        ValidateFriendActivity.startForResult(activity, REQUEST_VALIDATE,
                person.getUid(), !currentFollowed);
    }

    @Subscribe
    public void updateFollowState(AttentionItemHolder attentionItemHolder) {
        // The null check drops events that arrive before the base class has set adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void updateFriendInfo(FriendInfoChangedEvent contactPersonHoler) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        PersonListAdapter listAdapter = new FriendListAdapter2(activity, items);
        listAdapter.setOnPersonClickListener(this);
        // flowerHelper supplies per-person state to the adapter, so it must exist before
        // createAdapter runs.
        listAdapter.setStateProvider(flowerHelper);
        return listAdapter;
    }

    @Override
    public Class<ContactPersonInfo> getItemClass() {
        return ContactPersonInfo.class;
    }

    /**
     * getAdapterOf and getListAdapterOf both return the same adapter field.
     */
    public static void applyFlowerListOf(FriendFlowerListFragment owner, List<FriendFlowerData> flowerDatas) {
        owner.applyFlowerData(flowerDatas);
    }

    public static BaseAdapter getAdapterOf(FriendFlowerListFragment owner) {
        return owner.adapter;
    }

    public static BaseAdapter getListAdapterOf(FriendFlowerListFragment owner) {
        return owner.adapter;
    }
}
