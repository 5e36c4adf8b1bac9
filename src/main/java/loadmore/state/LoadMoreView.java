/*
 * Footer for a paged list, drawn by updateView from four states. A subclass names a layout and
 * three child view ids. updateView shows only the loading, failed or end child to match the state,
 * and hides all of them when the state is complete. The state starts as complete and changes
 * through setState. An end view id of 0 means the layout has no end view: that view is never
 * toggled and isLoadEndHidden always answers true.
 */
package loadmore.state;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import app.note.detail.BaseViewHolder;

//==============================================================================
// 加载更多
//==============================================================================
public abstract class LoadMoreView {
    public static final int STATE_COMPLETE = 0x0001;
    public static final int STATE_LOADING = 0x0002;
    public static final int STATE_FAILED = 0x0003;
    public static final int STATE_END = 0x0004;

    /**
     * Any value other than the four constants makes updateView do nothing, so the previous
     * visibility stays.
     */
    public int state = STATE_COMPLETE;
    /**
     * Read only by isLoadEndFlag and isLoadEndHidden; updateView ignores it.
     */
    public boolean loadEndFlag = false;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getLoadingViewId();

    @IdRes
    public abstract int getFailedViewId();

    @IdRes
    public abstract int getEndViewId();

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    @Deprecated
    public boolean isLoadEndFlag() {
        return loadEndFlag;
    }

    public final boolean isLoadEndHidden() {
        // For example, a subclass returning 0 gets true even after setLoadEndHidden(false).
        if (getEndViewId() == 0) {
            return true;
        }

        return loadEndFlag;
    }

    public final void setLoadEndHidden(boolean loadEndHidden) {
        this.loadEndFlag = loadEndHidden;
    }


    public void updateView(BaseViewHolder helper) {
        switch (this.state) {
            case STATE_LOADING:
                setLoadingVisible(helper, true);
                setFailedVisible(helper, false);
                setEndVisible(helper, false);
                break;
            case STATE_COMPLETE:
                setLoadingVisible(helper, false);
                setFailedVisible(helper, false);
                setEndVisible(helper, false);
                break;
            case STATE_END:
                setLoadingVisible(helper, false);
                setFailedVisible(helper, false);
                setEndVisible(helper, true);
                break;
            case STATE_FAILED:
                setLoadingVisible(helper, false);
                setFailedVisible(helper, true);
                setEndVisible(helper, false);
                break;
        }
    }

    private void setLoadingVisible(BaseViewHolder helper, boolean visible) {
        helper.setVisible(getLoadingViewId(), visible);
    }

    private void setFailedVisible(BaseViewHolder helper, boolean visible) {
        helper.setVisible(getFailedViewId(), visible);
    }

    private void setEndVisible(BaseViewHolder helper, boolean visible) {
        int id = getEndViewId();
        // Skipping 0 keeps setVisible from being called with an id that names no view.
        if (id != 0) {
            helper.setVisible(id, visible);
        }
    }

}
