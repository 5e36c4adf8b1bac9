/*
 * Shows the book uploads known to UploadManager in a swipe list and lets the user restart, resume
 * or delete them. onCreate must run before onCreateView: it attaches the presenter and loads
 * uploadFiles, which onCreateView hands to UploadAdapter; onDestroy detaches the presenter. The
 * adapter ties each row's UploadView to UploadViewCache by upid and gives it a DeleteListener. The
 * fragment is the ListCallback set on every row.
 */
package cloud.zallario.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import cloud.zallario.list.UploadListCallbacks.ItemActions;
import cloud.zallario.list.UploadListCallbacks.ListCallback;
import app.cover.cache.UploadViewCache;
import app.cover.base.BaseFragment2;
import app.cover.dao.ShelfDao;
import app.ui2.BaseListAdapter;
import app.common.config.UploadConfig;
import app.common.cloud.manager.UploadManager;
import com.elnoren.upload.entity.UploadFileInfo;
import com.fanzhou.cloud.view.UploadView;
import com.fanzhou.widget.SwipeListView;
import com.google.inject.Inject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class UploadListFragment extends BaseFragment2 implements OnClickListener, OnItemClickListener, ListCallback {

	@Inject
	public ShelfDao shelfDao;
	public Button backButton;
	public TextView titleView;
	public SwipeListView listView;
	public UploadAdapter adapter;

	public UploadListPresenter presenter;
	public UploadManager uploadManager;
	public List<UploadFileInfo> uploadFiles;

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The back button finishes the hosting activity.
		if (v.equals(backButton)) {
			getActivity().finish();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new UploadListPresenter();
		presenter.attach(getActivity());
		UploadListFragment that = UploadListFragment.this;
		that.uploadManager = UploadManager.getInstance(getActivity());
		// Only book-type uploads are loaded. This is the list the adapter shows and DeleteListener
		// removes from.
		that.uploadFiles = that.uploadManager.queryUploadFiles(UploadFileInfo.bookType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(layoutId("cloud_swipelist"), null);
		initViews(contentView);
		adapter = new UploadAdapter(getActivity(), uploadFiles);
		// This listener becomes every row's event adapter in bindView, so row events arrive at the
		// ListCallback methods below.
		adapter.setListener(this);
		listView.setMode(SwipeListView.MODE_DEFAULT);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return contentView;
	}

	@Override
	public void onDestroy() {
		presenter.detach();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// The cast holds because getView inflates the item layout that bindView also treats as an
		// UploadView.
		UploadView item = (UploadView) view;
		UploadFileInfo book = item.getBook();
		// 2: failed upload, restart it; 0: resume it
		if (book.getCompleted() == 2) {
			// A fresh upload url from UploadConfig is set before a failed book is restarted. Any
			// other completed value falls through and nothing happens.
			book.setUploadUrl(UploadConfig.getUploadUrl());
			presenter.startUpload(uploadManager, book, item);
		} else if (book.getCompleted() == 0) {
			presenter.resume(book.getUpid());
		}
		NBSActionInstrumentation.onItemClickExit();
	}

	public void initViews(View contentView) {
		listView = (SwipeListView) findView(contentView, viewId("lvContent"));
		backButton = (Button) findView(contentView, viewId("btnBack"));
		titleView = (TextView) findView(contentView, viewId("tvTitle"));
		// The shared layout's done button and wait indicator are hidden for this screen.
		findView(contentView, viewId("btnDone")).setVisibility(View.GONE);
		findView(contentView, viewId("pbWait")).setVisibility(View.GONE);
		titleView.setText(stringId("cloud_zallario_list"));

		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPresenterAttached(ItemActions actions) {

	}

	@Override
	public void onUploadStarted(UploadFileInfo uploadFileInfo) {

	}

	@Override
	public void onUploadPaused(UploadFileInfo book) {
	}

	@Override
	public void onItemDeleted(UploadFileInfo book) {
		// Cancels without checking the cache and deletes the stored record. Unlike DeleteListener,
		// it leaves uploadFiles and the adapter untouched.
		presenter.cancelUpload(book.getUpid());
		uploadManager.deleteUpload(book.getUpid());
	}

	@Override
	public void onPresenterDetached(ItemActions actions) {

	}

	class UploadAdapter extends BaseListAdapter<UploadFileInfo> {

		public ListCallback listener;

		public UploadAdapter(Context context, List<UploadFileInfo> list) {
			super(context, list);
		}

		public void setListener(ListCallback listener) {
			this.listener = listener;
		}

		/**
		 * Rebinds only when the view has no book or shows a different upid, so scrolling back over
		 * the same row does not reset its live state. The event adapter is reassigned every time.
		 */
		public void bindView(View view, Context context, int position) {
			UploadFileInfo info = items.get(position);
			UploadView itemView = (UploadView) view;
			itemView.setEventAdapter(listener);
			UploadFileInfo book = itemView.getBook();
			if (book == null || !info.getUpid().equals(book.getUpid())) {
				bindItem(info, itemView);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View contentView = convertView;
			// A view is inflated only when there is none to recycle. A recycled view still carries
			// its previous book, which bindItem detaches.
			if (contentView == null) {
				int resId = layoutId("cloud_zallario_item");
				contentView = inflater.inflate(resId, null);
			}
			bindView(contentView, context, position);
			return contentView;
		}

		private void bindItem(UploadFileInfo b, UploadView u) {
			// 先清理u的环境
			UploadFileInfo uloadFileInfo = u.getBook();
			if (uloadFileInfo != null) {
				String oldUid = uloadFileInfo.getUpid();
				// Unbinding by the old upid means the cache no longer links the previous upload to
				// this reused view.
				if (UploadViewCache.contains(oldUid)) {
					UploadViewCache.unbind(oldUid, u);
				}
			}
			// 然后再对u填充新的环境
			u.reset();
			u.setBook(b);
			u.showInfo(b);
			u.setOnDeleteListener(new DeleteListener());
			String uid = String.valueOf(b.getUpid());
			// A cached upload is bound to the view. Otherwise the state is restored from the upid,
			// unless completed is 1, in which case neither step runs.
			if (UploadViewCache.contains(uid)) {
				UploadViewCache.bind(uid, u);
			} else if (b.getCompleted() != 1) {
				u.restoreState(uid);
			}
			// This check is independent of the branch above, so a running cache entry also marks
			// the view as running.
			if (UploadViewCache.isRunning(uid)) {
				u.setRunning(uid);
			}
		}

	}

	/**
	 * Deletes a book from a row. The presenter cancels the upload only if the cache holds its
	 * upid. The row then closes any swiped-open item, removes the book from uploadFiles, refreshes
	 * the adapter and deletes the stored upload.
	 */
	private class DeleteListener implements UploadView.OnDeleteListener {
		@Override
		public void onDelete(UploadFileInfo book) {
			String upid = book.getUpid();
			if (UploadViewCache.contains(upid)) {
				presenter.cancelUpload(upid);
			}
			listView.closeOpenedItems();
			uploadFiles.remove(book);
			adapter.notifyDataSetChanged();
			uploadManager.deleteUpload(upid);
		}
	}
}
