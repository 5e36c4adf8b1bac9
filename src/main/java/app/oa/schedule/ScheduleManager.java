package app.oa.schedule;

import android.content.Context;
import android.util.Log;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.attachment.media.ListUtils;
import app.schedule.ScheduleInfoFactory;

public class ScheduleManager {

    public Context context;
    /**
     * Shared instance; the context from the first getInstance call is kept, and later callers'
     * contexts are ignored.
     */
    public static ScheduleManager instance;

    public ScheduleManager(Context context) {
        this.context = context;
    }

    public static ScheduleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ScheduleManager.class) {
                if (instance == null) {
                    instance = new ScheduleManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获得此时的待办数据
     *
     * @param orderPosition 排序方式：0 默认，1 时间，2 标签，3 优先级
     * @return 待办列表，已完成的待办前插入一个分隔项
     */
    public List<ScheduleInfo> getSchedules(int orderPosition) {
        List<ScheduleInfo> list = new ArrayList<>();
        List<ScheduleInfo> listNormal = null;
        List<ScheduleInfo> listDone = null;
        if (orderPosition == 0) {
            Log.i("scheduleOA","按默认序");
            //默认
            listNormal = ScheduleDbHelper.getInstance(context).queryByDefaultOrder(0, AccountManager.getInstance().getCurrentAccount().getUid());
            listDone = ScheduleDbHelper.getInstance(context).queryByDefaultOrder(1, AccountManager.getInstance().getCurrentAccount().getUid());

        } else if (orderPosition == 1) {
            Log.i("scheduleOA","按时间排序");
            //时间
            listNormal = ScheduleDbHelper.getInstance(context).queryByTime(0, AccountManager.getInstance().getCurrentAccount().getUid());
            listDone = ScheduleDbHelper.getInstance(context).queryByTime(1, AccountManager.getInstance().getCurrentAccount().getUid());
            // Both lists are re-sorted in place, so nonzero happen times come first in ascending
            // order and zero times come last.
            listNormal = ScheduleSorter.sortByHappenTime(listNormal);
            listDone = ScheduleSorter.sortByHappenTime(listDone);
        } else if (orderPosition == 2) {
            // On this branch listNormal and listDone stay null, so the checks below add nothing to
            // the label-ordered list.
            Log.i("scheduleOA","按标签排序");
            //标签
            list = ScheduleDbHelper.getInstance(context).queryByLabel(AccountManager.getInstance().getCurrentAccount().getUid());
        } else if (orderPosition == 3) {
            //优先级
            Log.i("scheduleOA","按优先级排序");
            listNormal = ScheduleDbHelper.getInstance(context).queryByPriority(0, AccountManager.getInstance().getCurrentAccount().getUid());
            listDone = ScheduleDbHelper.getInstance(context).queryByPriority(1, AccountManager.getInstance().getCurrentAccount().getUid());
        }

        // An orderPosition outside 0 to 3 arrives here with both lists null and returns an empty
        // list. For example, 3 items in listNormal and 2 in listDone give 6 entries, with the
        // separator at index 3.
        if (!ListUtils.isEmpty(listNormal))
            list.addAll(listNormal);
        if (!ListUtils.isEmpty(listDone)) {
            list.add(ScheduleInfoFactory.createDoneSchedule(context));
            list.addAll(listDone);
        }

        return list;
    }
}
