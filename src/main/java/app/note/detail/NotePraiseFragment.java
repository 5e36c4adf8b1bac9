/*
 * Paged list of the users who praised one note, built on ListFragment, which gets each page's URL
 * from buildUrl and keeps loaded rows in items. After a load, onLoadComplete updates the title
 * count, posts a sticky PraiseListEvent with the loaded users, and calls refreshFriendList.
 * refreshFriendList sends the adapter's persons that still lack flower data to ContactFlowerLoader
 * and AttentionManager, with ListLoadTask2 and RefreshAsyncTask as callbacks. The list is redrawn
 * when the validate screen returns OK, and when friend or attention events arrive while the
 * fragment is started.
 */
package app.note.detail;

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
import app.datalist.ListFragment;
import app.note.event.PraiseListEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NotePraiseUser;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 笔记点赞人员列表
 */
public class NotePraiseFragment extends ListFragment<NotePraiseUser> implements PersonListAdapter.OnPersonClickListener {
    /**
     * Request code for ValidateFriendActivity. onActivityResult redraws the list only for this
     * code together with RESULT_OK.
     */
    public static final int REQUEST_VALIDATE = 0xFE23;
    /**
     * Shown in the title. It starts from the praiseCount argument and is overwritten with
     * pageIndex in onLoadComplete.
     */
    public int praiseCount;
    public String noteId;
    public ContactFlowerLoader contactHelper;
    public AttentionManager flowerHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments are read before super.onActivityCreated, so noteId and praiseCount are already
        // set if the base setup calls buildUrl.
        noteId = getArguments().getString("noteId");
        praiseCount = getArguments().getInt("praiseCount");
        super.onActivityCreated(savedInstanceState);

        updatePraiseCountText();

        // refreshFriendList below needs both helpers and a non-null adapter of type
        // FriendListAdapter2, which is what createAdapter returns.
        contactHelper = new ContactFlowerLoader(activity);
        flowerHelper = new AttentionManager(activity);

        setEmptyText("抱歉，暂无点赞人员");

        refreshFriendList();
        listView.setOnItemClickListener(new PraiseUserItemClickListener(this));
    }

    @Override
    public String buildUrl(int start, int limit) {
        // noteId + "" passes the text "null" when the noteId argument was missing.
        return ApiUrls.buildNotePraisesUrl(noteId + "", start, limit);
    }

    @Override
    public BaseAdapter createAdapter() {
        // items goes in through a raw List cast. Person clicks come back to onPersonChecked, and
        // flowerHelper supplies per-person state.
        PersonListAdapter adapter = new FriendListAdapter2(activity, (List) items);
        adapter.setOnPersonClickListener(this);
        adapter.setStateProvider(flowerHelper);
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VALIDATE && resultCode == Activity.RESULT_OK) {

            //刷新数据
            adapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        // flowerHelper is released before super.onDestroy.
        flowerHelper.release();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events arrive only while the
        // fragment is started. EventBus rejects a second register of the same subscriber, so the
        // two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void updateFriendInfo(FriendInfoChangedEvent fallmedal) {
        // adapter can still be null if an event arrives before it exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void updateFriendList(AttentionItemHolder iresp) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Class<NotePraiseUser> getItemClass() {
        return NotePraiseUser.class;
    }


    /****************** 以上是拉取数据的操作 ******************/


    /****************** 以下是关注、点赞人员显示的操作 ******************/

    public void refreshFriendList() {
        // Only persons whose flower data is still null are passed to both helpers. An empty list
        // is passed on as well.
        List<ContactPersonInfo> persons = filterNonFlowerContacts();

        contactHelper.setContacts(persons);
        contactHelper.loadFlowers(new ListLoadTask2(this));

        flowerHelper.queryByContacts(persons, new RefreshAsyncTask(this));
    }

    private List<ContactPersonInfo> filterNonFlowerContacts() {
        List<ContactPersonInfo> persons = new ArrayList<>();
        // Iterates a snapshot of the adapter's person list.
        List<ContactPersonInfo> originList = new ArrayList<>(((FriendListAdapter2)adapter).getPersons());
        for (ContactPersonInfo tp : originList) {
            if (tp.getUserFlowerData() == null) {
                persons.add(tp);
            }

        }

        return persons;
    }

    private void applyFlowerData(List<FriendFlowerData> flowers) {
        // Each flower record updates at most one user: the first in a copy of items whose uid or
        // puid equals the record's. The break then stops the search.
        List<NotePraiseUser> tmpUsers = new ArrayList<>(items);
        for (FriendFlowerData rr : flowers) {
            for (NotePraiseUser user : tmpUsers) {
                if (StringUtils3.isEqual(user.getUid(), rr.getUid())
                        || StringUtils3.isEqual(user.getPuid(), rr.getPuid())) {

                    // Example: a user with uid "a" and an empty puid, matched by a record with uid
                    // "a" and puid "p", gets puid "p" and the record's count. A user that already
                    // has a puid keeps it.
                    if (StringUtils3.isEmpty(user.getPuid())) user.setPuid(rr.getPuid());
                    user.setUserFlowerData(rr.getCount());
                    break;
                }
            }
        }
    }

    public void updatePraiseCountText() {
        // The title is the count followed by the note_praise_count string.
        titleBar.titleView.setText(praiseCount + getString(R.string.note_praise_count));
    }

    @Override
    public void onLoadComplete() {
        // The base class's pageIndex replaces the count taken from the arguments before the title
        // is redrawn.
        praiseCount = pageIndex;
        updatePraiseCountText();

        List<PraiseUser> praises = new ArrayList<>();
        for (NotePraiseUser npu : items) {
            PraiseUser pu = new PraiseUser();
            pu.setUid(npu.getCreaterUserId());
            pu.setPuid(npu.getCreaterPuid());
            // A blank fid is skipped and PraiseUser's fid stays unset. Any other fid must parse as
            // a decimal int.
            if (!StringUtils3.isBlank(npu.getFid())) {
                pu.setFid(Integer.parseInt(npu.getFid()));
            }
            pu.setSchoolName(npu.getSchoolName());
            pu.setInsertTime(npu.getInsertTime());
            pu.setUname(npu.getCreateUserName());
            pu.setUphoto(npu.getUphoto());
            praises.add(pu);
        }
        // Posted as sticky, so a subscriber that registers later still receives the latest list
        // for this noteId.
        EventBus.getDefault().postSticky(new PraiseListEvent(praises, noteId, 2, pageIndex));

        // Queries flower and attention data for the rows just loaded.
        refreshFriendList();
    }

    @Override
    public void onPersonChecked(ContactPersonInfo data, boolean isChecked) {
        // isChecked is inverted before it is passed. REQUEST_VALIDATE is the code onActivityResult
        // checks.
        ValidateFriendActivity.startForResult(getActivity(), REQUEST_VALIDATE, data.getUid(), data.getPuid(), !isChecked);
    }

    private void openUserInfo(String uid, String puid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        // "" + uid stores the text "null" when uid is null, so each extra is always a string.
        intent.putExtra("uid", "" + uid);
        intent.putExtra("puid", "" + puid);
        activity.startActivity(intent);
    }

    public static SwipeListView getListView(NotePraiseFragment fragment) {
        return fragment.listView;
    }

    /**
     * getAdapter and getListAdapter return the same adapter field.
     */
    public static BaseAdapter getAdapter(NotePraiseFragment fragment) {
        return fragment.adapter;
    }

    public static BaseAdapter getListAdapter(NotePraiseFragment fragment) {
        return fragment.adapter;
    }

    public static void openUserInfoFor(NotePraiseFragment fragment, String uid, String puid) {
        fragment.openUserInfo(uid, puid);
    }

    public static void applyFlowerDataTo(NotePraiseFragment fragment, List flowers) {
        fragment.applyFlowerData(flowers);
    }
}
