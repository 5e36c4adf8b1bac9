/*
 * Popup window that shows a recent image, sized to 78 by 124 dp. setListener stores the callback,
 * and setImagePath then makes a tap on the content deliver the given path to that callback. The
 * listener must be set before setImagePath, because without a listener no click handler is
 * attached.
 */
package app.chat.group2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import core.util.DimensionUtil;
import app.common.view.ViewFinder;

import com.fanzhou.R;

public class RecentImagePopup extends PopupWindow {

    public ImageView imageView;
    public ImageSelectListener listener;

    public RecentImagePopup(Context context) {
        super(context);
        initView(context);
    }

    public static ImageSelectListener getListener(RecentImagePopup popup) {
        return popup.listener;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_recent_image, null);
        imageView = (ImageView) ViewFinder.findView(view, R.id.iv_recent_image);
        setContentView(view);
        setWidth(DimensionUtil.dp2px(context, 78F));
        setHeight(DimensionUtil.dp2px(context, 124F));
        // To dismiss the popup window while back pressed
        setBackgroundDrawable(new BitmapDrawable());
        // To dismiss the popup window while touching outside the window
        setOutsideTouchable(true);
    }

    public void setImagePath(String path) {
        // When called with no listener, any earlier click handler is left in place, so a tap would
        // still deliver the previous path.
        if (listener != null) {
            View contentView = getContentView();
            contentView.setOnClickListener(new PopupImageClickListener(this, path));
        }
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    public interface ImageSelectListener {

        void onImageSelected(String path);
    }
}
