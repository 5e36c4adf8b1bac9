/*
 * Shows the floating UI used over a reader page: a context menu of action buttons, a five-swatch
 * color picker, a magnifier loupe near the touch point, a note-text edit dialog and a web-search
 * chooser. Callers set the screen size, press point and action callback first, because placement
 * is computed from the first two and picks and actions are sent straight to the third. Buttons get
 * click listeners built with this menu, and the static helpers at the end expose its private
 * methods and fields to code outside the class. The loupe popup is built once and then moved,
 * while the color picker is rebuilt on every show.
 */
package app.note.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.ResourceUtil;
import app.common.dialog.DialogManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NotePopMenu {
	/**
	 * Kept between showNoteMenu calls while the menu type stays the same, and dropped so a new one
	 * is built when the type changes.
	 */
	private PopupWindow menuPopup = null;
	private PopupWindow magnifierPopup = null;
	private ImageView magnifierImage = null;
	private PopupWindow colorPopup = null;
	/**
	 * Receives every color pick and action; the send methods call it without a null check, so it
	 * must be set before the menu is used.
	 */
	private NoteActionCallback actionListener = null;
	private Context context = null;
	/**
	 * Text pre-filled into the edit dialog; a null value is shown as an empty field.
	 */
	private String noteText = "";
	private boolean editable = true;
	/**
	 * Swatch index 0 to 4 from the color picker; a click whose id matches no swatch leaves the
	 * previous value in place.
	 */
	private int selectedColor;
	private ImageButton yellowButton = null;
	private ImageButton redButton = null;
	private ImageButton greenButton = null;
	private ImageButton blueButton = null;
	private ImageButton pinkButton = null;
	private Button copyButton = null;
	private Button highlightButton = null;
	private Button noteTextButton = null;
	private Button searchButton = null;
	private Button selectAllButton = null;
	private Button viewNoteTextButton = null;
	private Button colorButton = null;
	private Button deleteButton = null;
	private Point screenSize = null;
	private Point pressPoint = null;
	/**
	 * Type last shown by showNoteMenu; -1 until the first call, so that call always takes the
	 * type-changed branch.
	 */
	private int menuType;
	private int gap;
	/**
	 * True while the loupe sits below the touch point, so showMagnifier swaps the background only
	 * when the side changes.
	 */
	private boolean magnifierFlipped = false;
	/**
	 * Picks the URL template in buildSearchUrl: 0, 1 or 2; any other value yields an empty URL and
	 * openSearch does nothing.
	 */
	public int searchEngine;
	private int noteIndex;
	private View anchorView;

	public NotePopMenu(Context context) {
		this.context = context;
		initDefaults();
	}

	/**
	 * Both points start at (0,0), so menu, picker and loupe positions are computed from the origin
	 * and a zero screen width until the setters are called.
	 */
	private void initDefaults() {
		menuType = -1;
		gap = 20;
		pressPoint = new Point(0, 0);
		screenSize = new Point(0, 0);
	}

	/**
	 * Runs only when showNoteMenu builds a new menuPopup, so each popup gets its listeners once;
	 * every listener is handed this menu.
	 */
	private void setButtonListeners() {
		copyButton.setOnClickListener(new PanelFirstActionClickListener(this));
		highlightButton.setOnClickListener(new PanelSecondActionClickListener(this));
		noteTextButton.setOnClickListener(new PanelResetClickListener(this));
		searchButton.setOnClickListener(new PanelClearClickListener(this));
		selectAllButton.setOnClickListener(new PanelFifthActionClickListener(this));
		viewNoteTextButton.setOnClickListener(new PanelSwitchAndResetClickListener(this));
		colorButton.setOnClickListener(new PanelCurrentStyleClickListener(
				this));
		deleteButton.setOnClickListener(new PanelSeventhActionClickListener(this));
	}

	/**
	 * Type 1 shows color, delete and view-note-text buttons, type 2 shows note-text and
	 * select-all, and any other type keeps the visibility of the freshly inflated layout; seq is
	 * stored as noteIndex for later color picks.
	 */
	public void showNoteMenu(View anchorView, int type, int seq) {
		noteIndex = seq;
		this.anchorView = anchorView;
		// A different type dismisses the showing menu and drops the popup so it is rebuilt below
		// around the new view.
		if(menuType != type) {
			dismissMenu();
			menuPopup = null;
		}
		menuType = type;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated on every call and the button fields are pointed into this new
		// view.
		View popupView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "book_note_menu_popup_pdf"), null);
		copyButton = (Button)popupView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_copy"));
		highlightButton = (Button)popupView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_highlight"));
		noteTextButton = (Button)popupView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_note_text"));
		searchButton = (Button)popupView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_search"));
		selectAllButton = (Button)popupView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_select_all"));
		viewNoteTextButton = (Button)popupView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_view_note_text"));
		colorButton = (Button)popupView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_color"));
		deleteButton = (Button)popupView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_delete"));
		if(menuPopup == null) {
			// -2 is WRAP_CONTENT, so the popup sizes itself to the inflated layout.
			menuPopup = new PopupWindow(popupView, -2, -2);
			setButtonListeners();
		}

		int left,top;
		if (type == 1) {
			copyButton.setVisibility(View.GONE);
			highlightButton.setVisibility(View.GONE);
			noteTextButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			colorButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			viewNoteTextButton.setVisibility(View.VISIBLE);
			// Read-only mode hides color and delete, and relabels the view button only if the
			// read-only string resource is non-empty.
			if(!editable){
				colorButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				String viewNoteText = context.getString(ResourceUtil.getResourceId(context, "string", "view_note_text_no_edit"));
				if (viewNoteText!= null && viewNoteText.length() > 0 ){
					viewNoteTextButton.setText(viewNoteText);
				}
			}
			// Placed up and left of the press point: a press at (200, 300) shows the menu at (170,
			// 240).
			left = pressPoint.x - 30;
			top  = pressPoint.y - 60;
		} else if (type == 2) {
			copyButton.setVisibility(View.GONE);
			highlightButton.setVisibility(View.GONE);
			noteTextButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
			colorButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			selectAllButton.setVisibility(View.VISIBLE);
			viewNoteTextButton.setVisibility(View.GONE);
			left = pressPoint.x - 40;
			top  = pressPoint.y - 70;
		}  else {
			// Kept on screen: a press at (50, 40) gives (0, 0); with a 720-pixel screen a press at
			// x 700 gives 605, capped to 470.
			left = Math.max(0, pressPoint.x - 95);
			top = Math.max(0, pressPoint.y - 60);
			left = Math.min(left, screenSize.x - 250);
		}

		// Gravity 0 applies no gravity, so left and top are offsets from the window's top-left
		// corner.
		menuPopup.showAtLocation(anchorView, 0, left, top);
		DialogManager.getInstance().register(menuPopup);
	}

	public void dismissMenu() {
		if(menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
	}
	@NBSInstrumented
	class ColorPickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			int resid = v.getId();
			if(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToYel") == resid){
				selectedColor = 0;
			} else if(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToRed") == resid){
				selectedColor = 1;
			} else if(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToGrn") == resid){
				selectedColor = 2;
			} else if(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToBlu") == resid){
				selectedColor = 3;
			} else if(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToPink") == resid){
				selectedColor = 4;
			}
			// Sent even when no id matched, in which case the previous selectedColor goes out
			// again.
			sendPressAction(selectedColor, noteIndex);
			if(colorPopup != null && colorPopup.isShowing()){
				colorPopup.dismiss();
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	}

	/**
	 * Closes the action menu first, then inflates a fresh picker and popup on every call,
	 * replacing any earlier colorPopup reference.
	 */
	private void showColorPicker(View anchorView){
		dismissMenu();
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "note_color_epub_dlg"), null);
		yellowButton = (ImageButton)v.findViewById(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToYel"));
		redButton = (ImageButton)v.findViewById(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToRed"));
		blueButton = (ImageButton)v.findViewById(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToBlu"));
		greenButton = (ImageButton)v.findViewById(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToGrn"));
		pinkButton = (ImageButton)v.findViewById(ResourceUtil.getResourceId(context, "id", "mNoteColorDlgToPink"));
		LinearLayout layout_color = (LinearLayout)v.findViewById(ResourceUtil.getResourceId(context, "id", "note_color_win_back"));
		layout_color.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "epub_lum_back"));

		ColorPickListener clickListener = new ColorPickListener();
		yellowButton.setOnClickListener(clickListener);
		redButton.setOnClickListener(clickListener);
		blueButton.setOnClickListener(clickListener);
		greenButton.setOnClickListener(clickListener);
		pinkButton.setOnClickListener(clickListener);
		colorPopup = new PopupWindow(v, -2, -2);
		ColorDrawable colorDrawable = new ColorDrawable(0xa7b15);
		colorPopup.setBackgroundDrawable(colorDrawable);
		colorPopup.setFocusable(true);
		int left, top;
		// Shown at the press point's x and 60 pixels above its y, with no clamping to the screen.
		left = pressPoint.x;
		top  = pressPoint.y - 60;
		colorPopup.showAtLocation(anchorView, 0, left, top);
		DialogManager.getInstance().register(colorPopup);
	}

	public void showMagnifier(View anchorView, Bitmap image, int x, int y) {
		showMagnifier(anchorView, image, x, y, 0);
	}

	public void showMagnifier(View anchorView, Bitmap image, int x, int y,  int magnifierHeight) {
		if(magnifierPopup == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int magnifierLoupe = ResourceUtil.getResourceId(context, "layout", "note_magnifier_epub");
			View magnifierLayoutView = inflater.inflate(magnifierLoupe, null);
			magnifierImage = (ImageView) magnifierLayoutView.findViewById(ResourceUtil.getResourceId(anchorView.getContext(), "id", "img_magnifier"));
			magnifierPopup = new PopupWindow(magnifierLayoutView, -2, -2);
		}
		// roundCorners returns null for a null image or when allocation fails, and the loupe then
		// shows no image.
		final Bitmap bm=roundCorners(image, 3f);
		magnifierImage.setImageBitmap(bm);
		// Centers on x and clamps into the screen: x 30 gives 0, and on a 720-pixel screen x 700
		// gives 637, capped to 594.
		int adjustX = x - 63;
		adjustX = Math.max(0, adjustX);
		adjustX = Math.min(adjustX, screenSize.x - 126);
		// With gap 20 and magnifierHeight 0, y 90 gives 70, below 82, so the loupe moves down to
		// 192; y 200 gives 180 and the loupe goes above at 98.
		int adjustY;
		// Not enough room above the touch point: show the loupe below it
		if(y - gap - magnifierHeight < 82) {
			adjustY = y + 82 + gap + magnifierHeight;
			magnifierFlipped = true;
			magnifierImage.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "note_copymagnifier_plus"));
		} else {
			adjustY = y - 82 - gap - magnifierHeight;
			if(magnifierFlipped){
				magnifierFlipped = false;
				magnifierImage.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "note_copymagnifier"));
			}
		}
		// Only the first show registers the popup with DialogManager; later calls move it, and the
		// -1 sizes keep its current width and height.
		if(!magnifierPopup.isShowing()) {
			magnifierPopup.showAtLocation(anchorView, 0,adjustX,adjustY);
            DialogManager.getInstance().register(magnifierPopup);
		} else {
			magnifierPopup.update(adjustX,adjustY, -1, -1);
		}
	}

	public void dismissMagnifier(){
		if (magnifierPopup != null && magnifierPopup.isShowing()) {
			magnifierPopup.dismiss();
		}
	}

	/**
	 * Copies the bitmap into a same-sized ARGB_8888 bitmap with corners rounded by roundPx;
	 * returns null for null input or when the copy cannot be allocated.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float roundPx)
	{
		if (bitmap == null)
		{
			return null;
		}

		Bitmap output;
		try{
			output = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		}catch (OutOfMemoryError oom){
			oom.printStackTrace();
			Log.e("NotePopMenu", "get round corner bitmap error: "+ oom.toString());
			return null;
		}
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The source is drawn scaled into this fixed 118 by 64 area at the top-left, whatever the
		// output size.
		final Rect dstRect = new Rect(0, 0, 118,64);
		final RectF rectF = new RectF(rect);
		final float roundDimension = roundPx;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF424242);
		canvas.drawRoundRect(rectF, roundDimension, roundDimension,
				paint);

		// SRC_IN keeps the source only where the rounded rectangle was painted, which clips its
		// corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, dstRect, paint);
		int color = 0x20424242;
		// A translucent overlay drawn last tints the whole result.
		canvas.drawColor(color);

		return output;
	}

	/**
	 * Builds a new dialog on each call with a fixed window size and 0.9 opacity, pre-filled with
	 * noteText; the dismiss listener receives the text view.
	 */
	private void showNoteEditDialog() {
		Dialog dialog = new Dialog(context, ResourceUtil.getResourceId(context, "style", "myNoteDialogEp"));
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "note_tag_edt_epub"), null);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width and height are raw pixels, so the dialog keeps the same pixel size on every screen
		// density.
		lp.width=445;
		lp.height=356;
		lp.alpha=0.9f;
		dialogWindow.setAttributes(lp);
		TextView noteText = (TextView)v.findViewById(ResourceUtil.getResourceId(context, "id", "noteTagText"));
		noteText.setEnabled(true);
		// this.noteText is the field; the local noteText is the text view that shadows it.
		if (this.noteText != null) {
			noteText.setText(this.noteText);
		} else {
			noteText.setText("");
		}
		dialog.setOnDismissListener(new PanelDialogDismissListener(this, noteText));
		dialog.show();
        DialogManager.getInstance().register(dialog);
	}

	/**
	 * Sends action 0 with seq 5, placing the note index in the type slot and the color index in
	 * the color slot; ColorPickListener passes (selectedColor, noteIndex) as (x, y).
	 */
	private void sendPressAction(int x, int y){
		actionListener.onNoteAction(0, 5, y, x);
	}

	/**
	 * Type and color slots go out as 0; sendActionWithType below fills the type slot instead.
	 */
	private void sendAction(int action, int seq){
		actionListener.onNoteAction(action, seq, 0, 0);
	}

	private void sendActionWithType(int action, int seq, int type){
		actionListener.onNoteAction(action, seq, type, 0);
	}

	/**
	 * Keeps at most the first 8 characters, so abcdefghij becomes abcdefgh, then URL-encodes them
	 * as GB2312.
	 */
	private String encodeSearchText(String searchText) {
		if (searchText.length() > 8) {
			searchText = searchText.substring(0, 8);
		}
		try {
			searchText = URLEncoder.encode(searchText, "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return searchText;
	}

	/**
	 * Returns null for null or empty text; otherwise the encoded text is appended to the template
	 * chosen by searchEngine.
	 */
	private String buildSearchUrl(String searchText) {
		if(searchText == null || searchText.length() <= 0) return null;
		searchText = encodeSearchText(searchText);
		String url = "";
		switch (searchEngine) {
		case 0:
			url += "http://search.example/kn/search.jhtml?ec=gb2312&sw="+searchText;
			url += "&channel=search";
			break;

		case 1:
			url += "http://www.baidu.com/s?wd=" + searchText;
			break;

		case 2:
			url +="http://www.google.com.hk/search?q=" + searchText;
			break;
		}
		// When no case matched, url is still empty, and openSearch treats that like null.
		return url;
	}

	/**
	 * Opens the built URL with an ACTION_VIEW intent; a null or empty URL opens nothing.
	 */
	public void openSearch(String searchText) {
		String url = buildSearchUrl(searchText);
		if (url != null && !url.equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
		}
	}

	private void showSearchDialog() {
		Resources res = context.getResources();
		// Items are listed in the same order as the searchEngine cases 0, 1 and 2 in
		// buildSearchUrl.
		String[] items = {
				res.getString(ResourceUtil.getResourceId(context,
						"string", "search_web_zhizhen")),
						res.getString(ResourceUtil.getResourceId(context,
								"string", "search_web_baidu")),
								res.getString(ResourceUtil.getResourceId(context,
										"string", "search_web_google")) };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(res.getString(ResourceUtil.getResourceId(context,
				"string", "search_web_title")));
		builder.setItems(items, new PanelChoiceClickListener(this));
		AlertDialog dialog = builder.show();
        DialogManager.getInstance().register(dialog);
	}

	public void setScreenSize(Point point) {
		screenSize = point;
	}

	public void setActionListener(NoteActionCallback listener) {
		this.actionListener = listener;
	}

	/**
	 * Outgoing channel for menu results; onNoteAction carries action, note sequence, type and
	 * color slots, which the send methods above fill.
	 */
	public interface NoteActionCallback {
		public void onNoteAction(int action, int seq, int type, int color);
		public void onTextAction(int action, String text);
	}

	public void setPressPoint(Point pressPoint) {
		this.pressPoint = pressPoint;
	}

	public Bitmap cropMagnifier(Bitmap foreimg, int x, int y) {
		return cropMagnifier(foreimg, x, y, null);
	}

	/**
	 * Cuts a 113 by 61 region around (x, y) out of foreimg, kept inside the image; returns null
	 * for null input or when allocation fails. The image must be at least 113 by 61.
	 */
	public Bitmap cropMagnifier(Bitmap foreimg, int x, int y, Point size) {
		if(foreimg == null) {
			return null;
		}

		Bitmap returnimg = null;
		int pixelX, pixelY;
		if (size != null) {
			// With a size, the offset grows by half of it: size (20, 10) gives offsets 66 and 35,
			// while no size uses 56 and 30.
			pixelX = (size.x + 113) / 2;
			pixelY = (size.y + 61) / 2;
			pixelX = x - pixelX;
			pixelY = y - pixelY;
		}else {
			pixelX = x - 56;
			pixelY = y - 30;
		}
		// Clamps the corner so the crop stays inside the image: x 10 gives 0, and x 900 on an
		// 800-wide image gives 844, capped to 687.
		pixelX = Math.min(Math.max(0, pixelX), foreimg.getWidth() - 113);
		pixelY = Math.min(Math.max(0, pixelY), foreimg.getHeight() - 61);
		try {
			// OutOfMemoryError is caught and null is returned.
			returnimg = Bitmap.createBitmap(foreimg, pixelX, pixelY, 113, 61);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return returnimg;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}

	public int getNoteIndex() {
		return noteIndex;
	}

	public void setNoteIndex(int noteIndex) {
		this.noteIndex = noteIndex;
	}

	/**
	 * These static helpers let code holding a menu reach its private send methods, anchor view,
	 * callback and dialogs.
	 */
	public static void notifyPair(NotePopMenu menu, int action, int seq) {
		menu.sendAction(action, seq);
	}

	public static void notifyTriple(NotePopMenu menu, int action, int seq, int type) {
		menu.sendActionWithType(action, seq, type);
	}

	public static View getAnchorView(NotePopMenu menu) {
		return menu.anchorView;
	}

	public static NoteActionCallback getActionListener(NotePopMenu menu) {
		return menu.actionListener;
	}

	public static void showSearchDialog(NotePopMenu menu) {
		menu.showSearchDialog();
	}

	public static void showNoteEditDialog(NotePopMenu menu) {
		menu.showNoteEditDialog();
	}

	/**
	 * Opens the color picker at anchorView; it does not set selectedColor itself.
	 */
	public static void setSelectedColor(NotePopMenu menu, View anchorView) {
		menu.showColorPicker(anchorView);
	}
}
