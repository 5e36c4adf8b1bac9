/*
 * Finds the fragment's resources whose text contains the keyword, ignoring case, and posts the
 * outcome through the fragment's handler. For each resource, the text is a name chosen by the type
 * of its contents plus extra creator or author info chosen by its getCataid value. The keyword is
 * compared with the fragment's current keyword before each resource and again at the end, so a
 * search overtaken by new typing posts a state refresh instead of stale results.
 */
package app.clearcache.ui;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.main.ui.MineSearchFragment;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Region;
import com.elnoren.mobile.resource.ResNote;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.ResVideo;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;

public class SearchRunnable implements Runnable {
    public final MineSearchFragment fragment;
    /**
     * The keyword this scan matches; it is compared with the fragment's current keyword to tell
     * when the search is out of date.
     */
    public final String keyword;

    public SearchRunnable(MineSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        List<Resource> results = new ArrayList<>();
        String name;
        String secondInfo;
        Object contents;
        for (Resource res : MineSearchFragment.getResources(fragment)) {
            // 检测搜索词是否改变
            if (!StringUtils3.isEqual(keyword, MineSearchFragment.getKeyword(fragment))) {
                // Stopping here posts SearchEmptyStateRunnable and leaves clearing the searching
                // flag to that runnable.
                MineSearchFragment.getHandler(fragment).post(new SearchEmptyStateRunnable(this));
                return;
            }
            contents = res.getContents();
            // 获取资源名称
            if (contents instanceof AppInfo) {
                name = ((AppInfo) contents).getName();
            } else if (contents instanceof RssChannelInfo) {
                name = ((RssChannelInfo) contents).getChannel();
            } else if (contents instanceof ResVideo) {
                name = ((ResVideo) contents).getTitle();
            } else if (contents instanceof ResWeb) {
                name = ((ResWeb) contents).getResTitle();
            } else if (contents instanceof FolderInfo) {
                name = ((FolderInfo) contents).getFolderName();
            } else if (contents instanceof Region) {
                name = ((Region) contents).getName();
            } else if (contents instanceof ResTopic) {
                name = ((ResTopic) contents).getTitle();
            } else if (contents instanceof ResNote) {
                name = ((ResNote) contents).getTitle();
            } else if (contents instanceof YunPan) {
                name = ((YunPan) contents).getName();
            } else {
                // Contents of any other type give no name but can still match through the second
                // info.
                name = "";
            }
            // 获取补充信息
            if (res.getCataid().equals("100000001")) {
                // 应用
                secondInfo = ((AppInfo) contents).getAuthor();
            } else if (res.getCataid().equals("100000011")) {
                // Each id branch casts contents to one type, so the contents must fit the id or
                // the cast throws ClassCastException.
                secondInfo = ((RssChannelInfo) contents).getVideoOwner();
            } else if (res.getCataid().equals("100000016")) {
                secondInfo = ((ResVideo) contents).getCreator();
            } else if (StringUtils3.isEqual(res.getCataid(), "100000018")) {
                // 区域
                secondInfo = ((Region) contents).getCreatorName();
            } else if (StringUtils3.isEqual(res.getCataid(), "100000020")) {
                // 专题
                secondInfo = ((ResTopic) contents).getCreaterName();
            } else if (StringUtils3.isEqual(res.getCataid(), "100000021")) {
                // 笔记
                secondInfo = ((ResNote) contents).getCreaterName();
            } else if (StringUtils3.isEqual(res.getCataid(), "100000019")) {
                // 云盘
                secondInfo = ((YunPan) contents).getAuthor();
            } else {
                // Ids not listed add no second info.
                secondInfo = "";
            }
            // For name "Physics" and second info "Team" the text is "Physics Team"; with an empty
            // name it becomes " Team", including the leading space.
            StringBuilder builder = new StringBuilder("");
            if (!StringUtils3.isEmpty(name)) {
                builder.append(name);
            }
            if (!StringUtils3.isEmpty(secondInfo)) {
                builder.append(" " + secondInfo);
            }
            String content = builder.toString();
            // Both sides are upper-cased, so "phy" matches "Physics Team". Empty text never
            // matches, while an empty keyword matches any non-empty text.
            if (!StringUtils3.isEmpty(content)
                    && content.toUpperCase().contains(keyword.toUpperCase())) {
                results.add(res);
            }
        }
        // The results path depends on the flag being cleared here, because SearchResultsRunnable
        // never changes it.
        MineSearchFragment.setSearching(fragment, false);
        // 检测搜索词是否改变
        if (!StringUtils3.isEqual(keyword, MineSearchFragment.getKeyword(fragment))) {
            MineSearchFragment.getHandler(fragment).post(new SearchNoResultRunnable(this));
            return;
        }
        MineSearchFragment.getHandler(fragment).post(new SearchResultsRunnable(this, results));
    }
}
