/*
 * Bottom panel with a reading-progress slider and a button that shows the page label and opens the
 * page jump. setBook must run before the user drags, since both the slider range and the label
 * come from the book. While dragging, the label follows the slider and each move is reported with
 * isTouchStop false; releasing the slider reports the final progress once with true. Clicking the
 * button only calls the listener's page-jump method.
 */
package reader.ui.panel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.bean.Book;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 阅读进度设置面板
 */
@NBSInstrumented
public class ProgressPopup extends BasePopup implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public SeekBar seekBar;
    public Button gotoButton;

    /**
     * Set by setBook; onProgressChanged reads its start and end pages on every user move.
     */
    public Book book;
    public OnProgressListener listener;

    /**
     * 进度条滑动回调
     */
    public interface OnProgressListener {

        /**
         * 进度条拖动回调
         *
         * @param progress      进度条当前进度
         * @param isTouchStop   当前动作是否是滑动事件的结束
         */
        void onProgress(int progress, boolean isTouchStop);

        /**
         * 进入页面跳转界面
         */
        void onGotoPageClick();
    }

    public ProgressPopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_reader_pdz_popup_read_progress;
    }

    @Override
    public void findViews(View contentView) {
        seekBar = contentView.findViewById(R.id.sb_setting_read_progress);
        gotoButton = contentView.findViewById(R.id.btn_goto_page);
    }

    @Override
    public void initWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.lib_reader_pdz_popupwindow_bottom_anim);
    }

    @Override
    public void initListeners() {
        gotoButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // 手动拖动进度
            int index = progress + book.getStartPage();
            gotoButton.setText(String.format("%d/%d", index, book.getEndPage()));
            // 回调
            if (listener != null) {
                // Progress set from code is not reported here; only moves made by the user are.
                listener.onProgress(seekBar.getProgress(), false);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // Called on release even if the listener already got the same value with false, so the
            // listener can wait to act until the drag ends.
            listener.onProgress(seekBar.getProgress(), true);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_goto_page && listener != null) {
            listener.onGotoPageClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 设置当前阅读书籍
     * 进度数据
     *
     * @param book 阅读的书籍
     */
    public void setBook(Book book) {
        this.book = book;
        // 书籍总页数
        seekBar.setMax(book.getEndPage() - book.getStartPage());
        // 当前页码
        int index = book.getCurrentPage().getPageNo();
        int pageType = book.getCurrentPage().getPageType();
        // Page type 6 keeps the page number as the progress; smaller types use 1, and larger types
        // use the end page minus the start page, the end of the bar.
        if (pageType < 6) {
            index = 1;
        } else if (pageType > 6) {
            index = book.getEndPage() - book.getStartPage();
        }
        seekBar.setProgress(index);
        gotoButton.setText(String.format("%d/%d", index, book.getEndPage()));
    }

    /**
     * 设置页码提示，如 "12/300"
     */
    public void setReadTip(String tip) {
        // Overwrites whatever label setBook or the last drag wrote.
        gotoButton.setText(tip);
    }

    /**
     * 设置进度条滑动回调
     *
     * @param listener 进度条滑动回调
     */
    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 在屏幕底部显示阅读进度面板
     */
    public void showAtBottom() {
        // Shown only when the context is an activity; otherwise the call does nothing.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            super.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
