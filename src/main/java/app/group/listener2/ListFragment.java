/*
 * Keeps the picked attachments and a filtered copy for display, and drives a popup menu, a clear
 * confirmation and a recent-photo tip. attachments holds every entry. refreshList copies the
 * entries matching the search text into shown, the only list the adapter reads, so a change to
 * attachments appears only after refreshList. A picked video comes back through onActivityResult
 * to MediaHelper, whose listener adds the attachment. The newest gallery photo is found by
 * PictureLoader, reached from the task started in onCreateView.
 */
package app.group.listener2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.attachment.media.MediaHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.fanzhou.common.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of attachments picked for a post: a chosen video is uploaded and added, the list can be searched by
 * title, a photo taken in the last minutes is offered as a tip, and clearing the list asks first.
 */
public class ListFragment extends Fragment {

    /**
     * The same code MediaHelper uses, so the result can be matched to the video pick.
     */
    public static final int REQUEST_VIDEO = MediaHelper.REQUEST_CODE_VIDEO_SELECT;

    /**
     * Every attachment. shown is the subset matching the search and is what the adapter counts and
     * binds.
     */
    public final List<Attachment> attachments = new ArrayList<>();
    public final List<Attachment> shown = new ArrayList<>();
    /**
     * Used to defer refreshes and scrolls to a later turn of the loop that created the fragment.
     */
    public final Handler handler = new Handler();
    public RecyclerView recyclerView;
    public AttachmentListAdapter adapter;
    public EditText searchEdit;
    public View recentPictureView;
    public ImageView recentPictureImage;
    public ImageItem latestImage;
    public PopupWindow menu;
    /**
     * Set by the listeners through setTouchEnabled; the clear dialog's cancel turns it back on.
     */
    public boolean touchEnabled = true;
    public PictureLoader pictureLoader;

    /** Finds the newest photo of the device's gallery. */
    public class PictureLoader {
        public ImageItem loadLatest() {
            List<ImageItem> items = new ArrayList<>();
            // Reads the path and date of every external image with no filter or order; the
            // ordering is done below.
            Cursor cursor = getAppContext(ListFragment.this).getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED}, null, null, null);
            // A null cursor yields no image, so no tip is offered.
            if (cursor == null) {
                return null;
            }
            try {
                while (cursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(cursor.getString(0));
                    // DATE_ADDED is in seconds, so it is scaled to milliseconds.
                    item.setTokenTime(cursor.getLong(1) * 1000);
                    items.add(item);
                }
            } finally {
                cursor.close();
            }
            Collections.sort(items, new TokenTimeComparator(ListFragment.this));
            // Returns the comparator's first item, so the comparator must put the newest photo
            // first for the tip to show it. An empty gallery returns null.
            return items.isEmpty() ? null : items.get(0);
        }
    }

    public class AttachmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position indexes shown, not attachments, because getItemCount counts shown.
            Attachment attachment = shown.get(position);
            ((TextView) holder.itemView).setText(attachment.getTitle() == null ? attachment.getTypeLabel() : attachment.getTitle());
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_pick_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvAttachments);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AttachmentListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new ActionDownTouchListener(this));
        searchEdit = (EditText) view.findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        recentPictureView = view.findViewById(R.id.rlRecentPicture);
        recentPictureImage = (ImageView) view.findViewById(R.id.ivRecentPicture);
        view.findViewById(R.id.btnAddVideo).setOnClickListener(new AddVideoClickListener());
        view.findViewById(R.id.btnClear).setOnClickListener(new ClearClickListener());
        view.findViewById(R.id.btnMore).setOnClickListener(new MoreClickListener());
        pictureLoader = new PictureLoader();
        new RecentPictureLoadTask(this).execute();
        return view;
    }

    private class AddVideoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // GET_CONTENT with a video type lets any app that offers videos return one. The answer
            // comes back to onActivityResult under REQUEST_VIDEO.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_VIDEO);
        }
    }

    private class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both buttons use the same listener class, told apart by the flag: true clears the
            // list and false keeps it.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.attachment_list_clear_confirm)
                    .setPositiveButton(R.string.attachment_list_clear, new ConfirmClickListener3(ListFragment.this, true))
                    .setNegativeButton(R.string.comment_cancle, new ConfirmClickListener3(ListFragment.this, false))
                    .show();
        }
    }

    private class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            View content = LayoutInflater.from(getActivity()).inflate(R.layout.popup_attachment_list_menu, null);
            // A new popup is built each time and replaces menu; each of its three items dismisses
            // it through its own listener.
            menu = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            content.findViewById(R.id.tvScrollLast).setOnClickListener(new PopupDismissClickListener5(ListFragment.this, menu));
            content.findViewById(R.id.vOutside).setOnClickListener(new PopupWindowDismissListener(ListFragment.this, menu));
            content.findViewById(R.id.tvCancel).setOnClickListener(new PopupCancelClickListener2(ListFragment.this, menu));
            menu.showAsDropDown(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data or uri, does nothing.
        if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            MediaHelper.handleVideoUri(getActivity(), data.getData(), new AttachmentSelectListener(this));
        }
    }

    public boolean isFinishing() {
        // Also true when the fragment is detached, so callbacks that arrive late can skip their
        // work.
        return getActivity() == null || getActivity().isFinishing();
    }

    /** Shows the attachments whose title holds the search text. */
    public void refreshList() {
        // The text is trimmed, so spaces alone show everything. A null searchEdit, before the view
        // exists, counts as no search.
        String key = searchEdit == null ? "" : searchEdit.getText().toString().trim();
        shown.clear();
        for (Attachment attachment : attachments) {
            String title = attachment.getTitle();
            // The match is case-sensitive: key Doc matches the title My Doc but not mydoc.
            // Untitled attachments are hidden whenever a key is set.
            if (key.length() == 0 || (title != null && title.contains(key))) {
                shown.add(attachment);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onSearchTextChanged() {
        // Posting defers the filter to a later turn of the main loop instead of running it inside
        // the text change.
        handler.post(new RefreshRunnable(this));
    }

    /** The clear dialog's cancel: the list stays. */
    public void handleDefaultClick() {
        touchEnabled = true;
    }

    public static void handleConfirmedClick(ListFragment owner) {
        // Only the full list is emptied here; refreshList then empties shown to match.
        owner.attachments.clear();
        owner.refreshList();
    }

    public static void setTouchEnabled(ListFragment owner, boolean enabled) {
        owner.touchEnabled = enabled;
    }

    public static void addAttachment(ListFragment owner, Attachment attachment) {
        // Adds without refreshing; refreshList(owner) must follow for the attachment to appear.
        owner.attachments.add(attachment);
    }

    public static void refreshList(ListFragment owner) {
        owner.refreshList();
        // Posted so the scroll runs after the notify above has been handled.
        owner.handler.post(new ScrollToLastRunnable(owner));
    }

    public static Activity getHostActivity(ListFragment owner) {
        return owner.getActivity();
    }

    public static Context getAppContext(ListFragment owner) {
        // Requires an attached fragment, because getActivity is null once it is detached.
        return owner.getActivity().getApplicationContext();
    }

    public static void onPopupCancelled(ListFragment owner) {
        // Forgetting the popup means the next press of More builds a new one.
        owner.menu = null;
    }

    /** The menu's "last" item: scrolls to the newest attachment. */
    public static void onMenuDismissed(ListFragment owner) {
        // Posted for the same reason as in refreshList(owner): the scroll runs on a later turn of
        // the loop.
        owner.menu = null;
        owner.handler.post(new ScrollToLastRunnable(owner));
    }

    public static PictureLoader getPictureLoader(ListFragment owner) {
        return owner.pictureLoader;
    }

    public static void setLatestImage(ListFragment owner, ImageItem item) {
        owner.latestImage = item;
    }

    public static View getRecentPictureView(ListFragment owner) {
        return owner.recentPictureView;
    }

    public static ImageView getRecentPictureImage(ListFragment owner) {
        return owner.recentPictureImage;
    }

    public static RecyclerView getRecyclerView(ListFragment owner) {
        return owner.recyclerView;
    }

    public static AttachmentListAdapter getAdapter(ListFragment owner) {
        return owner.adapter;
    }
}
