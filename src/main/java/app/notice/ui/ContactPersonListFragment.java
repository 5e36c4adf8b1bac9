/*
 * Shows the readers of a notice as a searchable contact list and then adds each contact's flower
 * count. The list comes from the notice-readers URL built from the sid and noticeId arguments.
 * After every list load, onLoadComplete collects the contacts that have no flower count yet and
 * hands them to ContactFlowerLoader. ContactFlowerCallback then calls back through the static
 * applyFlowers and peekAdapter helpers to write the counts and redraw the list. Item taps reach
 * openPersonInfo through ContactItemClickListener. reloadData depends on dataLoader, which only
 * onActivityCreated creates.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.contacts.ContactFlowerLoader;
import app.datalist.DataListFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactPersonListFragment extends DataListFragment<ContactPersonInfo> {
   public String sid;

   public int noticeId;

   /** 联系人鲜花数量查询器 */
   public ContactFlowerLoader dataLoader;

   /**
    * 把鲜花数写入对应的联系人
    * @param auth 鲜花数据
    */
   private void applyFlowerData(List<FriendFlowerData> auth) {
      // Iterates a copy of items, but the copy holds the same contact objects, so setting a count
      // here changes the entries the adapter shows.
      List<ContactPersonInfo> list = new ArrayList<>(items);
      for (FriendFlowerData notice: auth) {
         for (ContactPersonInfo conp : list) {
            // Each flower record fills the first contact whose uid or puid equals its own, and the
            // break stops the search there. A contact matched by several records keeps the count
            // of the last one.
            if (StringUtils3.isEqual(conp.getUid(), notice.getUid())
                  || StringUtils3.isEqual(conp.getPuid(), notice.getPuid())) {
               conp.setUserFlowerData(notice.getCount());
               break;
            }
         }
      }
   }

   private void openLoginInfo(ContactPersonInfo contactPersonInfo) {
      Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
      intent.putExtra("puid", contactPersonInfo.getPuid());
      intent.putExtra("uid", contactPersonInfo.getUid());
      startActivity(intent);
   }

   /**
    * 列表加载完成后获取联系人鲜花数
    */
   @Override
   public void onLoadComplete() {
      super.onLoadComplete();
      // The base class finishes its own completion handling first; only then is the flower query
      // started for the loaded contacts.
      this.reloadData();
   }

   public void reloadData() {
      // Only contacts without a flower count are sent. For example, with 30 contacts of which 20
      // already have counts, just the other 10 go to the loader.
      List<ContactPersonInfo> contacts = filterUnflowered();
      dataLoader.setContacts(contacts);
      dataLoader.loadFlowers(new ContactFlowerCallback(this));
   }

   /** 还没有鲜花数的联系人 */
   private List<ContactPersonInfo> filterUnflowered() {
      List<ContactPersonInfo> result = new ArrayList<>();
      List<ContactPersonInfo> list = new ArrayList<>(items);
      for (ContactPersonInfo person : list) {
         // A null flower value marks a contact as unqueried, so contacts the query returned
         // nothing for are sent again after the next load.
         if (person.getUserFlowerData() == null) {
            result.add(person);
         }
      }
      return result;
   }

   @Override
   public String buildUrl(String url, int direction) {
      return ApiUrls.getNoticeReadersUrl(getContext(), noticeId, sid, keyword,
            url, direction);
   }

   @Override
   public void onActivityCreated(Bundle savedState) {
      // The arguments and dataLoader are set before super.onActivityCreated, so they already exist
      // if the base class starts a load there.
      Bundle bundle = getArguments();
      dataLoader = new ContactFlowerLoader(getActivity());
      sid = bundle.getString("sid");
      noticeId = bundle.getInt("noticeId");
      titleBar.titleView.setText(R.string.notice_outside_readers);

      super.onActivityCreated(savedState);
      // The search bar is added only after the base setup has run, and its clicks go to
      // OtherReadersClickListener.
      addSearchBar();
      searchBarView.setOnClickListener(new OtherReadersClickListener(this));

      // 设置联系人列表项目的点击事件
      listView.setOnItemClickListener(new ContactItemClickListener(this));
   }

   @Override
   public BaseAdapter createAdapter() {
      // The adapter is given the items list itself, so changes to items show after
      // notifyDataSetChanged.
      return new ReadTimeFriendAdapter(getContext(), items);
   }

   @Override
   public Class<ContactPersonInfo> getItemClass() {
      return ContactPersonInfo.class;
   }

   /**
    * These static bridges let the listener and callback classes reach the fragment's private
    * methods and its adapter field.
    */
   public static void openPersonInfo(ContactPersonListFragment fragment, ContactPersonInfo info) {
      fragment.openLoginInfo(info);
   }

   /**
    * Takes a raw List from the callback, and its elements must be FriendFlowerData for the loop in
    * applyFlowerData to work.
    */
   public static void applyFlowers(ContactPersonListFragment fragment, List auth) {
      fragment.applyFlowerData(auth);
   }

   public static BaseAdapter peekAdapter(ContactPersonListFragment fragment) {
      return fragment.adapter;
   }
}
