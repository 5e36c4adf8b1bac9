/*
 * Shows a red packet's open screen. onAttach reads redPacketId from the arguments,
 * onActivityCreated requests the packet's status on a single-thread executor, and bindRedPacket
 * fills the panel from the reply. Depending on status and packet type it shows the open button or
 * a tip, wires sender, details and close taps, or jumps straight to a web page. The static helpers
 * expose binding, the web page, the host activity and the panel to other classes such as the click
 * listeners.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.urls.ApiUrls;
import chat.attachment.listeners.ChatRecordViewHolder;
import app.chat.group.UnreadCountManager;
import app.common.task.ApiRequestTask;
import app.common.util.ImageLoader;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.RedPacketForOpen;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用途：红包打开页
 */
public class RedPacketOpenFragment extends BaseFragment {
    public String redPacketId;

    public ChatRecordViewHolder panel;

    public Activity hostActivity;

    /**
     * One worker thread runs the status request; onDestroy calls shutdownNow, and the isShutdown
     * check in loadRedPacket stops new submissions afterwards.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        Bundle arguments = getArguments();
        // Arguments must have been set before attach, or this line throws.
        redPacketId = arguments.getString("redPacketId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_open_red_packet, null);

        panel = new ChatRecordViewHolder(root);

        // Any tap on the root that no child consumes closes the screen.
        root.setOnClickListener((v) -> hostActivity.finish());

        panel.mainLayout.setOnClickListener((v) -> {
            // 拦截点击，避免触发外层的关闭
        });

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadRedPacket(redPacketId);
    }

    private void loadRedPacket(String redPacketId) {
        panel.loadingLayout.setVisibility(View.VISIBLE);

        String url = ApiUrls.packetStatusUrl(redPacketId);
        ApiRequestTask task = new ApiRequestTask<>(hostActivity.getApplicationContext(), url, RedPacketForOpen.class, new RedPacketOpenCallback(this));

        // A shut-down executor would reject the task, so loading after onDestroy is skipped.
        if (!executor.isShutdown()) {
            task.executeOnExecutor(executor, new String[0]);
        }
    }

    private void bindRedPacket(RedPacketForOpen packet) {
        // The status tag is stored as this packet's unread count before any branching, so it is
        // recorded even when the screen redirects to the web page.
        UnreadCountManager.getInstance(getContext()).setUnreadCount(redPacketId, packet.getStatustag());

        // Status -1 skips the native panel: the web page opens as non-private and this activity
        // finishes.
        if (packet.getStatus() == -1) {
            openWebViewer(packet.getId(), false);
            return;
        }

        panel.mainLayout.setVisibility(View.VISIBLE);
        panel.closeButton.setVisibility(View.VISIBLE);

        bindSender(packet);

        panel.userNameView.setText(packet.getName() + "的红包");
        // Only status 1 keeps the open button and gets its click listener; any other status hides
        // the button, description and title and shows the packet's content as a tip.
        if (packet.getStatus() == 1) {
            panel.packetTitleView.setText(packet.getTitle());
            panel.openButton.setOnClickListener(new RedPacketOpenClickListener(this, packet));
        } else {
            panel.openButton.setVisibility(View.GONE);
            panel.sendDescView.setVisibility(View.GONE);
            panel.packetTitleView.setVisibility(View.GONE);
            panel.packetTipView.setVisibility(View.VISIBLE);
            panel.packetTipView.setText(packet.getContent());
        }
        // Type 3 hides the details link but keeps its space; other types get the details listener,
        // and type 1 also gets the lucky-draw description.
        if (packet.getPacketType() == 3) {
            panel.moreInfoView.setVisibility(View.INVISIBLE);
        } else {
            panel.moreInfoView.setOnClickListener(new RedPacketOpenClickListener2(this, packet));

            if (packet.getPacketType() == 1) {
                panel.sendDescView.setText("发了一个拼手气红包");
            }
        }
        panel.closeButton.setOnClickListener(new FinishClickListener(this));
    }

    private void bindSender(RedPacketForOpen open) {
        ImageLoader.loadImage(hostActivity, open.getPicture(), panel.avatarView, com.fanzhou.R.drawable.icon_user_head_portrait);
        panel.avatarView.setOnClickListener(new RedPacketSenderClickListener(this, open));
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    private void openWebViewer(String id, boolean isPrivate) {
        WebViewerParams appParams = new WebViewerParams();
        // isPrivate maps to 1 or 0 in the split-page URL; the viewer is opened with client tool 3
        // and pull enabled.
        appParams.setUrl(ApiUrls.buildRedPacketSplitUrl(id, isPrivate ? 1 : 0));
        appParams.setUseClientTool(3);
        appParams.setCanPull(true);
        Intent intent = new Intent(hostActivity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", appParams);
        hostActivity.startActivity(intent);

        // The red packet screen finishes once the web viewer is started, so going back skips it.
        hostActivity.finish();
    }

    /**
     * 显示红包信息
     */
    public static void showRedPacketResult(RedPacketOpenFragment fragment, RedPacketForOpen packet) {
        fragment.bindRedPacket(packet);
    }

    /**
     * 打开红包详情网页
     */
    public static void openRedPacketUrl(RedPacketOpenFragment fragment, String id, boolean isPrivate) {
        fragment.openWebViewer(id, isPrivate);
    }

    /**
     * @return 宿主 Activity
     */
    public static Activity getHostActivity(RedPacketOpenFragment fragment) {
        return fragment.hostActivity;
    }


    /**
     * @return 红包界面的控件
     */
    public static ChatRecordViewHolder getPanel(RedPacketOpenFragment fragment) {
        return fragment.panel;
    }
}
