/*
 * Propagates a folder's share type to every folder below it in a FolderCache, rewriting each
 * folder resource's stored JSON text and saving it to ResourceDatabase. syncShareType compares the
 * database copy with the given resource and calls applyShareType only when the two differ;
 * applyShareType walks the tree breadth-first.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Folder;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.ArrayDeque;
import java.util.Queue;

import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

public class FolderShareManager {

    public Context context;

    public FolderShareManager(Context context) {
        // Keeps the application context, which lives as long as the process, rather than the
        // context passed in.
        this.context = context.getApplicationContext();
    }

    public void syncShareType(Account account, FolderCache folderCache, long guid, Resource destResource) {
        // Resources with any other cataid are ignored.
        if (!StringUtils3.isEqual(destResource.getCataid(), "100000017")) {
            return;
        }
        // The account's database copy is looked up under the same cataid with the guid as its
        // string key, and its share type becomes the source value.
        Resource srcResource = ResourceDatabase.getInstance(context).getResource(account.getUid(), "100000017", guid + "");
        FolderInfo srcFolderInfo = ResourceUtils2.parseFolderInfo(srcResource);
        FolderInfo destFolderInfo = ResourceUtils2.parseFolderInfo(destResource);
        int srcShareType = srcFolderInfo.getShareType();
        int destShareType = destFolderInfo.getShareType();
        // 如果当前文件的shareType没有发生变化, 直接返回
        if (srcShareType == destShareType) {
            return;
        }
        // 如果发生变化, 则更新该资源下所有的文件的shareType
        destFolderInfo.setShareType(srcShareType);
        // applyShareType reads the new value from destFolderInfo and finds the start folder by its
        // cfid.
        applyShareType(folderCache, destFolderInfo);
    }

    public void applyShareType(FolderCache folderCache, FolderInfo folderInfo) {
        int shareType = folderInfo.getShareType();

        Folder curFolder = folderCache.findFolderById(folderInfo.getCfid());

        // If the cfid is not in the cache, nothing is rewritten.
        if (curFolder != null) {
            Queue<Folder> queue = new ArrayDeque<Folder>();
            queue.add(curFolder);
            while (queue.size() != 0) {
                Folder current = queue.poll();
                rewriteShareType(current, shareType);
                if (current.getSubList() != null && !current.getSubList().isEmpty()) {
                    for (Folder folder : current.getSubList()) {
                        // Null entries in a sub-list are skipped.
                        if (folder != null) {
                            queue.add(folder);
                        }
                    }
                }
            }
        }
    }

    private void rewriteShareType(Folder current, int shareType) {
        String content = current.getResource().getContent();

        // Replace the old shareType value inside the stored JSON content
        String search = "\"shareType\":" + current.getFolderInfo().getShareType();
        String replace = "\"shareType\":" + shareType;

        StringBuilder builder = new StringBuilder(content);
        // Only the first exact occurrence is replaced; e.g. old 0 and new 2 turn "shareType":0
        // into "shareType":2. Text with a space after the colon does not match, and the content is
        // then saved unchanged.
        int index = content.indexOf(search);
        if (index >= 0) {
            builder.replace(index, index + search.length(), replace);
        }

        current.getResource().setContent(builder.toString());

        // The resource is written back even when no text changed.
        ResourceDatabase.getInstance(context).updateResource(current.getResource());
    }
}
