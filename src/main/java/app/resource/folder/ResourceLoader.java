/*
 * Background loader that reads the current account's resources from ResourceDatabase. In normal
 * mode it returns one folder's list, or the full list when folderId is -2, with pinned items
 * first. In browse mode it builds a tree under a synthetic root, keeping only supported types and
 * allowed file suffixes. It then prunes folders that hold no matching file and returns the root's
 * children. Inputs come from the Bundle keys folderId, cleanMode, supports and supportsExpName.
 */
package app.resource.folder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResourceUtils;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class ResourceLoader extends AsyncTaskLoader<List<Resource>> {
    public Context mContext;
    public Bundle args;

    public ResourceLoader(Context context, Bundle args) {
        super(context);
        // Keeps the application context instead of the passed one, so the background load does not
        // hold on to an Activity.
        mContext = context.getApplicationContext();
        this.args = args;
    }

    @Override
    public void onStartLoading() {
        // Every start forces a new load. No earlier result is cached and delivered instead.
        forceLoad();
    }

    @Override
    public List<Resource> loadInBackground() {
        long cfid = args.getLong("folderId");
        boolean isBrowse = args.getBoolean("cleanMode");
        ArrayList<String> supporsExpName = args.getStringArrayList("supportsExpName");
        ArrayList<String> supports = args.getStringArrayList("supports");
        if (!isBrowse) {//普通目录
            List<Resource> resourceList;
            // folderId -2 loads every resource of the account instead of one folder's contents.
            if (cfid == -2) {//主目录
                resourceList = ResourceDatabase.getInstance(mContext).getAllResources(AccountManager.getInstance().getCurrentAccount().getUid());
            } else {
                resourceList = ResourceDatabase.getInstance(mContext).getFolderResources(AccountManager.getInstance().getCurrentAccount().getUid(), cfid);
            }
            List<Resource> topItems = new ArrayList<>();
            // Items with topsign 1 are moved to the front, and both groups keep their relative
            // order. For example, [A, B*, C, D*] becomes [B*, D*, A, C].
            for (Iterator<Resource> iterator = resourceList.iterator(); iterator.hasNext(); ) {
                Resource res = iterator.next();
                if (res.getTopsign() == 1) {
                    topItems.add(res);
                    iterator.remove();
                }
            }
            resourceList.addAll(0, topItems);
            topItems.clear();
            return resourceList;
        } else {//浏览模式
            List<Resource> allFolderList = ResourceDatabase.getInstance(mContext).getAllResources(AccountManager.getInstance().getCurrentAccount().getUid());
            List<Resource> topItems = new ArrayList<>();
            for (Iterator<Resource> iterator = allFolderList.iterator(); iterator.hasNext(); ) {
                Resource res = iterator.next();
                if (res.getTopsign() == 1) {
                    topItems.add(res);
                    iterator.remove();
                }
            }
            allFolderList.addAll(0, topItems);
            topItems.clear();
            // The tree is built from the pinned-first list, so children keep that same order under
            // each folder.
            Resource rootFolder = ResourceUtils.createRootFolderResource();
            buildSubResources(rootFolder, allFolderList, supports, supporsExpName);
            //去掉没有指定文件的目录
            pruneUnmatched(rootFolder, supporsExpName);
            // Only the root's children are returned. After pruning this list is empty when no file
            // matched anywhere.
            return rootFolder.getSubResource();
        }
    }

    /**
     * 从所有数据中取出属于父文件夹的资源挂到父文件夹下，并递归处理子文件夹
     *
     * @param parent          父文件夹
     * @param items           所有数据
     * @param dataContent     支持的资源类型
     * @param taskExpNameList 支持的文件扩展名
     */
    private void buildSubResources(Resource parent, List<Resource> items, List<String> dataContent, List<String> taskExpNameList) {
        // Children are found by comparing each item's cfid with the parent's folder cfid.
        long cfid = ResourceUtils.getFolderInfo(parent).getCfid();
        List<Resource> subItems = new ArrayList<>();
        for (Iterator<Resource> iterator = items.iterator(); iterator.hasNext(); ) {
            Resource res = iterator.next();
            // Every item in this folder is removed from items, whether or not it is kept. This
            // shrinks the list later recursion has to scan, and each item can be attached at most
            // once.
            if (res.getCfid() == cfid) {
                boolean add = ResourceUtils.matchesAnyString(res.getCataid(), dataContent);
                // cataid 100000019 items must also pass the suffix check. For example, an item
                // whose type is supported but whose suffix is not in the list is dropped.
                if (StringUtils3.isEqual(res.getCataid(), "100000019")) {
                    //判断子资源是否有符合指定文件
                    if (add) {
                        add = ResourceUtils.isYunPanSuffixAllowed(res, taskExpNameList);
                    }
                }
                if (add) {//添加在目标集合中才加入一级列表
                    res.setParent(parent);
                    subItems.add(res);
                }
                iterator.remove();
            }
        }
        // Recursion happens only after the loop ends. The recursive calls also remove items, which
        // would break the outer iterator if they ran inside the loop.
        parent.setSubResource(subItems);
        // Only kept children with cataid 100000017 are descended into. A folder filtered out above
        // never has its contents placed.
        for (Resource sub : subItems) {
            if (StringUtils3.isEqual(sub.getCataid(), "100000017")) {
                buildSubResources(sub, items, dataContent, taskExpNameList);
            }
        }
    }

    /********
     * 浏览模式,判断目录及其子目录中是否有符合的文件
     *******/
    private boolean hasMatchingResource(Resource rootRes, List<String> taskExpNameList) {
        // Breadth-first search over the subtree. Folders are queued and every other item is tested
        // for an allowed suffix. The search stops at the first match, and it returns false when
        // the subtree has no files.
        Queue<Resource> subQueue = new ArrayDeque<>();
        subQueue.add(rootRes);
        boolean result = false;
        while (subQueue.size() != 0) {
            Resource parent = subQueue.poll();
            List<Resource> subResource;
            if (parent.getSubResource() != null && !parent.getSubResource().isEmpty()) {
                subResource = parent.getSubResource();
                for (Resource res : subResource) {
                    if (StringUtils3.isEqual(res.getCataid(), "100000017")) {
                        subQueue.add(res);
                    } else {
                        result = ResourceUtils.isYunPanSuffixAllowed(res, taskExpNameList);
                        if (result) {
                            break;
                        }
                    }
                }
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Breadth-first walk from the root that keeps folders whose subtree has a matching file and
     * removes the others from their parent's list. For example, with root holding F1 (one allowed
     * file) and F2 (only an empty F3), F1 stays, F2 is removed, and F3 is never visited. Each
     * folder taken from the queue rescans its whole subtree.
     */
    private void pruneUnmatched(Resource rootRes, List<String> taskExpNameList) {
        Queue<Resource> subQueue = new ArrayDeque<>();
        subQueue.add(rootRes);
        while (subQueue.size() != 0) {
            Resource parent = subQueue.poll();
            List<Resource> subResource;
            if (hasMatchingResource(parent, taskExpNameList)) {
                subResource = parent.getSubResource();
            } else {
                /*********
                 * 如果是顶层目录,说明没有符合的文件,目录列表直接置空
                 *****/
                if (parent.getParent() == null) {
                    // A root with no match anywhere gets an empty child list, and the walk ends
                    // with nothing queued.
                    subResource = new ArrayList<>();
                    parent.setSubResource(subResource);
                } else {
                    /*********
                     * 如果子项不包括指定的文件,则从父目录中移除当前目录
                     *****/
                    List<Resource> parentSubList = parent.getParent().getSubResource();
                    // The folder to remove is found by matching cataid and key, and only the first
                    // match is removed.
                    for (Iterator<Resource> iterator = parentSubList.iterator(); iterator.hasNext(); ) {
                        Resource res = iterator.next();
                        /***
                         * 按 cataid 和 key 找到当前目录并移除
                         */
                        if (StringUtils3.isEqual(res.getCataid(), parent.getCataid()) &&
                                StringUtils3.isEqual(res.getKey(), parent.getKey())) {
                            iterator.remove();
                            break;
                        }
                    }
                    // A removed folder's children are not queued, because they have already left
                    // the tree.
                    continue;
                }
            }
            // Only folder children are queued. Files stay where buildSubResources put them.
            if (subResource != null) {
                for (Resource res : subResource) {
                    if (StringUtils3.isEqual(res.getCataid(), "100000017")) {
                        subQueue.add(res);
                    }
                }
            }
        }
    }
}
