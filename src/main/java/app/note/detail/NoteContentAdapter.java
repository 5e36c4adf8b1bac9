/*
 * Backs the note editor's ListView with a ContentItems sequence. Text items (type 1) appear as
 * editable ContentTextViewNew rows, and all other items as ContentImageViewNew rows. The adapter
 * tracks which text item holds focus and where its cursor sits in focusPosition and
 * cursorPosition. getView restores that focus on every redraw, and onTextChanged writes edits back
 * into the items. insertImages, deleteItem and removeImagesNotIn change the items, redraw and tell
 * itemListener to refresh; insertImages and deleteItem then move focus through focusItemAtCursor.
 * The focus methods map item position p to list row p + 1; when that row is off screen, they
 * scroll to it and finish 100 ms later on the handler. setListView must have been called before
 * any focus method or delayed task runs.
 */
package app.note.detail;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.common.util.ImageLoader;
import app.note.DynamicDataActionListener;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.NoteText;
import com.elnoren.mobile.note.widget.ContentImageViewNew;
import com.elnoren.mobile.note.widget.ContentTextViewNew;
import com.fanzhou.common.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteContentAdapter extends BaseAdapter implements ContentTextViewNew.OnTextContentChangedListener {

	public ListView listView;
	public ContentItems contentItems;
	public Context context;
	public ContentFocusListener focusListener;
	public boolean suppressFocus = false;
	/**
	 * Passed to each row view in getView. setEditMode and setEditModeAndFocus redraw so the change
	 * reaches rows already on screen.
	 */
	public boolean editMode = true;

	public DynamicDataActionListener itemListener;

	public NoteContentAdapter(Context con) {
		this.context = con;
	}

	@Override
	public int getCount() {
		return contentItems == null ? 0 : contentItems.size();
	}

	@Override
	public Object getItem(int position) {
		return contentItems == null ? null : contentItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Bound to the Looper of the thread that constructs the adapter, so the adapter must be built
	 * on a thread that has one. Every 100 ms deferred focus and scroll step runs through it.
	 */
	public Handler handler = new Handler();
	/**
	 * Item index of the text row that should hold focus, and the cursor offset within that row.
	 * Both survive redraws and are read by getView.
	 */
	public int focusPosition = 0;
	public int cursorPosition = 0;
	/**
	 * While true, getView clears focus from every text row. Each focus method resets it to false
	 * before moving focus, and focusPreviousItem does nothing while it is set.
	 */
	public boolean focusLost = false;
	// Set when a row was just deleted, so the next deferred focus goes to the rows above it.
	public boolean deletePending = false;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (contentItems.getContentType(position) == 1) {
			// Text rows are created anew on every call. A recycled convertView is never used for
			// them, so no edit state carries over from another item.
			view = new ContentTextViewNew(context);
			final ContentTextViewNew textView = (ContentTextViewNew) view;
			final NoteText noteText = (NoteText) contentItems.get(position);
			textView.setPosition(position);
			textView.setEditMode(editMode);
			if (noteText != null) {
				textView.setNoteText(noteText);
			}
			if (focusLost || position != focusPosition) {
				textView.editText.clearFocus();
			} else {
				// The stored cursor is clamped to the text: a cursor of 12 on an 8-character text
				// lands at 8, and the stored value becomes 8 as well.
				int length = noteText.getText().length();
				if (cursorPosition > length) {
					cursorPosition = length;
				}
				textView.editText.requestFocus();
				textView.editText.setSelection(cursorPosition);
			}
			textView.editText.setOnTouchListener(new ContentTouchListener(this, position, textView));
			textView.setContentItemListener(itemListener);
			textView.setOnTextContentChangedListener(this);
		} else {
			// Image rows reuse convertView only when it is already an image view.
			if (view == null || !(view instanceof ContentImageViewNew)) {
				view = new ContentImageViewNew(context);
			}
			ContentImageViewNew imageView = (ContentImageViewNew) view;
			NoteImage noteImage = (NoteImage) contentItems.get(position);
			imageView.setEditMode(editMode);
			if (noteImage != null) {
				imageView.setNoteImage(noteImage);
			}
			imageView.setPosition(position);
			imageView.setContentItemListener(itemListener);
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public int getFocusPosition() {
		return focusPosition;
	}

	@Override
	public void onTextChanged(String text, int index) {
		// index is the item position the text view was given, and the item there must be a
		// NoteText. The stored cursor moves to the end of the new text.
		NoteText noteText = (NoteText) contentItems.get(index);
		noteText.setText(text);
		cursorPosition = text.length();
		contentItems.updateItems();
	}

	public void setSuppressFocus(boolean suppressFocus) {
		this.suppressFocus = suppressFocus;
	}

	/**
	 * Requires the item at focusPosition to be a NoteText and cursorPosition to lie within its
	 * text; otherwise the cast or substring throws.
	 */
	public void insertImages(final NoteImage... image) {
		int position = focusPosition;
		final NoteText noteText = (NoteText) contentItems.get(position);
		String noteContent = noteText.getText();
		int length = noteContent.length();
		int index = cursorPosition;
		StringBuilder sb = new StringBuilder();
		// Each image is serialized into text at the cursor and moves the focus target two items
		// on. For example, one image inserted while item 2 has focus sends focus to item 4.
		for (NoteImage noteImage : image) {
			sb.append(noteImage.getString());
			position++;
			position++;
		}
		// A newline just before the cursor is dropped first: "ab\ncd" with the cursor at 3 becomes
		// "abcd" with the cursor at 2, and the result is "ab" + images + "cd".
		if (index > 0 && noteContent.charAt(index - 1) == '\n') {
			noteContent = noteContent.substring(0, index - 1).concat(noteContent.substring(index, length));
			index = index - 1;
		}
		String imageText = sb.toString();
		if (index == 0) {
			noteContent = imageText.concat(noteContent.substring(index, noteContent.length()));
		} else {
			noteContent = noteContent.substring(0, index).concat(imageText).concat(noteContent.substring(index, noteContent.length()));
		}
		noteText.setText(noteContent);
		// updateItems runs before the redraw so that getView reads the changed items.
		contentItems.updateItems();
		notifyDataSetChanged();
		if (itemListener != null) {
			itemListener.onRefresh();
		}
		final int insertPosition = position;
		// Focus waits 100 ms so the ListView can lay out the new rows, and the cursor goes to the
		// start of the target item.
		handler.postDelayed(new Runnable() {
			public void run() {
				focusItemAtCursor(insertPosition, 0);
			}
		}, 100);
	}

	public ContentItems getContentItems() {
		return contentItems;
	}

	public interface ContentFocusListener {
		void onFocusChanged();
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** Shows the content of the given note. */
	public void updateNoteInfo(NoteInfo noteInfo) {
		// Only replaces the items. The caller must call notifyDataSetChanged for the list to show
		// them.
		ContentItems items = new ContentItems(context);
		items.setContentText(noteInfo.getContent());
		setContentItems(items);
	}

	public void setContentItems(ContentItems contentItems) {
		this.contentItems = contentItems;
	}

	public void setFocusListener(ContentFocusListener listener) {
		this.focusListener = listener;
	}

	public void setItemListener(DynamicDataActionListener itemListener) {
		this.itemListener = itemListener;
	}

	/**
	 * Removes the item at position and puts the cursor at the end of the text item above it, which
	 * must be a NoteText. For example, with "hello" above, the cursor lands at offset 5. For
	 * position 0 nothing precedes, so focusItemAtCursor gets -1 and falls back to the last item
	 * with cursor 0.
	 */
	public void deleteItem(final int position) {
		ContentItems items = getContentItems();
		NoteText noteEditText = null;
		int offset = 0;
		if (position > 0) {
			noteEditText = (NoteText) items.get(position - 1);
			if (noteEditText != null) {
				String text = noteEditText.getText();
				if (!TextUtils.isEmpty(text)) {
					offset = text.length();
				}
			}
		}
		items.remove(position);
		items.updateItems();
		setContentItems(items);
		notifyDataSetChanged();
		setFocusLost(false);
		if (itemListener != null) {
			itemListener.onRefresh();
		}
		final int finalOffset = offset;
		handler.postDelayed(new Runnable() {
			public void run() {
				focusItemAtCursor(position - 1, finalOffset);
			}
		}, 100);
	}

	public void removeImagesNotIn(List<ImageItem> img) {
		ContentItems items = getContentItems();
		List<NoteImage> imgs = items.getNoteImages();
		// Drops every note image that matches no entry of img. An image is kept when it matches
		// either a non-empty local path or a non-empty remote URL.
		for (int i = imgs.size() - 1; i >= 0; i--) {
			boolean contain = false;
			NoteImage noteImage = imgs.get(i);
			Iterator<ImageItem> iterator = img.iterator();
			while (iterator.hasNext()) {
				ImageItem item = iterator.next();
				if (!TextUtils.isEmpty(item.getImagePath())
						&& TextUtils.equals(item.getImagePath(), noteImage.getLocalPath())) {// 匹配本地上传的图片
					contain = true;
					break;
				}
				if (!TextUtils.isEmpty(item.getImgUrl())
						&& TextUtils.equals(item.getImgUrl(), noteImage.getImgUrl())) {// 匹配网络图片
					contain = true;
					break;
				}
			}
			if (!contain) { // 在当前数据源中找不到该图片， 表明该图片已删除
				items.remove(imgs.get(i));
			}
		}
		items.updateItems();
		setContentItems(items);
		notifyDataSetChanged();
		if (itemListener != null) {
			itemListener.onRefresh();
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				// If the list row three from the end is not on screen after the redraw, the list
				// scrolls smoothly to its end.
				View view = listView.getChildAt(listView.getCount() - listView.getFirstVisiblePosition() - 3);
				if (view == null && listView.getCount() > 0) {
					listView.smoothScrollToPosition(listView.getCount());
				}
			}
		}, 100);
	}

	public void focusItem(int position, boolean cursorFirst) {
		focusItemWithSelection(position, cursorFirst, false);
	}

	public void focusItemWithText(int position, boolean cursorFirst, String text) {
		focusItemWithTextAndSelection(position, cursorFirst, false, text);
	}

	/**
	 * Moves focus to item position, or to the last item when position is negative. Nothing happens
	 * while ImageLoader reports loading or when the list is empty. A visible text row gets edit
	 * focus and the cursor is recorded: the end of its text when cursorFirst is true, otherwise
	 * its selection start. An off-screen row is scrolled into view, and the same arguments go to
	 * ReplayRunnable 100 ms later.
	 */
	public void focusItemWithSelection(int position, boolean cursorFirst, boolean isReplay) {
		if (ImageLoader.isLoading(context)) {
			return;
		}
		if (position < 0) {
			position = getCount() - 1;
		}
		if (position < 0) {
			return;
		}
		setFocusLost(false);
		if (focusListener != null) {
			focusListener.onFocusChanged();
		}
		focusPosition = position;
		int index = position + 1;
		View view = listView.getChildAt(index - listView.getFirstVisiblePosition());
		if (view == null) {
			listView.setSelection(index);
			handler.postDelayed(new ReplayRunnable(this, position, cursorFirst, isReplay), 100);
		} else {
			if (view instanceof ContentTextViewNew) {
				ContentTextViewNew textView = (ContentTextViewNew) view;
				textView.requestEditFocus(cursorFirst, isReplay);
				if (cursorFirst) {
					cursorPosition = textView.editText.getText().toString().length();
				} else {
					cursorPosition = textView.editText.getSelectionStart();
				}
			}
		}
	}

	/**
	 * Same guards and fallback as focusItemWithSelection, but places the cursor at a given offset
	 * instead of requesting edit focus. If the row is still off screen after the 100 ms wait, the
	 * deferred task does nothing and the stored cursor keeps its old value.
	 */
	public void focusItemAtCursor(int position, int cursorPosition) {
		if (ImageLoader.isLoading(context)) {
			return;
		}
		if (position < 0) {
			position = getCount() - 1;
		}
		if (position < 0) {
			return;
		}
		setFocusLost(false);
		if (focusListener != null) {
			focusListener.onFocusChanged();
		}
		focusPosition = position;
		int index = position + 1;
		View view = listView.getChildAt(index - listView.getFirstVisiblePosition());
		if (view == null) {
			listView.setSelection(index);
			final int finalPosition = position;
			final int finalCursorPosition = cursorPosition;
			handler.postDelayed(new Runnable() {
				public void run() {
					View v = listView.getChildAt(finalPosition + 1 - listView.getFirstVisiblePosition());
					if (v != null) {
						if (v instanceof ContentTextViewNew) {
							ContentTextViewNew textView = (ContentTextViewNew) v;
							textView.setCursorPosition(finalCursorPosition);
							// The parameter shadows the field, so the field is written through
							// NoteContentAdapter.this here and through this below.
							NoteContentAdapter.this.cursorPosition = finalCursorPosition;
						}
					}
				}
			}, 100);
		} else {
			if (view instanceof ContentTextViewNew) {
				ContentTextViewNew textView = (ContentTextViewNew) view;
				textView.setCursorPosition(cursorPosition);
				this.cursorPosition = cursorPosition;
			}
		}
	}

	/**
	 * Like focusItemWithSelection, but passes text to requestEditFocusWithText and runs its own
	 * deferred retry instead of ReplayRunnable. The retry gives up if the row is still missing.
	 */
	public void focusItemWithTextAndSelection(int position, boolean cursorFirst, boolean isReplay, String text) {
		if (ImageLoader.isLoading(context)) {
			return;
		}
		if (position < 0) {
			position = getCount() - 1;
		}
		if (position < 0) {
			return;
		}
		setFocusLost(false);
		if (focusListener != null) {
			focusListener.onFocusChanged();
		}
		focusPosition = position;
		int index = position + 1;
		View view = listView.getChildAt(index - listView.getFirstVisiblePosition());
		if (view == null) {
			listView.setSelection(index);
			final int finalPosition = position;
			final boolean re = isReplay;
			final boolean cursor = cursorFirst;
			final String t = text;
			handler.postDelayed(new Runnable() {
				public void run() {
					View v = listView.getChildAt(finalPosition + 1 - listView.getFirstVisiblePosition());
					if (v != null) {
						if (v instanceof ContentTextViewNew) {
							ContentTextViewNew textView = (ContentTextViewNew) v;
							textView.requestEditFocusWithText(cursor, re, t);
							if (cursor) {
								cursorPosition = textView.editText.getText().toString().length();
							} else {
								cursorPosition = textView.editText.getSelectionStart();
							}
						}
					}
				}
			}, 100);
		} else {
			if (view instanceof ContentTextViewNew) {
				ContentTextViewNew textView = (ContentTextViewNew) view;
				textView.requestEditFocusWithText(cursorFirst, isReplay, text);
				if (cursorFirst) {
					cursorPosition = textView.editText.getText().toString().length();
				} else {
					cursorPosition = textView.editText.getSelectionStart();
				}
			}
		}
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
		// After the redraw, the list scrolls to its last row 100 ms later.
		handler.postDelayed(new Runnable() {
			public void run() {
				listView.setSelection(listView.getCount() - 1);
			}
		}, 100);
	}

	public void setEditModeAndFocus(boolean editMode, int position) {
		this.editMode = editMode;
		notifyDataSetChanged();
		// A negative position targets the last item. FocusItemRunnable receives that index and
		// runs 100 ms after the redraw.
		final int focusIndex = position < 0 ? getCount() - 1 : position;
		handler.postDelayed(new FocusItemRunnable(this, focusIndex), 100);
	}

	/**
	 * Opens the image viewer over all note images. The tapped image picks the kind of source: if
	 * it has a local path, every image contributes its local path; otherwise every image
	 * contributes its remote URL, and with neither the list stays empty. Each image's position is
	 * reset to its index. A negative position is replaced by the index of the image matching the
	 * tapped one, or 0 if none matches.
	 */
	public void previewImage(int position, NoteImage noteImg) {
		ContentItems items = getContentItems();
		List<NoteImage> noteImages = items.getNoteImages();
		ArrayList<String> imgUrls = new ArrayList<String>();
		int p = 0;
		for (int i = 0; i < noteImages.size(); i++) {
			NoteImage noteImage = noteImages.get(i);
			noteImage.setPosition(i);
			String loaclPath = noteImg.getLocalPath();
			String t = noteImage.getLocalPath();
			if (!TextUtils.isEmpty(loaclPath)) {
				if (!TextUtils.isEmpty(t) && loaclPath.equals(t)) {
					p = i;
				}
				imgUrls.add(t);
			} else {
				loaclPath = noteImg.getImgUrl();
				t = noteImage.getImgUrl();
				if (!TextUtils.isEmpty(loaclPath)) {
					if (!TextUtils.isEmpty(t) && loaclPath.equals(t)) {
						p = i;
					}
					imgUrls.add(t);
				}
			}
		}
		if (position < 0) {
			position = p;
		}
		TopicImageViewerActivity.start(context, imgUrls, position, true);
	}

	public boolean isFocusLost() {
		return focusLost;
	}

	public void setFocusLost(boolean focusLost) {
		this.focusLost = focusLost;
	}

	/**
	 * Restores the stored cursor in the row at focusPosition, and a negative focusPosition falls
	 * back to the last item. An off-screen row is scrolled to, and NoteAdapterRunnable takes over
	 * 100 ms later.
	 */
	public void focusPreviousItem() {
		if (ImageLoader.isLoading(context) || focusLost) {
			return;
		}
		if (focusPosition < 0) {
			focusPosition = getCount() - 1;
		}
		if (focusPosition < 0) {
			return;
		}
		setFocusLost(false);
		if (focusListener != null) {
			focusListener.onFocusChanged();
		}
		View view = listView.getChildAt(focusPosition - listView.getFirstVisiblePosition() + 1);
		if (view == null) {
			listView.setSelection(focusPosition + 1);
			final int position = focusPosition;
			handler.postDelayed(new NoteAdapterRunnable(this, position), 100);
		} else {
			if (view instanceof ContentTextViewNew) {

				((ContentTextViewNew) view).setCursorPosition(cursorPosition);

			}
		}
	}

	/**
	 * Writes focusLost directly. True makes getView clear focus on every text row and stops
	 * focusPreviousItem.
	 */
	public static void setFocusLocked(NoteContentAdapter adapter, boolean locked) {
		adapter.focusLost = locked;
	}

	public static ContentFocusListener getFocusListener(NoteContentAdapter adapter) {
		return adapter.focusListener;
	}

	public static void setFocusPosition(NoteContentAdapter adapter, int position) {
		adapter.focusPosition = position;
	}

	public static Handler getHandler(NoteContentAdapter adapter) {
		return adapter.handler;
	}

	public static boolean isEditMode(NoteContentAdapter adapter) {
		return adapter.editMode;
	}

	public static boolean isDeletePending(NoteContentAdapter adapter) {
		return adapter.deletePending;
	}

	public static void setDeletePending(NoteContentAdapter adapter, boolean pending) {
		adapter.deletePending = pending;
	}

	public static int getCursorPosition(NoteContentAdapter adapter) {
		return adapter.cursorPosition;
	}
}
