/*
 * Shows a recipient picker as a wrapping row of child views: a title view first, then one chip per
 * selected entry, an optional clear-all chip, then the autocomplete input, with the add button
 * last. A pick from the input's dropdown goes through onItemClick into selPersonInfo. refreshItems
 * then rebuilds the chips from selPersonInfo and notifies itemListener. onMeasure packs the
 * children into lines and stores each line's height in lineHeights. onLayout reads those heights
 * to place each child, centered vertically in its line.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.notice.listeners.AttachmentManager;
import app.notice.listeners.BackspaceKeyListener;
import app.notice.listeners.LongPressDragListener;
import app.notice.listeners.RemoveItemClickListener;
import app.notice.listeners.SelectItemClickListener;
import app.notice.listeners.WordWrapClickListener;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义收件人控件，存放收件人列表和补全输入框
 */
@NBSInstrumented
public class WordWrapViewReceiver extends ViewGroup implements
		AdapterView.OnItemClickListener {

	/**
	 * Applied to every child just before it is measured in onMeasure, replacing whatever padding
	 * the child had.
	 */
	public int paddingH = 0;
	public int paddingV = 0;

	/* 设置容器的左边距 */
	public int startOffset = 0;
	/* 设置空间的间隔 */
	public int spacing = 0;

	/**
	 * Only MODE_FLOW measures and places children; with any other value no child is laid out and
	 * lineHeights stays empty.
	 */
	public int layoutMode = 0;
	/**
	 * onMeasure fills this with the tallest child of each line and onLayout reads it, so a layout
	 * pass relies on the line breaks found by the last measure pass.
	 */
	public List<Integer> lineHeights = new ArrayList<Integer>();
	public static final int MODE_FLOW = 0;
	public static final int MODE_GRID = 1;

	public TextView nameView;
	public ContactsCompletionInputView completionInput;
	/**
	 * Built once and reused: each refreshItems call removes it with the other chips and re-inserts
	 * it only when its condition holds.
	 */
	public View clearItem;
	public View addButton;
	public boolean canChangeReceiver = true;
	public boolean allowDrag = true;
	public ReceiverItemListener itemListener;
	public int type = 0;
	/**
	 * One long-press listener instance is shared by every entry chip.
	 */
	public OnLongClickListener longClickListener = new LongPressDragListener(this);
	public SelPersonInfo selPersonInfo;

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The enter and exit calls bracket the handler for the instrumentation agent's action
		// tracing.
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		Object item = parent.getItemAtPosition(position);
		// selPersonInfo must already be set through setSelPersonInfo, because it is used here and
		// in refreshItems without a null check.
		selPersonInfo.addItem(item);
		refreshItems();
		completionInput.requestFocus();// 将焦点拿回输入框
		NBSActionInstrumentation.onItemClickExit();
	}

	public WordWrapViewReceiver(Context context) {
		this(context, null);
	}

	public WordWrapViewReceiver(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Adds the title view at index 0, then the input and the add button; refreshItems relies on
	 * these two staying the last two children.
	 */
	private void initViews(Context c) {
		View view = LayoutInflater.from(c).inflate(
				R.layout.item_notice_receiver,
				this, false);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		addView(view);

		completionInput = new ContactsCompletionInputView(getContext());
		completionInput.setOnItemClickListener(this);
		completionInput.setOnKeyListener(new BackspaceKeyListener(this));
		addView(completionInput, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		clearItem = createClearItem();
		addButton = LayoutInflater.from(c).inflate(
				R.layout.item_notice_receiver_add, this, false);
		addButton.setOnClickListener(new WordWrapClickListener(this));
		addView(addButton);
	}

	private View createClearItem() {
		ItemReceiver item = new ItemReceiver(getContext());
		item.deleteView.setVisibility(View.GONE);
		item.nameText.setText("一键清除");
		item.nameText.setTextColor(getResources().getColor(R.color.blue_0099ff));
		item.nameText.setBackgroundResource(R.drawable.bg_receiver_item_clear);
		item.setOnClickListener(new AttachmentManager(this));
		return item;
	}

	/**
	 * Rebuilds the chips from selPersonInfo. With children [title, A, B, input, add] the count is
	 * 5, so the loop removes index 2 and then index 1, leaving the three fixed views. With no
	 * chips the count is 3 and the loop does not run. New chips are inserted from index 1, so they
	 * land before the input.
	 */
	public void refreshItems() {
		// 保留第一个名称视图及末尾的输入框和添加按钮，移除其间的收件人项
		for (int i = getChildCount() - 3; i > 0; --i) {
			this.removeViewAt(i);
		}
		// Empties the input after every rebuild, so a pick from the dropdown leaves no typed text
		// behind.
		completionInput.getText().clear();// 清除输入框内的内容
		for (int i = 0; i < selPersonInfo.getSelDataInfo().size(); ++i) {
			View item = createItemView(selPersonInfo.getSelDataInfo().get(i).getObj());
			this.addView(item, i + 1);
		}
		// The clear chip goes right after the last entry chip, for example at index 11 for ten
		// entries, and only while receivers may still be changed.
		if (canChangeReceiver && selPersonInfo.getSelDataInfo().size() >= 10) {
			addView(clearItem, selPersonInfo.getSelDataInfo().size() + 1);
		}
		// Fires after every rebuild, including those caused by dropdown picks.
		if (itemListener != null) {
			itemListener.onSelectionChanged();
		}
	}

	/**
	 * Returns a bitmap made from the view's drawing cache, or null for a null view. Pressed state
	 * is cleared first so the snapshot shows the normal look, and the cache is switched on only
	 * while the bitmap is made.
	 */
	public Bitmap captureView(View view) {
		if (view == null) {
			return null;
		}
		view.setPressed(false);
		view.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		return b;
	}

	/**
	 * Builds one chip whose label depends on the entry's type; for a type not matched below, no
	 * label is set here. The delete view is hidden but still gets a listener bound to this entry.
	 */
	private View createItemView(Parcelable object) {
		ItemReceiver item = new ItemReceiver(getContext());
		item.deleteView.setVisibility(View.GONE);
		item.setOnClickListener(new SelectItemClickListener(this,item));
		item.setOnLongClickListener(longClickListener);
		if (object instanceof Group) {
			Group group = (Group) object;
			item.nameText.setText(group.getName());
		} else if (object instanceof ContactPersonInfo) {
			ContactPersonInfo p = (ContactPersonInfo) object;
			item.nameText.setText(p.getShowName(getContext()));
		} else if (object instanceof ContactsDepartmentInfo) {
			ContactsDepartmentInfo c = (ContactsDepartmentInfo) object;
			item.nameText.setText(c.getName());
		} else if (object instanceof Clazz) {
			Clazz c = (Clazz) object;
			item.nameText.setText(c.name);
		} else if (object instanceof AttChatGroup) {
			AttChatGroup c = (AttChatGroup) object;
			item.nameText.setText(c.getGroupName());
		}
		item.deleteView.setOnClickListener(new RemoveItemClickListener(this, object));
		return item;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		final int width = r - l;
		int xpos = startOffset;
		int ypos = 0;
		int line = 1;
		if (layoutMode == MODE_FLOW) {
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				// Only the first child is placed without a leading gap.
				if (i == 0)
					xpos += childw;
				else
					xpos += childw + spacing;
				// A child that would end past the width starts a new line at startOffset.
				if (xpos > width) {
					xpos = startOffset + childw;
					line++;
				}
				ypos = 0;
				for (int p = 0; p < line; p++) {
					ypos += lineHeights.get(p);
					if (p < line - 1)
						ypos += spacing;
				}
				int voffset = (lineHeights.get(line - 1) - childh) / 2;
				// The last child, the add button, is moved to end at the right edge.
				if (i == (count - 1) && xpos < width)
					xpos = width;
				child.layout(xpos - childw, ypos - childh - voffset, xpos,
						ypos - voffset);
			}
		}
	}

	/**
	 * Children are measured with unspecified specs, so each takes its natural size. Example: width
	 * 300, startOffset 0, spacing 10, children 100x40, 150x50 and 80x40. xpos goes 110, then 270,
	 * then 360 > 300, which wraps to 80 and records line height 50. The last line records 40,
	 * giving height 50+10+40 = 100.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		lineHeights.clear();
		int xpos = startOffset;
		int ypos = 0;
		int maxh = 0;
		int widthsize = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		if (layoutMode == MODE_FLOW) {
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				child.setPadding(paddingH, paddingV, paddingH, paddingV);
				child.measure(0, 0);
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				xpos += childw + spacing;
				// maxh is reset before the wrapping child is counted, so that child's height goes
				// into the new line.
				if (xpos > widthsize) {
					xpos = startOffset + childw;
					lineHeights.add(maxh);
					maxh = 0;
				}
				if (childh > maxh)
					maxh = childh;
			}
			lineHeights.add(maxh);
		}
		ypos = 0;
		for (Integer height : this.lineHeights) {
			ypos += height.intValue() + spacing;
		}
		// Subtracting one spacing drops the gap added after the last line; the width comes
		// straight from the spec whatever its mode.
		setMeasuredDimension(widthsize, ypos - spacing);
	}

	/**
	 * Turning changes off hides the input and stops the view taking focus or clicks. Turning them
	 * back on does not undo this; it only lets refreshItems show the clear chip again.
	 */
	public void setCanChangeReceiver(boolean canChangeReceiver) {
		this.canChangeReceiver = canChangeReceiver;
		if (!this.canChangeReceiver) {
			this.completionInput.setVisibility(View.GONE);
			setFocusable(false);
			setClickable(false);
		}
	}

	public void setSelPersonInfo(SelPersonInfo selPersonInfo) {
		this.selPersonInfo = selPersonInfo;
	}


	public void setAllowDrag(boolean allowDrag) {
		this.allowDrag = allowDrag;
	}

	public void setItemListener(ReceiverItemListener itemListener) {
		this.itemListener = itemListener;
	}

	/**
	 * Host callbacks; refreshItems calls onSelectionChanged after each rebuild.
	 */
	public interface ReceiverItemListener {
		void onSelectionChanged();

		void onPersonClick(ContactPersonInfo data);

		void onClazzClick(Clazz data);

		void onClearClick();

		/** The add button was tapped: the host opens its receiver picker. */
		void onReceiverViewClick();
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The argument is a string resource id, because TextView.setText(int) looks the text up in
	 * resources.
	 */
	public void setTextStr(int stryouhua) {
		nameView.setText(stryouhua);

	}

	/**
	 * Static readers that return the given instance's fields.
	 */
	public static boolean isCanChangeReceiver(WordWrapViewReceiver receiver) {
		return receiver.canChangeReceiver;
	}

	public static boolean isAllowDrag(WordWrapViewReceiver receiver) {
		return receiver.allowDrag;
	}

	public static int getType(WordWrapViewReceiver receiver) {
		return receiver.type;
	}

	public static ReceiverItemListener getItemListener(WordWrapViewReceiver receiver) {
		return receiver.itemListener;
	}
}
