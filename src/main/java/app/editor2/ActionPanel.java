/*
 * Bottom action bar of the editor: a fragment whose icon offers a recently taken picture in a
 * popup, and whose footer hosts an AttachToolsFragment that slides in and out. onCreateView binds
 * the icon and footer. onActivityCreated needs those views and an arguments bundle holding
 * "list_tools", and builds the prefs, popup and tools fragment. onResume and onPause start and
 * stop the FileSaver that openRecentPicture reads. The open or closed state lives in expanded and
 * panelState; openPanel, the delayed ForwardController and resetPanel change it, and each change
 * may be broadcast as a FlagHolder on the EventBus.
 */
package app.editor2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.attachment.media.FileSaver;
import app.attachment.model.FlagHolder;
import app.chat.group2.ExpressionPanelCallback;
import app.chat.group2.RecentImagePopup;
import app.common.util.ActivityUtils;
import app.common.util.StringUtils3;
import app.image.ImageLoader;
import app.search.BaseFragment;

import com.elnoren.libhtmleditor.R;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ActionPanel extends BaseFragment implements View.OnClickListener {

    /**
     * Values reported through PanelActionCallback.onAction; panelState is 0 after resetPanel and
     * becomes 2 only when ForwardController runs.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_OPEN = 2;

    /**
     * Receives the current panelState each time the operation icon is clicked.
     */
    public PanelActionCallback panelActionCallback;
    /**
     * Holds the "last_picture_time" key; it stays null until onActivityCreated, so the
     * picture-time helpers must not run before then.
     */
    public SharedPreferences prefs;
    public ImageView operationIcon;
    /**
     * Built in onActivityCreated, then shown by PopupShowTask and dismissed by BottomDialog.
     */
    public RecentImagePopup recentPopup;
    public ImagePathCallbackBase imagePathCallback;
    /**
     * Created anew in each onResume and stopped in onPause; openRecentPicture reads its latest
     * image.
     */
    public FileSaver fileSaver;
    public ExpressionPanelCallback listener;

    /**
     * Runs the delayed popup and footer tasks on the looper of the thread that created the panel.
     */
    public Handler handler = new Handler();
    public View footerPanel;
    public int panelState = STATE_IDLE;
    public List<String> toolNames = new ArrayList<>();
    /**
     * A FlagHolder is posted only when notifyOnChange is true and suppressNotify is false.
     */
    public boolean notifyOnChange = false;
    public boolean suppressNotify = false;
    public AttachToolsFragment toolsFragment;
    // Set by the holding editor while a voice is recorded / once one was recorded.
    public boolean recording = false;
    public boolean recorded = false;
    // True while the footer panel is open.
    public boolean expanded = false;
    public OnTextInputListener textInputListener;
    public OnLinkInsertListener linkInsertListener;

    public ActionPanel() {
    }

    /**
     * These static accessors let the helper Runnables and listeners (ForwardController,
     * PopupShowTask, ImagePathCallback) reach the panel's parts.
     */
    public static ImagePathCallbackBase getImagePathCallback(ActionPanel panel) {
        return panel.imagePathCallback;
    }

    public static AttachToolsFragment getToolsFragment(ActionPanel panel) {
        return panel.toolsFragment;
    }

    public static ImageView getOperationIcon(ActionPanel panel) {
        return panel.operationIcon;
    }

    public static View getFooterPanel(ActionPanel panel) {
        return panel.footerPanel;
    }

    private void initView(View rootView) {
        operationIcon = (ImageView) rootView.findViewById(R.id.iv_operation);
        footerPanel = rootView.findViewById(R.id.fl_footer_panel);
    }

    /**
     * commit writes synchronously, so a getLastPictureTime call right after it sees the new value.
     */
    public void saveLastPictureTime(long time) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong("last_picture_time", time);
        editor.commit();
    }

    /**
     * Runs after onCreateView, so operationIcon and footerPanel are already bound; getArguments
     * must not be null and is expected to hold a "list_tools" string list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        this.prefs = getActivity().getSharedPreferences("recent_picture", Context.MODE_PRIVATE);
        this.recentPopup = new RecentImagePopup(getActivity());
        this.toolsFragment = new AttachToolsFragment();
        // These full arguments are replaced further down by a bundle that holds only the tool
        // list.
        this.toolsFragment.setArguments(getArguments());
        // Re-applies a listener that was set before the tools fragment existed, so it now reaches
        // that fragment.
        setExpressionCallback(this.listener);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_footer_panel, this.toolsFragment).commitAllowingStateLoss();
        this.operationIcon.setOnClickListener(this);
        // The footer starts hidden, matching STATE_IDLE and expanded false.
        this.footerPanel.setVisibility(View.GONE);
        this.recentPopup.setListener(new ImagePathCallback(this));
        this.toolNames = getArguments().getStringArrayList("list_tools");
        if (this.toolsFragment != null) {
            Bundle toolsBundle = new Bundle();
            toolsBundle.putStringArrayList("list_tools", (ArrayList) this.toolNames);
            this.toolsFragment.setArguments(toolsBundle);
        }
    }

    /**
     * The icon does not toggle the footer here. It offers the recent picture and reports the state
     * as it was before any change (0 or 2), leaving any reaction to the callback.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == this.operationIcon) {
            openRecentPicture();
            if (this.panelActionCallback != null) {
                this.panelActionCallback.onAction(this.panelState);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fra_operation_bottom, null);
        initView(view);
        return view;
    }

    @Override
    public void onPause() {
        // fileSaver is live only between onResume and onPause, because onResume rebuilds it.
        super.onPause();
        this.fileSaver.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.fileSaver = new FileSaver();
        this.fileSaver.start(getActivity());
    }

    /**
     * Returns 0 when no picture has been offered yet, so any image's time counts as newer.
     */
    public long getLastPictureTime() {
        return this.prefs.getLong("last_picture_time", 0L);
    }

    /**
     * Applies every change at once, unlike openPanel, whose visible changes arrive 50 ms later.
     */
    public void resetPanel() {
        this.toolsFragment.setCurrentItem(0);
        this.operationIcon.setImageResource(R.drawable.note_panel_open);
        this.footerPanel.setVisibility(View.GONE);
        this.panelState = STATE_IDLE;
        this.expanded = false;
        if (this.notifyOnChange && !this.suppressNotify) {
            EventBus.getDefault().post(new FlagHolder(false));
        }
    }

    // shows a picture taken within the last 10 minutes that was not offered before
    public void openRecentPicture() {
        // Reads the FileSaver, so this must run between onResume and onPause.
        ImageItem latestImage = this.fileSaver.getLatestImage();
        if (latestImage != null) {
            long lastPictureTime = getLastPictureTime();
            // Example: with the last offer at 1,000 ms and an image taken at 5,000 ms, the image
            // is shown if now is at most 605,000 ms. Its time is then saved, so the same image
            // fails the first test next time.
            if (latestImage.getTokenTime() > lastPictureTime && System.currentTimeMillis() - latestImage.getTokenTime() <= 600000L) {
                // The time is saved before the path check, so an image with a blank path still
                // counts as offered.
                saveLastPictureTime(latestImage.getTokenTime());
                String imagePath = latestImage.getImagePath();
                if (StringUtils3.isBlank(imagePath)) {
                    imagePath = latestImage.getImagePath();
                }
                if (!StringUtils3.isBlank(imagePath)) {
                    ImageLoader.with(getActivity()).load(imagePath).into(this.recentPopup.imageView);
                    this.recentPopup.setImagePath(imagePath);
                    // The popup appears after 300 ms, and BottomDialog dismisses it at 5,300 ms,
                    // so it stays up for about five seconds.
                    this.handler.postDelayed(new PopupShowTask(this), 300L);
                    this.handler.postDelayed(new BottomDialog(this), 5300L);
                }
            }
        }
    }

    /**
     * expanded flips at once, but the footer becomes visible and panelState turns STATE_OPEN only
     * 50 ms later in ForwardController, after the slide-in animation has started.
     */
    public void openPanel() {
        this.expanded = true;
        ActivityUtils.animateFooterIn(getActivity(), this.footerPanel);
        this.handler.postDelayed(new ForwardController(this), 50L);
        if (this.notifyOnChange && !this.suppressNotify) {
            EventBus.getDefault().post(new FlagHolder(true));
        }
    }

    /**
     * Chooses by expanded, not panelState, so a second call inside that 50 ms window already
     * closes the panel.
     */
    public void togglePanel() {
        if (this.expanded) {
            resetPanel();
        } else {
            openPanel();
        }
    }

    /** Closes the panel and shows its first page of tools again. */
    public void refresh() {
        resetPanel();
    }

    /**
     * Stores the listener even when the tools fragment does not exist yet; onActivityCreated
     * passes it on later.
     */
    public void setExpressionCallback(ExpressionPanelCallback expressionPanelCallback) {
        this.listener = expressionPanelCallback;
        if (this.toolsFragment != null) {
            this.toolsFragment.setListener(this.listener);
        }
    }

    public void setImagePathCallback(ImagePathCallbackBase imagePathCallbackBase) {
        this.imagePathCallback = imagePathCallbackBase;
    }

    public void setPanelActionCallback(PanelActionCallback panelActionCallback) {
        this.panelActionCallback = panelActionCallback;
    }

    public void setTextInputListener(OnTextInputListener listener) {
        this.textInputListener = listener;
    }

    public void setLinkInsertListener(OnLinkInsertListener listener) {
        this.linkInsertListener = listener;
    }

    /** Text typed or spoken in the panel, to go in at the editor's cursor. */
    public interface OnTextInputListener {
        void onTextInput(String text);
    }

    /** A link made in the panel, to go into the editor. */
    public interface OnLinkInsertListener {
        void onLinkInsert(String link);
    }

    /**
     * Receives the path of the recent picture chosen in the popup, relayed by ImagePathCallback.
     */
    public interface ImagePathCallbackBase {
        void onPathSelected(String path);
    }

    /**
     * Given panelState, 0 or 2, when the operation icon is clicked.
     */
    public interface PanelActionCallback {
        void onAction(int state);
    }
}
