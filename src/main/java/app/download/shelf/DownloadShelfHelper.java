/*
 * Decides whether downloads still need copying to the book shelf and starts that copy on a new
 * thread. needsMoveToShelf reads the MOVED_TO_SHELF_KEY preference, which MoveDownloadsToShelfTask
 * writes when it finishes. mergeDuplicateTasks folds category-1 tasks that share an enclosure into
 * the first of them, in place.
 */
package app.download.shelf;

import android.content.Context;

import app.attachment.media.PreferenceUtils;
import app.common.util.StringUtils3;

import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadShelfHelper {

    public static final String MOVED_TO_SHELF_KEY = "moveDownloadToBookShelf";

    public static  DownloadShelfHelper create(){
        DownloadShelfHelper helper = new DownloadShelfHelper();
        return helper;
    }

    /**
     *   是否需要将下载数据移动到书架，通过保存的版本号标志判断是否已经移动过数据。
     */
    public boolean needsMoveToShelf(Context context) {
        // The default "" makes a never-written key mean the move is still needed; any stored value
        // means it was done.
        return StringUtils3.isEmpty(PreferenceUtils.getString(context, MOVED_TO_SHELF_KEY, ""));
    }


    /***
     *  将 下载 --> 移动至书架
     */
    public void moveDownloadsAsync(Context context){
        // Returns at once with no callback, so callers cannot tell when the move ends.
        new Thread(new MoveDownloadsToShelfTask(this, context)).start();
    }

    /**
     * Edits the given list in place and returns that same list.
     */
    public static List<DownloadTask> mergeDuplicateTasksFor(DownloadShelfHelper owner, List<DownloadTask> list) {
        // 去除章节网页下载的时候重复的数据
        owner.mergeDuplicateTasks(list);

        return list;
    }

    /*
     *  去除重复章节内容
     */
    private List<DownloadTask> mergeDuplicateTasks(List<DownloadTask> list) {
        List<DownloadTask> uniqueList = new ArrayList<>();

        int i = 0, j;

        // Tasks of other categories stay in the list untouched. For example, three category-1
        // tasks with one enclosure, all finished with finished sizes 10, 5 and 3, leave only the
        // first, with sum 3, count 3 and 8 added to its total size.
        while (i < list.size()) {
            DownloadTask next = list.get(i);
            // 只合并 cateId 为 1 的任务
            if (next.getCateId() != 1) {
                i++;
                continue;
            }

            // 查找是否已有相同附件的任务
            boolean found = false;
            for (DownloadTask item : uniqueList) {
                if (item.getEnclosure().equals(next.getEnclosure())) {
                    found = true;
                    break;
                }
            }

            // 如果找到重复，优先保留搜索到的记录
            if (found) {
                for (DownloadTask item : uniqueList) {
                    if (next.getEnclosure().equals(item.getEnclosure())) {
                        item.setSum(item.getSum() + 1);
                        if (next.getDownloadState() == DownloadState.FINISHED) {
                            item.setCount(item.getCount() + 1);
                        }

                        // 这里加的是有效文件大小
                        item.setTotalSize(item.getTotalSize() + next.getFinishedSize());

                        // 移除本身
                        list.remove(next);
                        // Removing shifts the next task into slot i, so stepping back lets the i++
                        // below land on it.
                        i--;
                        break;
                    }
                }
            } else {
                // 否则保留当前
                next.setSum(1);

                if(next.getDownloadState()==DownloadState.FINISHED){
                    next.setCount(1);
                }
                uniqueList.add(next);
            }

            i++;
        }

        return list;
    }
}
