package com.elnoren.mobile.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.upload.entity.UploadFileInfo;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import app.upload.FileUploadBackAction;
import app.upload.HideViewAnimationListener;
import app.upload.ShowViewAnimationListener;
import app.upload.UploadCallbacks;
import app.upload.UploadListAdapter;
import app.upload.UploadLoadCallback;
import app.upload.UploadProgressHandler;
import app.upload.UploadRefreshCallback;
import app.upload.UploadSearchTask;

/**
 * The files uploaded to the cloud, a page at a time (more load when the list is scrolled to its
 * end). The add button shows the upload form, whose result refreshes the list; a row opens its
 * detail. Swiping right closes the screen.
 */
public class FileUploadActivity extends Activity implements View.OnClickListener,
        AbsListView.OnScrollListener, UploadCallbacks.UploadEventListener {

    public static final int REQUEST_UPLOAD_FORM = 1;
    public static final int PAGE_SIZE = 20;

    public ListView listView;
    public View loadingView;
    public View footerLoadingView;
    public View emptyView;
    public View contentView;
    public View animatedView;
    public UploadListAdapter adapter;
    public final List<UploadFileInfo> uploadList = new ArrayList<UploadFileInfo>();
    public final List<UploadFileInfo> refreshList = new ArrayList<UploadFileInfo>();
    public Handler resultHandler;
    public GestureDetector gestureDetector;
    public int currentPage;
    public int pageCount;
    public int totalCount;
    public boolean hasMore;
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_upload_activity);
        listView = (ListView) findViewById(R.id.lvUpload);
        loadingView = findViewById(R.id.pbUploadLoading);
        emptyView = findViewById(R.id.tvUploadEmpty);
        contentView = findViewById(R.id.llUploadContent);
        animatedView = findViewById(R.id.llUploadMenu);
        footerLoadingView = getLayoutInflater().inflate(R.layout.file_upload_footer, null);
        footerLoadingView.setVisibility(View.GONE);
        listView.addFooterView(footerLoadingView, null, false);
        adapter = new UploadListAdapter(this);
        adapter.setItems(uploadList);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        findViewById(R.id.btnUploadBack).setOnClickListener(this);
        findViewById(R.id.btnUploadAdd).setOnClickListener(this);
        findViewById(R.id.btnUploadForm).setOnClickListener(this);
        resultHandler = new UploadProgressHandler(this);
        gestureDetector = new GestureDetector(this, new FileUploadBackAction(this, this));
        loadPage(1, new UploadLoadCallback(this, false));
    }

    public static String getListUrl(int page) {
        return ApiUrls.CLOUD_URL + "upload/list?page=" + page + "&pageSize=" + PAGE_SIZE;
    }

    public void loadPage(int page, app.common.task.TaskCallback callback) {
        new UploadSearchTask(callback).execute(getListUrl(page));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnUploadBack) {
            finish();
        } else if (id == R.id.btnUploadAdd) {
            boolean show = animatedView.getVisibility() != View.VISIBLE;
            Animation animation = AnimationUtils.loadAnimation(this,
                    show ? android.R.anim.fade_in : android.R.anim.fade_out);
            animation.setAnimationListener(show ? new ShowViewAnimationListener(this)
                    : new HideViewAnimationListener(this));
            animatedView.startAnimation(animation);
        } else if (id == R.id.btnUploadForm) {
            animatedView.setVisibility(View.GONE);
            startActivityForResult(new Intent(this, FileUploadFormActivity.class), REQUEST_UPLOAD_FORM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPLOAD_FORM && resultCode == RESULT_OK && !loading) {
            hasMore = false;
            loadPage(1, new UploadRefreshCallback(this));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            hasMore = false;
            loadPage(currentPage + 1, new UploadLoadCallback(this, true));
        }
    }

    @Override
    public void onSelect(UploadFileInfo uploadFileInfo) {
        Intent intent = new Intent(this, FileUploadDetailActivity.class);
        intent.putExtra(FileUploadDetailActivity.EXTRA_UPLOAD_INFO, uploadFileInfo);
        startActivity(intent);
    }

    @Override
    public void onAdd(UploadFileInfo uploadFileInfo) {
        // a finished upload joins the list of uploaded files
        if (!uploadList.contains(uploadFileInfo)) {
            uploadList.add(0, uploadFileInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemove(UploadFileInfo uploadFileInfo) {
        if (uploadList.remove(uploadFileInfo)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(UploadCallbacks.ToggleListener listener) {
    }

    @Override
    public void onDetach(UploadCallbacks.ToggleListener listener) {
    }

    public static UploadListAdapter getAdapter(FileUploadActivity activity) {
        return activity.adapter;
    }

    public static View getAnimatedView(FileUploadActivity activity) {
        return activity.animatedView;
    }

    public static View getContentView(FileUploadActivity activity) {
        return activity.contentView;
    }

    public static View getEmptyView(FileUploadActivity activity) {
        return activity.emptyView;
    }

    public static View getFooterLoadingView(FileUploadActivity activity) {
        return activity.footerLoadingView;
    }

    public static ListView getListView(FileUploadActivity activity) {
        return activity.listView;
    }

    public static View getLoadingView(FileUploadActivity activity) {
        return activity.loadingView;
    }

    public static List<UploadFileInfo> getUploadList(FileUploadActivity activity) {
        return activity.uploadList;
    }

    public static List<UploadFileInfo> getRefreshList(FileUploadActivity activity) {
        return activity.refreshList;
    }

    public static Handler getResultHandler(FileUploadActivity activity) {
        return activity.resultHandler;
    }

    public static int getCurrentPage(FileUploadActivity activity) {
        return activity.currentPage;
    }

    public static void setCurrentPage(FileUploadActivity activity, int currentPage) {
        activity.currentPage = currentPage;
    }

    public static int getPageCount(FileUploadActivity activity) {
        return activity.pageCount;
    }

    public static void setPageCount(FileUploadActivity activity, int pageCount) {
        activity.pageCount = pageCount;
    }

    public static int getPageSize(FileUploadActivity activity) {
        return PAGE_SIZE;
    }

    public static int getTotalCount(FileUploadActivity activity) {
        return activity.totalCount;
    }

    public static void setTotalCount(FileUploadActivity activity, int totalCount) {
        activity.totalCount = totalCount;
    }

    public static void setHasMore(FileUploadActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    public static void setLoading(FileUploadActivity activity, boolean loading) {
        activity.loading = loading;
    }
}
