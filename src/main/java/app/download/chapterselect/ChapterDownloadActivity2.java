/*
 * Lets the user pick chapters of one special to download. It reads the special id and download
 * type from the intent and binds the chapter list to the adapter. It then starts a loader whose
 * callback hands the chapters to initSelectedChapters. The adapter is in edit mode for any type
 * but 0, and the title shows how many chapters are selected.
 */
package app.download.chapterselect;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadspecial.ChapterDownloadAdapter;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;

import java.util.ArrayList;

import app.api.urls.ApiUrls;
import app.download.ui.ChapterListLoader;

/**
 * 选择要下载的专题章节：extras "specialId" 专题ID，"downloadType" 下载类型（0 只能选有下载地址且未下载的章节）。
 * 章节列表由ChapterListLoader加载，标题显示已选章节数；可重新下载已下载章节时先提示一次（isDelete）。
 */
public class ChapterDownloadActivity2 extends FragmentActivity {

    public Context context;
    public View loadingView;
    public TextView titleView;
    public ChapterDownloadAdapter adapter;
    public int downloadType;
    public String specialId;
    public boolean isDelete;
    public ArrayList<ChildrenBean> chapters = new ArrayList<>();
    public ArrayList<ChildrenBean> selectedChapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_download2);
        context = this;
        specialId = getIntent().getStringExtra("specialId");
        downloadType = getIntent().getIntExtra("downloadType", 0);
        titleView = (TextView) findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.pbWait);
        adapter = new ChapterDownloadAdapter(this, chapters);
        adapter.setEditMode(downloadType != 0);
        adapter.setListener(new ChapterSelectionListener(this));
        ((ListView) findViewById(R.id.lvChapters)).setAdapter(adapter);
        // The title is set before any chapter loads, so it shows zero until the selection changes.
        initSelectedTitle();
        ChapterListLoader loader = new ChapterListLoader(ApiUrls.specialChaptersUrl(specialId));
        loader.setCallback(new ChapterLoadCallback(this));
        loader.execute();
    }

    /** Shows the loaded chapters; a chapter is selected again only while it is still in the list. */
    public void initSelectedChapters(ArrayList<ChildrenBean> beans) {
        // The list is refilled in place because the adapter was built on this same list object; a
        // null answer leaves it empty.
        chapters.clear();
        if (beans != null) {
            chapters.addAll(beans);
        }
        // Selections whose chapter is no longer loaded are dropped; matching goes by
        // ChildrenBean.equals.
        selectedChapters.retainAll(chapters);
        // Outside type 0 downloaded chapters can be chosen again; the user is told once that
        // their files are replaced.
        if (downloadType != 0 && !isDelete) {
            for (ChildrenBean bean : chapters) {
                if (bean.isDownload()) {
                    new AlertDialog.Builder(this)
                            .setMessage("已下载的章节再次下载时会删除原文件")
                            .setPositiveButton("确定", new ChapterDialogClickListener(this))
                            .show();
                    // One notice is shown however many chapters are downloaded.
                    break;
                }
            }
        }
    }

    public void initSelectedTitle() {
        titleView.setText("已选择" + selectedChapters.size() + "个章节");
    }
}
