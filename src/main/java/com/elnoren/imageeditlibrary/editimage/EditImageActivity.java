/*
 * Loads a bitmap from the path it is given and lets the user rotate it, place text stickers and
 * paint mosaic before writing it out. The public fields are the state shared with the helper
 * listeners it creates (touch, pinch, back, done, sticker and step callbacks), and the static
 * getters and setters are how those helpers reach that state. Each tool sets editState and
 * editMode when it opens, and finishEdit resets both. On save, SaveClickListener runs the pending
 * tool renders one after another, and then saveAndFinish writes the file and returns the result.
 */
package com.elnoren.imageeditlibrary.editimage;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elnoren.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.editimage.listener.AdvanceStepCallback;
import app.editimage.listener.BackClickListener;
import app.editimage.listener.EditImageHandler;
import app.editimage.listener.EditModeClickListener;
import app.editimage.listener.EmptyPanelListener;
import app.editimage.listener.PinchImageListener;
import app.editimage.listener.PostPanelRunnable;
import app.editimage.listener.TextStickerSelectListener;
import app.editimage.listener.ToolTouchListener;
import app.editimage.listener.TouchModeListener;
import app.editimage.text.MosaicController;
import app.editimage.text.StepHandler;
import app.editimage.text.TextEditFragment;
import app.lib.imageedit.editimage.callback.EditPanel;

import com.elnoren.imageeditlibrary.editimage.contorl.SaveMode;
import com.elnoren.imageeditlibrary.editimage.view.PinchImageView;
import com.elnoren.imageeditlibrary.editimage.view.TextStickerView;
import com.elnoren.imageeditlibrary.editimage.view.mosaic.MosaicView;

/**
 * 编辑图片：读入 "file_path" 的图片，可旋转，保存到 "extra_output"。
 * 返回 "save_file_path"（保存的路径）、"image_is_edit"（是否改过）和 "resultType"（所点菜单项的文字）。
 * "showMenu" 为 1 时以 "menuItem" 中的各项代替"完成"按钮。
 * 还可加文字（可拖动，再点一下修改）和涂抹打码；轻点图片显示或隐藏面板。
 */
public class EditImageActivity extends FragmentActivity {

    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String SAVE_FILE_PATH = "save_file_path";
    public static final String IMAGE_IS_EDIT = "image_is_edit";

    public String filePath;
    public String outputPath;
    public Bitmap mainBitmap;
    /**
     * Degrees turned, kept in 0..270 by the modulo in rotate. mainBitmap is already rotated, so
     * saving does not apply this again.
     */
    public int rotation;
    public PinchImageView imageView;
    public View mainPanel;
    public FrameLayout stickerLayer;
    /**
     * Every sticker added, in order; a non-empty list is what makes saving run the text render
     * step.
     */
    public List<TextStickerView> textStickers = new ArrayList<>();
    /**
     * The sticker that operationType 1 changes; set through selectTextSticker.
     */
    public TextStickerView currentTextSticker;
    public PanelController panelController;
    public TextEditFragment textFragment;
    public MosaicView mosaicView;
    public MosaicController mosaicController;
    public Button saveButton;
    /**
     * Every message on it is cleared in onDestroy; message 0 is the delayed panel show.
     */
    public Handler handler;
    /** 改动次数：旋转、加文字、打码 */
    public int changeCount;
    /** 1：正在用文字或打码工具 */
    public int editState;
    /** 0：无工具，1：文字，2：打码 */
    public int editMode;
    /** 面板一直显示，不随拖动隐藏 */
    public boolean autoHide;
    public boolean touchMoving;
    public boolean toolMoving;

    /**
     * 打开编辑页，编辑后的图片写到 outputPath
     */
    public static void start(Activity context, int mode, String editImagePath, String outputPath, int requestCode) {
        // An empty path starts nothing, so the caller gets no result for requestCode.
        if (TextUtils.isEmpty(editImagePath)) {
            return;
        }
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        intent.putExtra("mode", mode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        Intent intent = getIntent();
        filePath = intent.getStringExtra(FILE_PATH);
        outputPath = intent.getStringExtra(EXTRA_OUTPUT);
        // With no output path, the edited image overwrites the input file.
        if (TextUtils.isEmpty(outputPath)) {
            outputPath = filePath;
        }
        imageView = (PinchImageView) findViewById(R.id.edit_image_view);
        mainPanel = findViewById(R.id.edit_image_main_panel);
        stickerLayer = (FrameLayout) findViewById(R.id.edit_image_stickers);
        panelController = new PanelController(getSupportFragmentManager(), findViewById(R.id.edit_image_text_panel));
        // Created before the bitmap check so onDestroy can always clear it, even when loading
        // fails and the activity finishes at once.
        handler = new EditImageHandler(this);
        autoHide = intent.getBooleanExtra("autoHide", false);
        String background = intent.getStringExtra("backgroundcolor");
        if (!TextUtils.isEmpty(background)) {
            try {
                // An unparsable colour string is only logged, and the layout's background stays.
                imageView.setBackgroundColor(Color.parseColor(background));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // decodeFile returns null for a missing or undecodable file. That case and an empty path
        // both end with a toast and finish with no result set, so the caller sees RESULT_CANCELED.
        mainBitmap = TextUtils.isEmpty(filePath) ? null : BitmapFactory.decodeFile(filePath);
        if (mainBitmap == null) {
            Toast.makeText(this, R.string.image_edit_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView.setImageBitmap(mainBitmap);
        imageView.setTouchListener(new TouchModeListener(this));
        imageView.setOnPinchListener(new PinchImageListener(this));
        findViewById(R.id.edit_image_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.edit_image_done).setOnClickListener(new EditModeClickListener(this));
        findViewById(R.id.edit_image_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTextEdit();
            }
        });
        findViewById(R.id.edit_image_mosaic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMosaic();
            }
        });
        findViewById(R.id.edit_image_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
            }
        });
        Button save = (Button) findViewById(R.id.edit_image_save);
        saveButton = save;
        // The plain save button passes a null resultType, so image_is_edit in the result depends
        // on changeCount alone.
        save.setOnClickListener(new SaveClickListener(this, false, null));
        ArrayList<String> menuItems = intent.getStringArrayListExtra("menuItem");
        // The menu replaces the save button only when showMenu is 1 and the list has items. Each
        // button passes its own label as resultType, which also marks the image as edited in the
        // result.
        if (intent.getIntExtra("showMenu", 0) == 1 && menuItems != null && !menuItems.isEmpty()) {
            save.setVisibility(View.GONE);
            LinearLayout menu = (LinearLayout) findViewById(R.id.edit_image_menu);
            for (final String item : menuItems) {
                Button button = new Button(this);
                button.setText(item);
                button.setOnClickListener(new SaveClickListener(EditImageActivity.this, false, item));
                // Width 0 with weight 1 splits the row equally among the buttons.
                menu.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    public void rotate() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Makes a new bitmap turned 90 degrees clockwise, with width and height swapped (800x600
        // becomes 600x800); filtering is on.
        mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), matrix, true);
        // 270 + 90 wraps to 0, but the change count still goes up after four turns bring the image
        // back.
        rotation = (rotation + 90) % 360;
        changeCount++;
        imageView.setImageBitmap(mainBitmap);
    }

    /**
     * 写出图片并返回结果；写出失败时不返回结果
     */
    public void saveAndFinish(String resultType) {
        File out = new File(outputPath);
        // mkdirs's result is not checked, so a folder that cannot be made surfaces as an
        // IOException when the stream opens.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        // returnImageType 1 writes PNG and anything else writes JPEG; quality 100 matters only for
        // JPEG.
        boolean png = getIntent().getIntExtra("returnImageType", 0) == 1;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            mainBitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.image_edit_load_failed, Toast.LENGTH_SHORT).show();
            // The finally block still closes the stream before this return, and no result is set.
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent data = new Intent();
        data.putExtra(SAVE_FILE_PATH, out.getAbsolutePath());
        data.putExtra(IMAGE_IS_EDIT, changeCount > 0 || resultType != null);
        data.putExtra("resultType", resultType);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 保存：先让用过的工具把改动画进图片（一步一步来），再写出。checkChanges 时没有改动就直接退出。
     */
    public static class SaveClickListener implements View.OnClickListener {
        public final EditImageActivity outer;
        public final boolean checkChanges;
        public final String saveTarget;
        /**
         * The tools whose work must be drawn into the image, filled anew on each click; stepIndex
         * is the next one to run.
         */
        public EditPanel[] steps = new EditPanel[0];
        public int stepIndex;

        public SaveClickListener(EditImageActivity outer, boolean checkChanges, String saveTarget) {
            this.outer = outer;
            this.checkChanges = checkChanges;
            this.saveTarget = saveTarget;
        }

        @Override
        public void onClick(View v) {
            List<EditPanel> pending = new ArrayList<>();
            // Text is rendered only when the fragment exists and at least one sticker does, and
            // mosaic only when its view has strokes; text always comes before mosaic.
            if (outer.textFragment != null && !outer.textStickers.isEmpty()) {
                pending.add(outer.textFragment);
            }
            if (outer.mosaicController != null && outer.mosaicView.hasStrokes()) {
                pending.add(outer.mosaicController);
            }
            steps = pending.toArray(new EditPanel[0]);
            stepIndex = 0;
            // The chain starts by calling a fresh callback's onDone directly, as if a step had
            // just finished, with stepIndex at 0.
            new AdvanceStepCallback(this, v, true).onDone();
        }

        public static int getStepIndex(SaveClickListener listener) {
            return listener.stepIndex;
        }

        public static EditPanel[] getSteps(SaveClickListener listener) {
            return listener.steps;
        }

        public static boolean isCheckChanges(SaveClickListener listener) {
            return listener.checkChanges;
        }

        public static String getSaveTarget(SaveClickListener listener) {
            return listener.saveTarget;
        }

        public static void runNextStep(SaveClickListener listener, View view, boolean show) {
            // The index moves on before rendering, so the callback given to the step already sees
            // the next index. Callers must stop once stepIndex reaches steps.length.
            EditPanel panel = listener.steps[listener.stepIndex++];
            panel.render(new AdvanceStepCallback(listener, view, show));
        }
    }

    /**
     * 关闭工具面板后回到主面板
     */
    public static class PanelSwitchTask implements Runnable {
        public final EditImageActivity outer;

        public PanelSwitchTask(EditImageActivity outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // The switch is posted to the main panel, so it runs after the current UI work.
            outer.mainPanel.post(new PostPanelRunnable(this));
        }
    }

    /**
     * Shows or hides a tool fragment in the tool panel.
     */
    public static class PanelController {
        public final FragmentManager fragmentManager;
        public final View container;

        public PanelController(FragmentManager fragmentManager, View container) {
            this.fragmentManager = fragmentManager;
            this.container = container;
        }

        public void setFragmentVisibility(Fragment fragment, int visibility) {
            if (visibility == View.VISIBLE) {
                if (!fragment.isAdded()) {
                    // commitNow runs the transaction at once, so the fragment's view exists when
                    // the caller goes on; startTextEdit calls showInputPanel right after. Adding
                    // happens only the first time, and later calls show the same instance.
                    fragmentManager.beginTransaction().add(container.getId(), fragment).commitNow();
                } else {
                    fragmentManager.beginTransaction().show(fragment).commitNow();
                }
                container.setVisibility(View.VISIBLE);
            } else {
                if (fragment.isAdded()) {
                    // Hiding keeps the fragment and its state; only the container becomes GONE.
                    fragmentManager.beginTransaction().hide(fragment).commitNow();
                }
                container.setVisibility(View.GONE);
            }
        }
    }

    public void startTextEdit() {
        if (textFragment == null) {
            // Created once and reused, so the text tool keeps its state from one opening to the
            // next.
            textFragment = TextEditFragment.createWithColorConfig(this, 0);
        }
        editState = 1;
        editMode = 1;
        SaveMode.getInstance().setEditMode(SaveMode.EditMode.TEXT);
        // Hidden directly, because setPanelVisibility ignores every call while editState is 1.
        mainPanel.setVisibility(View.GONE);
        panelController.setFragmentVisibility(textFragment, View.VISIBLE);
        textFragment.showInputPanel();
    }

    public void startMosaic() {
        if (mosaicController == null) {
            mosaicView = new MosaicView(this);
            mosaicView.setMosaicBrushWidth(20);
            ((FrameLayout) imageView.getParent()).addView(mosaicView, 1, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mosaicController = new MosaicController(this, mosaicView);
        }
        editState = 1;
        editMode = 2;
        SaveMode.getInstance().setEditMode(SaveMode.EditMode.MOSAIC);
        mosaicController.showInputPanel();
    }

    /**
     * Adds a sticker with the text (operation 0), or changes the selected one (operation 1).
     */
    public void addTextSticker(String text, int color, int operationType) {
        TextStickerView sticker = currentTextSticker;
        // A change needs a selected sticker; with none selected, operation 1 falls back to adding
        // a new one, and any other value adds.
        if (operationType != 1 || sticker == null) {
            sticker = new TextStickerView(this);
            sticker.setOnStickerSelectListener(new TextStickerSelectListener(this));
            sticker.setTouchListener(new ToolTouchListener(this));
            stickerLayer.addView(sticker, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            textStickers.add(sticker);
        }
        sticker.setText(text);
        sticker.setTextColor(color);
        // The new or changed sticker becomes the selected one, then the text tool closes.
        selectTextSticker(this, sticker);
        finishEdit(this);
    }

    public void changeMainBitmap(Bitmap result) {
        mainBitmap = result;
        imageView.setImageBitmap(result);
        // Every applied tool result counts as a change, so image_is_edit comes out true.
        changeCount++;
    }

    public void saveImage(boolean show, String resultType) {
        // With show false nothing is written and the activity stays open.
        if (show) {
            saveAndFinish(resultType);
        }
    }

    public void exitWithoutSave() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the same extras that AddTextActivity names for its result. A missing colour
        // becomes red, and a missing operationType adds a new sticker.
        if (requestCode == 65280 && resultCode == RESULT_OK && data != null) {
            addTextSticker(data.getStringExtra("text"), data.getIntExtra("textcolor", Color.RED), data.getIntExtra("operationType", 0));
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and callback, so a delayed panel show cannot
        // run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static boolean isTouchMoving(EditImageActivity activity) {
        return activity.touchMoving;
    }

    public static void setTouchMoving(EditImageActivity activity, boolean moving) {
        activity.touchMoving = moving;
    }

    public static void setToolMoving(EditImageActivity activity, boolean moving) {
        activity.toolMoving = moving;
    }

    public static boolean isAutoHide(EditImageActivity activity) {
        return activity.autoHide;
    }

    public static int getEditState(EditImageActivity activity) {
        return activity.editState;
    }

    public static int getEditMode(EditImageActivity activity) {
        return activity.editMode;
    }

    public static Button getSaveButton(EditImageActivity activity) {
        return activity.saveButton;
    }

    public static TextEditFragment getTextFragment(EditImageActivity activity) {
        return activity.textFragment;
    }

    public static TextStickerView getCurrentTextSticker(EditImageActivity activity) {
        return activity.currentTextSticker;
    }

    public static void selectTextSticker(EditImageActivity activity, TextStickerView sticker) {
        activity.currentTextSticker = sticker;
        sticker.setShowHelpBox(true);
    }

    /**
     * The main panel fades while a tool is not open; animate shows it with a fade.
     */
    public static void setPanelVisibility(EditImageActivity activity, int visibility, boolean animate) {
        // While a tool is open the call is ignored, whether it hides or shows.
        if (activity.editState == 1) {
            return;
        }
        // Fades in only when going from hidden to shown: alpha is set to 0, then animated to 1
        // over 150 ms. Hiding, or showing an already visible panel, happens at once.
        if (animate && visibility == View.VISIBLE && activity.mainPanel.getVisibility() != View.VISIBLE) {
            activity.mainPanel.setAlpha(0f);
            activity.mainPanel.setVisibility(View.VISIBLE);
            activity.mainPanel.animate().alpha(1f).setDuration(150).start();
        } else {
            activity.mainPanel.setVisibility(visibility);
        }
    }

    public static void resetPanels(EditImageActivity activity) {
        // The pending delayed show is cancelled before showing now, so the panel is not shown a
        // second time.
        activity.handler.removeMessages(0);
        setPanelVisibility(activity, View.VISIBLE, false);
    }

    /**
     * Shows the panels again a while after the last touch.
     */
    public static void scheduleShowPanels(EditImageActivity activity) {
        activity.handler.removeMessages(0);
        // Removing first restarts the wait on each call, so the panels reappear 3000 ms after the
        // last call.
        activity.handler.sendEmptyMessageDelayed(0, 3000);
    }

    public static void handleImagePinch(EditImageActivity activity, PinchImageView src) {
        // Copies only the view scale, not translation, onto the sticker and mosaic layers.
        // mosaicView stays null until the mosaic tool is first opened.
        activity.stickerLayer.setScaleX(src.getScaleX());
        activity.stickerLayer.setScaleY(src.getScaleY());
        if (activity.mosaicView != null) {
            activity.mosaicView.setScaleX(src.getScaleX());
            activity.mosaicView.setScaleY(src.getScaleY());
        }
    }

    public static void finishEdit(EditImageActivity activity) {
        // Both state fields and the shared SaveMode are reset first, so setPanelVisibility works
        // again for the main-panel switch that follows.
        activity.editState = 0;
        activity.editMode = 0;
        SaveMode.getInstance().setEditMode(SaveMode.EditMode.NONE);
        if (activity.textFragment != null) {
            activity.panelController.setFragmentVisibility(activity.textFragment, View.GONE);
        }
        // run is called directly, and the task posts the actual switch to the main panel.
        new PanelSwitchTask(activity).run();
    }

    public static void switchPanel(EditImageActivity activity, View panel) {
        new StepHandler(activity.panelController.container, panel, new EmptyPanelListener(activity)).start();
    }

    public static void applyResult(EditImageActivity activity, String path) {
        // A file that cannot be decoded leaves the image as it is and does not count as a change.
        Bitmap result = BitmapFactory.decodeFile(path);
        if (result != null) {
            activity.changeMainBitmap(result);
        }
    }
}
