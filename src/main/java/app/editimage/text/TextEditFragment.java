/*
 * Provides the text input panel: it inflates the input layout, reads color config, operation type,
 * text color and prefill text from its arguments, and shows or hides the soft keyboard. The color
 * selector and save button get their listeners once the activity is created. The save listener
 * then turns the text into a sticker or a result. Rendering runs a task over the activity's main
 * bitmap that draws the stickers onto it. When the task is done, it clears the stickers and
 * replaces the main bitmap with the result.
 */
package app.editimage.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elnoren.imageeditlibrary.R;
import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.imageeditlibrary.editimage.view.MainColorSelectorView;
import com.elnoren.imageeditlibrary.editimage.view.TextStickerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import app.lib.imageedit.editimage.callback.EditPanel;
import app.lib.imageedit.editimage.callback.StepCallback;
import app.lib.imageedit.editimage.render.RenderTask;

/** 文字编辑主界面 */
@NBSInstrumented
public class TextEditFragment extends BaseEditFragment  implements EditPanel, View.OnClickListener {
    public View rootView;
    public EditText inputEditText;
    public MainColorSelectorView colorSelector;
    public View saveButton;
    public InputMethodManager inputMethodManager;
    public int colorConfig;
    /**
     * Red is kept unless the arguments supply a textColor; ColorChangeListener overwrites it on
     * each pick.
     */
    public int textColor = Color.RED;
    /**
     * Operation type 1 means an existing sticker is being edited, which makes onCreateView prefill
     * the input.
     */
    public int operationType = 0;
   /**
    * Holds only the newest render task, so only that one can be cancelled by render or onDestroy.
    */
   public TextRenderTask renderTask;
    /**
     * When built by createWithColorConfig, this is the same list object as the activity's
     * textStickers, so clearing it after a render also empties the activity's list. Null means no
     * editor is attached, and saving then returns the text as a result.
     */
    public List<TextStickerView> stickerViews ;

    public static List<TextStickerView> getStickerViews(TextEditFragment fragment) {
        return fragment.stickerViews;
    }

    public static int getOperationType(TextEditFragment fragment) {
        return fragment.operationType;
    }

    public static int getTextColor(TextEditFragment fragment) {
        return fragment.textColor;
    }

    public static EditText getInputText(TextEditFragment fragment) {
        return fragment.inputEditText;
    }

    public static View getRootView(TextEditFragment fragment) {
        return fragment.rootView;
    }

    public static int setTextColor(TextEditFragment fragment, int textColor) {
        fragment.textColor = textColor;
        return textColor;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        rootView = inflater.inflate(R.layout.image_edit_fragment_edit_image_add_text,
                null);
        inputEditText = (EditText) rootView.findViewById(R.id.text_input);
        rootView.findViewById(R.id.back_btn).setOnClickListener(this);
        saveButton = rootView.findViewById(R.id.save_btn);
        colorSelector = (MainColorSelectorView) rootView.findViewById(R.id.colorSlider);
        String updateText = "";
        Bundle argument = getArguments();
        if (argument != null) {
            // Missing keys give 0 for the color config and operation type, while a missing text
            // color keeps the red default.
            colorConfig = getArguments().getInt("colorConfig",0);
            operationType = getArguments().getInt("operationType");
            textColor = getArguments().getInt("textColor", textColor);
            updateText = getArguments().getString("inputText", "");
        }
        // Operation type 1 edits an existing sticker, so prefill its text
        if (operationType == 1) {
            inputEditText.setText(updateText);
            if (!TextUtils.isEmpty(updateText)) {
                // Places the cursor after the prefilled text so typing continues at its end; the
                // empty check skips this for empty text.
                inputEditText.setSelection(updateText.length());
            }
        }
        inputEditText.setTextColor(textColor);

        return rootView;
    }

    public static TextEditFragment newInstance() {
        TextEditFragment fragment = new TextEditFragment();
        return fragment;
    }

    /** 显示输入法面板 */
    @Override
    public void showInputPanel() {
        rootView.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    /** 显示主界面 */
    @Override
    public void showTextPanel() {
        hideKeyboard();
        activity.mainPanel.setVisibility(View.VISIBLE);
    }

    /** 渲染图片 */
    @Override
    public void render(StepCallback callback) {
        // The previous task is cancelled before the field is replaced, because after that it could
        // no longer be reached to cancel.
        if (renderTask != null) {
            renderTask.cancel(true);
        }
        renderTask = new TextRenderTask(activity, callback);
        renderTask.execute(activity.mainBitmap);
    }

    private void resetLayout(int activePanelCount) {


    }

    @Override
    public void onEditStart() {
    }

    @Override
    public void onEditEnd() {
    }

    /**
     * Listeners are attached here because colorSelector and saveButton are set only once
     * onCreateView has run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        colorSelector.setOnColorSelector(new ColorChangeListener(this));
        saveButton.setOnClickListener(new SaveTextClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renderTask != null && !renderTask.isCancelled()) {
            renderTask.cancel(true);
        }
    }

    /** 隐藏软键盘 */
    public void hideKeyboard() {
        // Every condition must hold: a host activity, a focused view whose window token the
        // manager needs, and an active input method.
        if (getActivity() != null && getActivity().getCurrentFocus() != null
                && isKeyboardActive()) {

            inputMethodManager.hideSoftInputFromWindow(getActivity()
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
   /**
    * Renders the stickers onto the main bitmap through RenderTask, using the fragment's
    * colorConfig, and swaps the result into the activity.
    */
   private final class TextRenderTask extends RenderTask {

        public TextRenderTask(EditImageActivity activity, StepCallback callback) {
            super(activity, callback, TextEditFragment.getColorConfig(TextEditFragment.this));
        }

        @Override
        public void drawStickers(Canvas canvas, Matrix matrix) {
            if (TextEditFragment.getStickerViews(TextEditFragment.this) == null) {
                return;
            }

            float[] value = new float[9];
            matrix.getValues(value);
            final int offsetX = (int) value[Matrix.MTRANS_X];
            final int offsetY = (int) value[Matrix.MTRANS_Y];
            final float scaleX = value[Matrix.MSCALE_X];
            final float scaleY = value[Matrix.MSCALE_Y];

            // Only translation and scale are taken from the matrix, and offsets are truncated to
            // whole pixels. Translating and then scaling maps a point x to offset plus x times
            // scale: with scale 0.5 and offset X 100, a point at x 200 in sticker coordinates
            // lands at 200 on the bitmap.
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.scale(scaleX, scaleY);

            for (TextStickerView tv : TextEditFragment.getStickerViews(TextEditFragment.this)) {
                tv.drawText(canvas, tv.layoutX, tv.layoutY, tv.scale, tv.rotateAngle);
            }

            // Restoring undoes the translate and scale, so later drawing on this canvas is
            // unaffected.
            canvas.restore();
        }

        @Override
        public void onRenderDone(Bitmap result) {
            if (TextEditFragment.getStickerViews(TextEditFragment.this) == null) {
                return;
            }
            // Each sticker is cleared and reset, since its text is now part of the bitmap, before
            // the list is emptied and the new bitmap installed.
            for (TextStickerView tv : TextEditFragment.getStickerViews(TextEditFragment.this)) {
                tv.clearText();
                tv.resetView();
            }

            TextEditFragment.getStickerViews(TextEditFragment.this).clear();
            TextEditFragment.this.activity.changeMainBitmap(result);

        }
    }

    /**
     * Reports whether any view is currently active in the input method, which hideKeyboard
     * requires before hiding.
     */
    public boolean isKeyboardActive() {
        return inputMethodManager.isActive();
    }

    /** 显示键盘 */
    public void showKeyboard() {
        // Focusable flags are set and focus is requested first, because the soft input is shown
        // for the focused field.
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        // This uses a manager fetched from the field's context instead of the stored
        // inputMethodManager.
        InputMethodManager inputManager = (InputMethodManager) inputEditText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputEditText, 0);
    }

    public static int getColorConfig(TextEditFragment fragment) {
        return fragment.colorConfig;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back button is registered with this listener in onCreateView, and it triggers
        // the host activity's back handling.
        if (v.getId() == R.id.back_btn) {
            getActivity().onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds a panel for the given editor: colorConfig goes into the arguments, while the activity
     * and its sticker list are set directly on the fragment.
     */
    public static TextEditFragment createWithColorConfig(EditImageActivity editImageActivity, int colorConfig) {
        TextEditFragment fragment = new TextEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(
                "colorConfig",
            colorConfig);
        // Only colorConfig is put in the bundle, so onCreateView reads operation type 0, keeps the
        // red text color and prefills nothing.
        fragment.setArguments(bundle);
        fragment.activity = editImageActivity;
        fragment.stickerViews = editImageActivity.textStickers;

        return fragment;
    }
}
