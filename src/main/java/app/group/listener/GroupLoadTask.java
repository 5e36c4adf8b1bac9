/*
 * Rebuilds the group tree for the current account from locally cached text and hands the result to
 * the main handler. It reads the cached group list and the cached dynamic counts for the account's
 * puid, then parses both as GroupRaw. It merges the circle and folder lists into one tree under a
 * new root. It then walks that tree breadth first, copying order and count values onto entries and
 * sorting every level by order. The root, or null when no usable cache exists, goes to
 * GroupLoadFinishRunnable.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.DyInfo;
import com.elnoren.mobile.group.FolderCounts;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupCounts;
import com.elnoren.mobile.group.GroupRaw;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import app.common.util.StringUtils3;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class GroupLoadTask implements Runnable {
    public final Context context;
    public final GroupManager manager;

    public GroupLoadTask(GroupManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // Both cache reads are keyed by the current account's puid, so a current account must
        // exist when this runs.
        String groupListRaw = GroupManager.readGroupListCache(this.manager, this.context, AccountManager
                .getInstance().getCurrentAccount().getPuid());
        String dyinfoRaw = GroupManager.readDyInfoCache(this.manager, this.context, AccountManager
                .getInstance().getCurrentAccount().getPuid());

        Group root = null;
        // An empty group list cache skips all parsing and leaves root null.
        if (!StringUtils3.isEmpty(groupListRaw)) {
            Result result = new Result();
            result.setRawData(groupListRaw);
            DataParser.parseObject(context, result, GroupRaw.class);
            if (result.getStatus() == 1) {
                GroupRaw groupResult = (GroupRaw) result.getData();

                DyInfo dy = null;

                if (!StringUtils3.isEmpty(dyinfoRaw)) {
                    Result resultCounts = new Result();
                    resultCounts.setRawData(dyinfoRaw);
                    DataParser.parseObject(context, resultCounts, GroupRaw.class);
                    // The counts cache is parsed with the same GroupRaw type, and only its dyinfo
                    // part is used. A failed parse leaves dy null.
                    if (resultCounts.getStatus() == 1)
                    {
                        dy = (((GroupRaw) resultCounts.getData()).getDyinfo());
                    }
                }

                // Counts from the separate cache take precedence. The dyinfo embedded in the group
                // list is used only when the separate one is missing or failed to parse.
                dy = dy == null ? groupResult.getDyinfo() : dy;

                List<FolderCounts> fcList = null;
                List<GroupCounts> gcList = null;

                if (dy != null) {
                    fcList = dy.getFolder();
                    gcList = dy.getCircle();
                }

                List<Group> data = null;

                if (groupResult.getStainfo() != null) {
                    List<Group> cList = groupResult.getStainfo().getCircleList();
                    List<Group> fList = groupResult.getStainfo().getFolderList();

                    // When both lists are null, data stays null, no root is built, and the finish
                    // step receives null.
                    if ((cList != null) || (fList != null)) {
                        data = new ArrayList();

                        if (cList != null) {
                            data.addAll(cList);
                        }

                        if (fList != null) {
                            // Folder list entries are flagged with isFolder 1 before merging. The
                            // walk below uses that flag to decide which entries are queued and
                            // which counts table applies.
                            for (Group f : fList) {
                                f.setIsFolder(1);
                            }

                            data.addAll(fList);
                        }
                    }

                }

                if (data != null) {
                    root = GroupManager.createRootGroup();

                    // The merged flat list, with circles first and then folders, is arranged under
                    // the root by buildGroupTree.
                    GroupManager.buildGroupTree(this.manager, root, data);
                }

                if (root != null) {
                    Queue<Group> queue = new ArrayDeque();
                    queue.add(root);

                    // walk the tree level by level, applying counts and sorting each level by order
                    while (queue.size() != 0) {
                        Group parent = queue.poll();

                        // A null child list is replaced with an empty one. This way the loop and
                        // the sort below never see null, and leaf folders end with an empty list.
                        if (parent.getList() == null) {
                            parent.setList(new ArrayList());
                        }

                        List l = parent.getList();

                        for (Iterator entryIterator = l.iterator(); entryIterator.hasNext(); ) {
                            Group entry = (Group)entryIterator.next();

                            if (entry.getIsFolder() == 1) {
                                if (fcList != null) {
                                    Iterator<FolderCounts> fcIterator = fcList.iterator();
                                    while (fcIterator.hasNext()) {
                                        FolderCounts fc = fcIterator.next();
                                        if (StringUtils3.isEqual(entry.getId(), fc.getId()))
                                        {
                                            entry.setOrder(fc.getOrd());

                                            // A matched count is removed from its list, so each
                                            // count is applied to at most one entry and later
                                            // searches scan fewer items.
                                            fcIterator.remove();
                                            break;
                                        }
                                    }
                                }
                                // A folder is queued even without a matching count, so its own
                                // children are still visited and sorted. Plain groups are never
                                // queued.
                                queue.add(entry);
                            }
                            else if (gcList != null) {
                                // A plain group takes its order, member count and topic count from
                                // the matching GroupCounts. Without a match it keeps the values it
                                // already had.
                                Iterator gcIterator = gcList.iterator();
                                while (gcIterator.hasNext()) {
                                    GroupCounts gc = (GroupCounts)gcIterator.next();

                                    if (StringUtils3.isEqual(entry.getId(), gc.getId()))
                                    {
                                        entry.setOrder(gc.getOrd());
                                        entry.setMem_count(gc.getMc());
                                        entry.setTopic_Count(gc.getTc());

                                        gcIterator.remove();
                                        break;
                                    }
                                }
                            }
                        }

                        // The level is copied to an array, sorted, and set back on the parent as a
                        // new list. Arrays.sort on objects is stable, so equal orders keep their
                        // merged order. Example: orders 3, 1, 3 for A, B, C sort to B, A, C.
                        List list = new ArrayList();
                        list.addAll(parent.getList());
                        Group[] groups = (Group[])list.toArray(new Group[list.size()]);
                        list.clear();

                        Arrays.sort(groups, new GroupOrderComparator(this));

                        Collections.addAll(list, groups);
                        parent.setList(list);
                    }
                }
            }
        }

        // Posted on every path. Root is null when the cache was empty, failed to parse, or held no
        // lists.
        GroupManager.getMainHandler().post(new GroupLoadFinishRunnable(this, root));
    }
}
