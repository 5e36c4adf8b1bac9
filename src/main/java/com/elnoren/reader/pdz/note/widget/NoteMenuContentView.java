/*
 * Menu panel inflated from a layout chosen by the caller, with a button row, a color radio group
 * and a line-size radio group. The constructor finds these views, and bindListeners attaches a
 * click listener and two checked-change listeners, each built with this panel. setColor and
 * setLineSize check the radio that matches a value and report the value to the
 * NoteMenuActionListener. Moves between the button row and the detail panel run as 400 ms
 * horizontal slides, and static methods open these slides, the delete notification and two views
 * to helper classes.
 */
package com.elnoren.reader.pdz.note.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.note.listener2.ColorPickerListener;
import app.note.listener2.ContentHideAnimationListener;
import app.note.listener2.DetailHideAnimationListener;
import app.note.listener2.LineSizeListener;
import app.note.listener2.NoteMenuClickListener;
import app.note.listener2.ToolHideAnimationListener;

import com.elnoren.reader.R;

import java.util.HashMap;

public class NoteMenuContentView extends LinearLayout {

    public static final int STATE_COLOR = 1;
    public static final int STATE_LINE_SIZE = STATE_COLOR + 1;

    /**
     * The listeners are field initializers, so they exist before the constructor's call to
     * bindListeners attaches them.
     */
    public OnClickListener clickListener = new NoteMenuClickListener(this);

    public RadioGroup.OnCheckedChangeListener colorCheckListener = new ColorPickerListener(this);

    public RadioGroup.OnCheckedChangeListener lineSizeCheckListener = new LineSizeListener(this);

    /**
     * Offsets are fractions of the animated view's own width; this one enters from one width to
     * the right and ends in place.
     */
    public Animation slideInLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

    /**
     * Moves from its place to one width left.
     */
    public Animation slideOutLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

    /**
     * Moves from one width left back into place.
     */
    public Animation slideOutRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

    /**
     * Moves from its place to one width right.
     */
    public Animation slideInRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

    public View menuButtonsView, lineMenuView;
    public Button deleteButton;
    public View colorMenuView;
    public RadioGroup colorGroup;
    public RadioButton redRadio;
    public RadioButton greenRadio;
    public RadioButton yellowRadio;
    public RadioButton blueRadio;
    public RadioButton purpleRadio;
    public RadioGroup lineSizeGroup;
    public RadioButton lineSize1Radio;
    public RadioButton lineSize2Radio;
    public RadioButton lineSize3Radio;
    public NoteMenuView.NoteMenuActionListener menuListener;
    public View lineSizeView;
    public Button nextButton;
    public Button prevButton;
    public Button editButton;
    public Button closeButton;

    public int currentState;
    public HashMap<Integer, Integer> colorMap;

    public NoteMenuContentView(Context context, int layoutId) {
        super(context);
        setWillNotDraw(false);

        // Inflated with this panel as parent, so the layout's views become its children and can be
        // looked up below.
        View view = LayoutInflater.from(context).inflate(layoutId, this);


        menuButtonsView = view.findViewById(R.id.note_menu_btns);
        deleteButton = (Button) view.findViewById(R.id.ibtn_del_note);
        colorMenuView = view.findViewById(R.id.book_note_menu_color);
        colorGroup = (RadioGroup) view.findViewById(R.id.rg_note_color);
        redRadio = (RadioButton) view.findViewById(R.id.rb_note_color_red);
        greenRadio = (RadioButton) view.findViewById(R.id.rb_note_color_grn);
        yellowRadio = (RadioButton) view.findViewById(R.id.rb_note_color_yel);
        blueRadio = (RadioButton) view.findViewById(R.id.rb_note_color_blue);
        purpleRadio = (RadioButton) view.findViewById(R.id.rb_note_color_purple);
        lineSizeGroup = (RadioGroup) view.findViewById(R.id.rg_note_line_size);
        lineSize1Radio = (RadioButton) view.findViewById(R.id.rb_note_line_size1);
        lineSize2Radio = (RadioButton) view.findViewById(R.id.rb_note_line_size2);
        lineSize3Radio = (RadioButton) view.findViewById(R.id.rb_note_line_size3);

        bindListeners();
    }

    public void setOnNoteMenuActionListener(NoteMenuView.NoteMenuActionListener listener) {
        menuListener = listener;
    }

    private void bindListeners() {
        // A view may be missing from the given layout, in which case findViewById returned null
        // and it is skipped.
        if (null != deleteButton)
            deleteButton.setOnClickListener(clickListener);
        if (null != colorGroup)
            colorGroup.setOnCheckedChangeListener(colorCheckListener);
        if (null != lineSizeGroup)
            lineSizeGroup.setOnCheckedChangeListener(lineSizeCheckListener);
    }

    public void setColor(int color) {
        setRadioCheckByColor(color);
    }

    private void setRadioCheckByColor(int color) {

        // Only these five color values are recognized; each checks the radio of that name and
        // reports the value. Any other value changes nothing and sends no callback. The listener
        // is told even when the radio is absent, and checking a radio inside colorGroup may also
        // fire colorCheckListener.
        switch (color) {
            case 0x80E09DFF:
                if (null != purpleRadio)
                    purpleRadio.setChecked(true);
                notifyColorChanged(color);
                break;
            case 0x800000FF:
                if (null != blueRadio)
                    blueRadio.setChecked(true);
                notifyColorChanged(color);
                break;
            case 0x8035FF43:
                if (null != greenRadio)
                    greenRadio.setChecked(true);
                notifyColorChanged(color);
                break;
            case 0x80FFFF00:
                if (null != yellowRadio)
                    yellowRadio.setChecked(true);
                notifyColorChanged(color);
                break;
            case 0x80FF0000:
                if (null != redRadio)
                    redRadio.setChecked(true);
                notifyColorChanged(color);
                break;
        }
    }

    public void setLineSize(int size) {
        setRadioCheckByLineSize(size);
    }

    private void setRadioCheckByLineSize(int size) {

        // Sizes 2, 5 and 10 map to the first, second and third size radios; any other size is
        // ignored and sends no callback.
        switch (size) {
            case 2:
                if (null != lineSize1Radio)
                    lineSize1Radio.setChecked(true);
                notifyLineSizeChanged(size);
                break;
            case 5:
                if (null != lineSize2Radio)
                    lineSize2Radio.setChecked(true);
                notifyLineSizeChanged(size);
                break;
            case 10:
                if (null != lineSize3Radio)
                    lineSize3Radio.setChecked(true);
                notifyLineSizeChanged(size);
                break;
        }
    }

    private void notifyColorChanged(int color) {
        if (null != menuListener)
            menuListener.onColorChanged(color);
    }

    private void notifyLineSizeChanged(int size) {
        if (null != menuListener)
            menuListener.onLineSizeChanged(size);
    }

    /**
     * Shows the line-size and color panels, hides lineMenuView, then slides lineSizeView in from
     * the right while the button row slides out to the left.
     */
    private void slideToColorMenu(View colorMenuBtnView) {
        lineSizeView.setVisibility(View.VISIBLE);
        colorMenuView.setVisibility(View.VISIBLE);
        lineMenuView.setVisibility(View.GONE);
        // slideOutLeft is shared with slideToMenuButtons, and an Animation holds one listener, so
        // the listener for this move is set again each time.
        slideOutLeft.setAnimationListener(new DetailHideAnimationListener(this));
        slideOutLeft.setDuration(400);
        slideInLeft.setDuration(400);
        lineSizeView.startAnimation(slideInLeft);
        menuButtonsView.startAnimation(slideOutLeft);
    }

    private void slideToMenuButtons(View btnView) {
        lineSizeView.setVisibility(View.VISIBLE);
        // Same slide as slideToColorMenu, but with colorMenuView hidden, lineMenuView shown and
        // ToolHideAnimationListener on the outgoing animation.
        colorMenuView.setVisibility(View.GONE);
        lineMenuView.setVisibility(View.VISIBLE);
        slideOutLeft.setAnimationListener(new ToolHideAnimationListener(this));
        slideOutLeft.setDuration(400);
        slideInLeft.setDuration(400);
        lineSizeView.startAnimation(slideInLeft);
        menuButtonsView.startAnimation(slideOutLeft);
    }

    /**
     * Reverses those slides: the button row is made visible and returns from the left while
     * lineSizeView leaves to the right, with ContentHideAnimationListener on the leaving
     * animation.
     */
    private void slideToLineMenu() {
        menuButtonsView.setVisibility(View.VISIBLE);
        slideInRight.setAnimationListener(new ContentHideAnimationListener(this));
        slideOutRight.setDuration(400);
        slideInRight.setDuration(400);
        menuButtonsView.startAnimation(slideOutRight);
        lineSizeView.startAnimation(slideInRight);
    }

    private void notifyDeleteClicked() {
        if (null != menuListener)
            menuListener.onDelete();
    }

    /**
     * Static entry points for helper classes; onMenuShown runs slideToColorMenu, onMenuHidden runs
     * slideToMenuButtons, and showLineMenu runs slideToLineMenu.
     */
    public static View getLineSizeView(NoteMenuContentView view) {
        return view.lineSizeView;
    }

    public static View getDetailView(NoteMenuContentView view) {
        return view.menuButtonsView;
    }

    public static void onMenuShown(NoteMenuContentView view, View btnView) {
        view.slideToColorMenu(btnView);
    }

    public static void onMenuHidden(NoteMenuContentView view, View btnView) {
        view.slideToMenuButtons(btnView);
    }

    public static void notifyDelete(NoteMenuContentView view) {
        view.notifyDeleteClicked();
    }

    public static void showLineMenu(NoteMenuContentView view) {
        view.slideToLineMenu();
    }
}
