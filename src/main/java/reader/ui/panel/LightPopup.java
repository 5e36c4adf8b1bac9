/*
 * Bottom panel with a brightness slider. The base constructor sets up the window, inflates the
 * layout, then finds the slider and attaches this class as its listener. Only moves the user makes
 * on the slider reach the brightness callback, so setProgress from code moves the bar without
 * reporting it.
 */
package reader.ui.panel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.elnoren.reader.R;

/**
 * 亮度设置面板
 */
public class LightPopup extends BasePopup implements SeekBar.OnSeekBarChangeListener {

    public SeekBar seekBar;

    public OnLightChangeListener listener;

    /**
     * 亮度改变回调
     */
    public interface OnLightChangeListener {

        void onLightChanged(int progress);
    }

    public LightPopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_reader_pdz_popup_read_light;
    }

    @Override
    public void findViews(View contentView) {
        seekBar = contentView.findViewById(R.id.sb_setting_light);
        // The slider runs from 0 to 255 and starts at 50 until setProgress is called.
        seekBar.setMax(255);
        seekBar.setProgress(50);
    }

    @Override
    public void initWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the panel dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A color value of 0 gives a fully transparent background, so only the layout itself is
        // visible.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.lib_reader_pdz_popupwindow_bottom_anim);
    }

    @Override
    public void initListeners() {
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) {
            listener.onLightChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 在屏幕底部显示亮度调整面板
     */
    public void showAtBottom() {
        // The activity window's decor view is the anchor; any other kind of context leaves the
        // panel hidden.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            super.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置进度条进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * 设置亮度改变回调
     *
     * @param listener 亮度改变回调
     */
    public void setListener(OnLightChangeListener listener) {
        this.listener = listener;
    }
}
