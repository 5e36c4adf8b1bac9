/*
 * Shows a popup of action rows next to an anchor view, with an arrow pointing at the anchor. The
 * constructor inflates the popup layout, finds the two arrows and the two containers, and records
 * the anchor's screen rectangle once. Callers add ActionItems and then call show(). show() fills
 * the rows (or a single custom view when displayMode is 1), measures the layout, picks an x that
 * keeps the popup on screen, and places it above or below the anchor, whichever side has more
 * room. It then places the arrow, picks an open animation, shows the window and registers it with
 * DialogManager.
 */
package app.reader.marks;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.ResourceUtil;
import app.common.dialog.DialogManager;

public class ActionPopup extends BasePopup {

	public static final String TAG = "y";

	/**
	 * Animation modes are the consecutive ints 1 to 5, read by setAnimationStyle. The first four
	 * fix the animation's side; ANIM_AUTO picks the side from where the arrow falls on screen.
	 */
	public static final int ANIM_LEFT = 1;

	public static final int ANIM_RIGHT = ANIM_LEFT + 1;

	public static final int ANIM_CENTER = ANIM_RIGHT + 1;

	public static final int ANIM_REFLECT = ANIM_CENTER + 1;

	public static final int ANIM_AUTO = ANIM_REFLECT + 1;

	public final View rootView;

	public final ImageView arrowDown;

	public final ImageView arrowUp;

	public final LayoutInflater inflater;

	public final Context context;

	/**
	 * Holds one row per item. fillItems clears and refills it on every show, so rows never pile up
	 * across calls.
	 */
	public ViewGroup trackContainer;
	
	/**
	 * Wraps the rows. show() caps its layout height when the measured popup is taller than the
	 * space on the chosen side.
	 */
	public LinearLayout scrollContainer;

	/**
	 * Rows follow insertion order, and the same item may be added more than once.
	 */
	public ArrayList<ActionItem> items = new ArrayList<ActionItem>();

	/**
	 * Defaults to ANIM_AUTO. A value outside 1 to 5 matches no case in setAnimationStyle, so no
	 * animation style is set.
	 */
	public int animationMode;

	/**
	 * Screen coordinates of the anchor, taken once in the constructor; if the anchor moves later,
	 * show() still uses the old position.
	 */
	public Rect anchorRect;

	public ActionPopup(View anchorView, View parent) {
		
		super(anchorView, parent);
		
		this.context = anchorView.getContext();
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 在这里加载需要显示的view
		rootView = (ViewGroup) inflater.inflate(
				ResourceUtil.getResId(context, "layout", "popup"),
				null);

		arrowDown = (ImageView) rootView.findViewById(ResourceUtil.getResId(context,
				"id", "arrow_down"));
		arrowUp = (ImageView) rootView.findViewById(ResourceUtil.getResId(context,
				"id", "arrow_up"));

		// 设置内容
		setContentView(rootView);

		trackContainer = (ViewGroup) rootView.findViewById(ResourceUtil.getResId(
				context, "id", "tracks"));
		
		scrollContainer = (LinearLayout) rootView.findViewById(ResourceUtil.getResId(context, "id", "sc"));

		animationMode = ANIM_AUTO;

		int[] location = new int[2];
		// getLocationOnScreen fills location with the anchor's top-left corner in screen pixels.
		// If the anchor has not been laid out yet, its width and height are 0 and the rectangle
		// collapses to a point.
		anchorView.getLocationOnScreen(location);
		anchorRect = new Rect(location[0], location[1], location[0]
				+ anchorView.getWidth(), location[1] + anchorView.getHeight());
	}

	/**
	 * 
	 * 显示其中一个箭头并隐藏另一个。center_x是箭头位置
	 */
	private void showArrow(int whichArrow, int center_x) {
		// Only the arrow_up id selects the up arrow; any other value shows the down arrow and
		// hides the up one.
		final View showArrow = (whichArrow == ResourceUtil.getResId(
				context, "id", "arrow_up")) ? arrowUp : arrowDown;
		final View hideArrow = (whichArrow == ResourceUtil.getResId(context,
				"id", "arrow_up")) ? arrowDown : arrowUp;

		// Both arrows use arrowUp's measured width, which is only valid after show() has measured
		// the root view.
		final int arrowWidth = arrowUp.getMeasuredWidth();

		showArrow.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
				.getLayoutParams();
		// Centres the arrow on center_x, which is relative to the popup's left edge: center_x 120
		// with a 20px arrow gives a left margin of 110.
		param.leftMargin = center_x
				- (arrowWidth / 2);

		// INVISIBLE rather than GONE keeps the hidden arrow's space, so the rows do not shift
		// between the above and below layouts.
		hideArrow.setVisibility(View.INVISIBLE);
	}

	// 填充内容，options
	private void fillItems() {
		trackContainer.removeAllViews();
		
		// In display mode 1 the custom view replaces all items, and the items list is ignored.
		if(displayMode == 1){
			trackContainer.addView(customView);
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			String title = items.get(i).getText();
			Drawable icon = items.get(i).getIcon();
			View.OnClickListener listener = items.get(i).getListener();
			Object tag = items.get(i).getTag();
			
			View container = createItemView(title, icon, listener);
			// Each row carries its item's tag, so a click handler can tell which item was chosen.
			container.setTag(tag);
			container.setFocusable(true);
			container.setClickable(true);
			trackContainer.addView(container);
		}
	}

	/**
	 * Takes effect only at the next show(), because rows are built in fillItems.
	 */
	public void addItem(ActionItem item) {
		items.add(item);
	}

	public void setAnimationMode(int animationMode) {
		this.animationMode = animationMode;
	}
	
	public void applyTheme(int skin) {
		// Skin 1 loads the night drawables; any other value falls back to the day ones.
		if(skin==1){
			arrowUp.setImageResource(ResourceUtil.getResId(context, "drawable", "arrow_up_night"));
			arrowDown.setImageResource(ResourceUtil.getResId(context, "drawable", "arrow_down_night"));
			scrollContainer.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "popup_night"));
			
		}else{
			arrowUp.setImageResource(ResourceUtil.getResId(context, "drawable", "arrow_up"));
			arrowDown.setImageResource(ResourceUtil.getResId(context, "drawable", "arrow_down"));
			scrollContainer.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "popup"));
		}
	}
	
	public int getAvailableHeight() {
		// Space below the anchor, for example a 1920px display with the anchor bottom at 1500
		// leaves 420. The result is negative if the anchor extends past the screen bottom.
		return windowManager.getDefaultDisplay().getHeight()
				- anchorRect.bottom;
	}

	/**
	 * 显示popup window
	 */
	public void show() {
		// preShow runs before the content is filled and measured.
		preShow();
		
		// 在这里填充要显示的view
		fillItems();

		rootView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// 获取root view的高宽
		int rootHeight = rootView.getMeasuredHeight();
		int rootWidth = rootView.getMeasuredWidth();

		Log.i(TAG, "rootHeight:" + rootHeight
				+ ", rootWidth:" + rootWidth);

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int arrowWidth = arrowUp.getMeasuredWidth();

		// If the content is wider than the screen, it is remeasured at exactly the screen width so
		// it wraps, and the height and width are reread.
		if (rootWidth > screenWidth) {
			rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			rootView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
					ViewGroup.LayoutParams.WRAP_CONTENT);

			rootHeight = rootView.getMeasuredHeight();
			rootWidth = rootView.getMeasuredWidth();
			Log.i(TAG, "rootHeight:"
					+ rootHeight + ", rootWidth:" + rootWidth);
		}

		int xPos = 0;
		int anchorCenterX = anchorRect.centerX();

		// With screenWidth 1080, rootWidth 300 and a 40px arrow, the threshold is 260. An anchor
		// centre at 200 pins the popup to x 0. A centre at 900 leaves only 180px to the right, so
		// x is 1080-300=780. A centre at 540 centres the popup at x 390.
		if (anchorCenterX < (rootWidth - arrowWidth)) {
			Log.i("QuickAction", "xPos:0, anchorCenterX:"
					+ anchorCenterX + ", (rootWidth - arrowWidth):"
					+ (rootWidth - arrowWidth));
			xPos = 0;
		} else {
			if (screenWidth - anchorCenterX < (rootWidth - arrowWidth)) {
				xPos = screenWidth - rootWidth;
			} else {
				xPos = anchorCenterX - rootWidth / 2;
			}

			Log.i("QuickAction", "xPos:" + xPos);
		}

		int heightAvailableYAbove = anchorRect.top;
		int heightAvailableYBelow = getAvailableHeight();

		boolean onTop = true;
		// Ties go below, so the popup is placed above only when strictly more room lies above the
		// anchor.
		if (heightAvailableYAbove <= heightAvailableYBelow) {
			onTop = false;
		}

		int yPos;
		if (onTop) {
			// Too tall for the space above: the popup is placed at y 15, and the scroll area is
			// shrunk to the space above minus the parent view's height.
			if (rootHeight > heightAvailableYAbove) {
				yPos = 15;
				int height = heightAvailableYAbove - parentView.getHeight();
				scrollContainer.getLayoutParams().height = height;
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			// Below, the popup starts at the anchor's bottom edge, and its scroll area is capped
			// to the space left below.
			yPos = anchorRect.bottom;

			if (rootHeight > heightAvailableYBelow) {
				scrollContainer.getLayoutParams().height = heightAvailableYBelow;
			}			
		}

		// yOffset is subtracted on both sides, after the side has been chosen.
		yPos -= this.yOffset;

		// A popup above the anchor shows the down arrow and one below shows the up arrow; the
		// arrow x is the anchor centre relative to the popup's left edge.
		showArrow(onTop ? ResourceUtil.getResId(
				context, "id", "arrow_down") : ResourceUtil
				.getResId(context, "id", "arrow_up"), anchorRect
				.centerX() - xPos);

		setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

		// 显示
		popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, xPos,
				yPos);

		DialogManager.getInstance().register(popupWindow);
	}

	/**
	 * 设置动画样式
	 */
	private void setAnimationStyle(int screenWidth, final int anchorCenterX,
			boolean onTop) {
		final int arrowWidth = arrowUp.getMeasuredWidth();
		// Quarter-screen bands decide the auto style. On a 1080 screen the quarter is 270: an
		// arrow_x of 200 animates from the left, 500 from the centre, and 810 or more from the
		// right.
		int arrow_x = anchorCenterX - arrowWidth / 2;

		switch (animationMode) {
		case ANIM_LEFT:
			popupWindow
					.setAnimationStyle(onTop ? ResourceUtil
							.getResId(context, "style",
									"Animations_PopUpMenu_Left")
							: ResourceUtil.getResId(context, "style",
									"Animations_PopDownMenu_Left"));
			break;

		case ANIM_RIGHT: {
			popupWindow
					.setAnimationStyle(onTop ? ResourceUtil
							.getResId(context, "style",
									"Animations_PopUpMenu_Right")
							: ResourceUtil.getResId(context, "style",
									"Animations_PopDownMenu_Right"));
		}
			break;

		case ANIM_CENTER: {
			popupWindow.setAnimationStyle(onTop ? ResourceUtil
					.getResId(context, "style", "Animations_PopUpMenu_Center")
					: ResourceUtil.getResId(context, "style",
							"Animations_PopDownMenu_Center"));
		}
			break;

		case ANIM_REFLECT: {
			popupWindow.setAnimationStyle(onTop ? ResourceUtil
					.getResId(context, "style", "Animations_PopUpMenu_Reflect")
					: ResourceUtil.getResId(context, "style",
							"Animations_PopDownMenu_Reflect"));
		}
			break;

		case ANIM_AUTO: {
			if (arrow_x <= screenWidth / 4) {
				popupWindow
						.setAnimationStyle(onTop ? ResourceUtil.getResId(context, "style",
								"Animations_PopUpMenu_Left")
								: ResourceUtil.getResId(context, "style",
										"Animations_PopDownMenu_Left"));
			} else if (arrow_x > screenWidth / 4
					&& arrow_x < 3 * (screenWidth / 4)) {
				popupWindow
						.setAnimationStyle(onTop ? ResourceUtil
								.getResId(context, "style",
										"Animations_PopUpMenu_Center")
								: ResourceUtil.getResId(context, "style",
										"Animations_PopDownMenu_Center"));
			} else {
				popupWindow
						.setAnimationStyle(onTop ? ResourceUtil
								.getResId(context, "style",
										"Animations_PopUpMenu_Right")
								: ResourceUtil.getResId(context, "style",
										"Animations_PopDownMenu_Right"));
			}
		}
			break;
		}

	}

	/**
	 * 新建view
	 */
	private View createItemView(String title, Drawable icon,
			View.OnClickListener listener) {
		// Builds one row from the action_item layout. A null icon or title keeps the layout's own
		// value, and a listener is wrapped together with this popup and the row.
		LinearLayout container = (LinearLayout) inflater.inflate(
				ResourceUtil.getResId(context, "layout", "action_item"),
				null);

		ImageView img = (ImageView) container.findViewById(ResourceUtil
				.getResId(context, "id", "icon"));
		TextView text = (TextView) container.findViewById(ResourceUtil
				.getResId(context, "id", "title"));

		if (icon != null) {
			img.setImageDrawable(icon);
		}

		if (title != null) {
			text.setText(title);
		}

		if (listener != null) {
			container.setOnClickListener(new ItemClickListener(this,
					listener, container));
		}

		return container;
	}
}
