/*
 * Fetches flower counts for user ids. The setters store a deduplicated id list and choose between
 * the uids and puids parameter. loadFlowers splits the list into batches of at most 500 and runs
 * one FlowerFetchTask per batch on a shared executor. The batches of one call share a
 * FlowerBatchState, so FlowerPageCallback calls the caller once, after the last counted batch.
 * applyFlowerData then writes the results onto contacts.
 */
package app.contacts;

import android.content.Context;

import app.api.urls.ApiUrls;
import app.common.task.FlowerFetchTask;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.ExecutorFactory;

import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ContactFlowerLoader {

  /**
   * Static, so all loader instances queue their tasks on this one executor.
   */
  public static Executor executor =
      ExecutorFactory.createTimedExecutor(3, 5, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

  public Context context;
  public List<String> uids;
  /**
   * 0 sends ids as uids and 1 as puids; any other value sends empty parameters.
   */
  public int mode = 0;

  public ContactFlowerLoader(Context context) {
    this.context = context;
  }

  public void loadFlowers(TaskCallback taskCallback) {
    // With no ids the method returns at once and the callback is never called.
    if (uids == null || uids.isEmpty()) {
      return;
    }
    FlowerBatchState state = new FlowerBatchState();
    int uidSum = uids.size();
    int limit = 500;
    // For example, 1234 ids give pages 2 and lastCount 234, so the batches are 0 to 500, 500 to
    // 1000 and 1000 to 1234. Exactly 1000 ids give two full batches and no tail.
    if (uidSum > limit) {
      //数量多的时候分批处理
      int pages = uidSum / limit;
      int lastCount = uidSum % limit;
      for (int i = 0; i < pages; i++) {
        fetchBatch(taskCallback, this.uids.subList(i * limit, (i + 1) * limit), state);
      }
      if (lastCount > 0) {
        fetchBatch(taskCallback, this.uids.subList(pages * limit, (pages * limit + lastCount)), state);
      }
    } else {
      fetchBatch(taskCallback, this.uids, state);
    }
  }

  /**
   * mode is set after setUids because setUids resets it to 0.
   */
  public void setPuids(List<String> puids) {
    setUids(puids);
    mode = 1;
  }

  /**
   * Skips empty uids and duplicates. A null list keeps the old ids but still resets mode to 0.
   */
  public void setContacts(List<ContactPersonInfo> contacts) {
    mode = 0;
    if (contacts == null)
      return;
    Set<String> uidSet = new HashSet<>();
    for (ContactPersonInfo person : contacts) {
      if (!StringUtils3.isEmpty(person.getUid()))
        uidSet.add(person.getUid());
    }
    this.uids = new ArrayList<>(uidSet);
  }

  /**
   * Keeps every distinct value, null included, in HashSet order rather than input order.
   */
  public void setUids(List<String> uids) {
    mode = 0;
    if (uids != null) {
      Set<String> uidSet = new HashSet<>();
      for (String uid : uids) {
        uidSet.add(uid);
      }
      this.uids = new ArrayList<>(uidSet);
    } else {
      this.uids = uids;
    }
  }

  /**
   * Requested is counted only when the batch's task starts, so a skipped batch does not hold back
   * the final callback.
   */
  private void fetchBatch(TaskCallback taskCallback, List<String> targetIds, FlowerBatchState state) {
    ArrayList params = new ArrayList<>();
    StringBuffer idBuf = new StringBuffer();
    String idStr = null;
    // Joins the ids with commas and trims the last comma, so [a, b] gives "a,b". An empty batch
    // yields an empty string and returns below.
    if (targetIds != null) {
      for (String id : targetIds) {
        idBuf.append(id).append(",");
      }
      idStr = idBuf.toString();
      if (idStr.length() >= 1) {
        idStr = idStr.substring(0, idStr.length() - 1);
      }
    }
    if (StringUtils3.isEmpty(idStr))
      return;
    switch (mode) {
      case 0:
        params = ApiUrls.toNameValuePairs(new String[]{"uids"}, (Object[]) (new String[]{idStr}));
        break;
      case 1:
        params = ApiUrls.toNameValuePairs(new String[]{"puids"}, (Object[]) (new String[]{idStr}));
        break;
    }
    // An offline batch shows a toast and is never counted, so if every batch is skipped this way
    // the callback never fires.
    if (!NetworkUtils2.isConnected(context)) {
      ToastUtils2.show(context, "亲，请检查你的网络连接…");
      return;
    }
    String url = ApiUrls.userTongUrl(AccountManager.getInstance().getCurrentAccount().getUid());
    FlowerBatchState.nextRequested(state);
    new FlowerFetchTask<>(context, url, params, FriendFlowerData.class, new FlowerPageCallback(this, taskCallback, state))
        .executeOnExecutor(executor);
  }

  /**
   * persons must be non-null because it is copied first. Returns the persons that have no flower
   * data yet.
   */
  public List<ContactPersonInfo> filterUnflowered(List<ContactPersonInfo> persons) {
    List<ContactPersonInfo> filtered = new ArrayList<>();
    List<ContactPersonInfo> unfiltered = new ArrayList<>(persons);
    for (ContactPersonInfo person : unfiltered) {
      if (person.getUserFlowerData() == null) {
        filtered.add(person);
      }
    }
    return filtered;
  }

  /**
   * Each result updates only the first person matching on uid or puid, filling a blank uid or puid
   * from the result. A later result matching the same person overwrites its count.
   */
  public void applyFlowerData(List<ContactPersonInfo> persons, List<FriendFlowerData> dataList) {
    List<ContactPersonInfo> unfiltered = new ArrayList<>(persons);
    for (FriendFlowerData data : dataList) {
      for (ContactPersonInfo person : unfiltered) {
        if (StringUtils3.isEqual(person.getUid(), data.getUid()) ||
            StringUtils3.isEqual(person.getPuid(), data.getPuid())) {
          if (StringUtils3.isBlank(person.getPuid())) {
            person.setPuid(data.getPuid());
          }
          if (StringUtils3.isBlank(person.getUid())) {
            person.setUid(data.getUid());
          }
          person.setUserFlowerData(data.getCount());
          break;
        }
      }
    }
  }

  /**
   * requested counts started batch tasks, completed counts finished ones, and flowers gathers
   * their lists. The next methods return the value from before the increment.
   */
  static class FlowerBatchState {
    public int requested = 0;
    public int completed = 0;
    public List<FriendFlowerData> flowers = new ArrayList<>();

    public static int getRequested(FlowerBatchState obj) {
      return obj.requested;
    }

    public static int nextRequested(FlowerBatchState obj) {
      return obj.requested ++;
    }

    public static int getCompleted(FlowerBatchState obj) {
      return obj.completed;
    }

    public static int nextCompleted(FlowerBatchState obj) {
      return obj.completed ++;
    }

    public static List getFlowers(FlowerBatchState obj) {
      return obj.flowers;
    }
  }

}
