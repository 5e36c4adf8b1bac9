/*
 * Builds the note menu from layout resources looked up by name: a bar added to this layer, and a
 * colour and line-size panel shown inside a NoteEditDialog. Bar clicks, radio checks and the panel
 * buttons go to listener classes that are given this layer; the static methods at the end let them
 * read its views and call its private actions. currentNote is the note those actions work on,
 * links holds each note's ActionLauncher, and the page data from setPageData is passed to the link
 * editor.
 */
package com.elnoren.reader.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import java.util.HashMap;

import app.note.ui.ActionLauncher;
import app.note.ui.ColorCheckListener;
import app.note.ui.LineSizeCheckListener;
import app.note.ui.LinkEditDialog;
import app.note.ui.MenuBarHideAnimationListener;
import app.note.ui.MenuClickListener;
import app.note.ui.NoteAnnotationTool;
import app.note.ui.NoteMenuConfirmClickListener;
import app.note.ui.NoteMenuDismissClickListener;
import app.note.ui.NoteMenuHideAnimationListener;
import app.note.ui.PanelHideAnimationListener;
import app.util.ResourceUtil;

/**
 * 阅读器批注菜单层：选中一条批注后显示，可改颜色、线宽，删除批注或编辑链接
 */
public class NoteMenuLayer extends FrameLayout {

	public interface OnHideListener {
		void onHide();
	}

	public Context context;
	public NoteLayer noteLayer;
	/* 当前选中的批注 */
	public View currentNote;
	/* 底部菜单栏 */
	public View menuView;
	/* 颜色/线宽面板，放在弹出框里 */
	public View panelView;
	public RadioGroup colorGroup;
	public RadioGroup lineSizeGroup;
	public NoteEditDialog popup;
	public OnHideListener onHideListener;
	/* 每条批注的链接 */
	public HashMap<View, ActionLauncher> links = new HashMap<View, ActionLauncher>();
	/**
	 * Page counts and the last page number, handed unchanged to each LinkEditDialog.
	 */
	public HashMap<Integer, Integer> pageCountMap = new HashMap<Integer, Integer>();
	public int maxPage;

	public NoteMenuLayer(Context context, NoteLayer noteLayer) {
		super(context);
		this.context = context;
		this.noteLayer = noteLayer;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated against this layer without attaching, so it gets this layer's layout params,
		// and then added explicitly.
		menuView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "note_menu_layer_bar"), this, false);
		addView(menuView);
		MenuClickListener menuClickListener = new MenuClickListener(this);
		menuView.findViewById(ResourceUtil.getResourceId(context, "id", "ibtn_note_color")).setOnClickListener(menuClickListener);
		menuView.findViewById(ResourceUtil.getResourceId(context, "id", "ibtn_line_size")).setOnClickListener(menuClickListener);
		menuView.findViewById(ResourceUtil.getResourceId(context, "id", "ibtn_del_note")).setOnClickListener(menuClickListener);
		menuView.findViewById(ResourceUtil.getResourceId(context, "id", "ibtn_edit_link")).setOnClickListener(menuClickListener);
		menuView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_note_menu_back")).setOnClickListener(menuClickListener);

		// No parent here because the panel becomes the dialog's content view.
		panelView = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "note_menu_layer_panel"), null);
		colorGroup = (RadioGroup) panelView.findViewById(ResourceUtil.getResourceId(context, "id", "rg_note_color"));
		lineSizeGroup = (RadioGroup) panelView.findViewById(ResourceUtil.getResourceId(context, "id", "rg_note_line_size"));
		colorGroup.setOnCheckedChangeListener(new ColorCheckListener(this));
		lineSizeGroup.setOnCheckedChangeListener(new LineSizeCheckListener(this));
		panelView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_note_menu_ok"))
				.setOnClickListener(new NoteMenuConfirmClickListener(this, noteLayer));
		panelView.findViewById(ResourceUtil.getResourceId(context, "id", "btn_note_menu_cancel"))
				.setOnClickListener(new NoteMenuDismissClickListener(this));
		popup = new NoteEditDialog(context);
		popup.setContentView(panelView);
		// The bar stays hidden until show picks a note.
		menuView.setVisibility(View.GONE);
	}

	/**
	 * Shows the menu bar for the given note.
	 */
	public void show(View note) {
		currentNote = note;
		menuView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the menu bar, and the panel with it, with a fade; the hide listener is told at the end.
	 */
	public void hide() {
		Animation menuOut = new AlphaAnimation(1f, 0f);
		menuOut.setDuration(200);
		menuOut.setAnimationListener(new NoteMenuHideAnimationListener(this));
		menuView.startAnimation(menuOut);
		// The panel fades only if it is visible; each fade reports to its own animation listener.
		if (panelView.getVisibility() == View.VISIBLE) {
			Animation panelOut = new AlphaAnimation(1f, 0f);
			panelOut.setDuration(200);
			panelOut.setAnimationListener(new MenuBarHideAnimationListener(this));
			panelView.startAnimation(panelOut);
		}
	}

	/**
	 * Sets the colour of the current note; the popup then counts as changed.
	 */
	public void setColor(int color) {
		// Views that aren't a NoteAnnotationTool are ignored and don't mark the popup changed.
		if (currentNote instanceof NoteAnnotationTool) {
			((NoteAnnotationTool) currentNote).setColor(color);
			popup.setChanged(true);
		}
	}

	public void setLineSize(int lineSize) {
		if (currentNote instanceof NoteAnnotationTool) {
			((NoteAnnotationTool) currentNote).setPenWidth(lineSize);
			popup.setChanged(true);
		}
	}

	public void setOnHideListener(OnHideListener onHideListener) {
		this.onHideListener = onHideListener;
	}

	public void setPageData(HashMap<Integer, Integer> pageCountMap, int maxPage) {
		this.pageCountMap = pageCountMap;
		this.maxPage = maxPage;
	}

	private void showPanel(View note, boolean colorPanel) {
		if (note == null) {
			return;
		}
		currentNote = note;
		// Only one radio group shows at a time: the colour group for colour, the line-size group
		// otherwise.
		colorGroup.setVisibility(colorPanel ? View.VISIBLE : View.GONE);
		lineSizeGroup.setVisibility(colorPanel ? View.GONE : View.VISIBLE);
		panelView.setVisibility(View.VISIBLE);
		// show clears the changed flag, so edits count only from here; a setColor made before this
		// call would be lost from the flag.
		popup.show();
	}

	private void deleteNote(NoteAnnotationTool note) {
		// The link kept under currentNote is dropped and currentNote cleared before the layer
		// redraws and the menu fades out.
		note.delete();
		links.remove(currentNote);
		currentNote = null;
		noteLayer.refresh();
		hide();
	}

	/**
	 * Opens the link editor for the note; a link that passes the dialog's checks is kept for the
	 * note.
	 */
	private void editLink(final View note) {
		if (note == null) {
			return;
		}
		ActionLauncher launcher = links.get(note);
		// A note without a link gets a new launcher in web mode with an empty target, which
		// becomes the dialog's callback.
		final ActionLauncher edited = launcher != null ? launcher : new ActionLauncher(context, "", ActionLauncher.MODE_WEB);
		final LinkEditDialog dialog = new LinkEditDialog(context);
		dialog.setCallback(edited);
		dialog.setPageData(pageCountMap, maxPage);
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A failed submit leaves the dialog open, and nothing is stored for the note.
				if (dialog.submit()) {
					links.put(note, edited);
					dialog.dismiss();
				}
			}
		});
		dialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel stores nothing in links.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 返回：面板开着时先收起面板，否则收起整个菜单
	 */
	private void goBack() {
		// Only the panel goes away here; the menu bar stays for further edits.
		if (popup.isShowing()) {
			Animation panelOut = new AlphaAnimation(1f, 0f);
			panelOut.setDuration(200);
			panelOut.setAnimationListener(new PanelHideAnimationListener(this));
			panelView.startAnimation(panelOut);
			popup.dismiss();
		} else {
			hide();
		}
	}

	/**
	 * These static methods take the layer as an argument, giving code outside it the layer's
	 * views, hide listener and popup, and a way to run its private actions.
	 */
	public static View getPanelView(NoteMenuLayer layer) {
		return layer.panelView;
	}

	public static View getMenuView(NoteMenuLayer layer) {
		return layer.menuView;
	}

	public static OnHideListener getOnHideListener(NoteMenuLayer layer) {
		return layer.onHideListener;
	}

	public static NoteEditDialog getPopup(NoteMenuLayer layer) {
		return layer.popup;
	}

	public static View getCurrentNote(NoteMenuLayer layer) {
		return layer.currentNote;
	}

	public static void showColorMenu(NoteMenuLayer layer, View note, View anchor) {
		layer.showPanel(note, true);
	}

	public static void showLineSizeMenu(NoteMenuLayer layer, View note, View anchor) {
		layer.showPanel(note, false);
	}

	public static void deleteNote(NoteMenuLayer layer, NoteAnnotationTool note) {
		layer.deleteNote(note);
	}

	public static void editLink(NoteMenuLayer layer, View note) {
		layer.editLink(note);
	}

	public static void goBack(NoteMenuLayer layer) {
		layer.goBack();
	}
}
