/*
 * Shows an entry panel for searching a group's chat records by date, pictures, videos or files.
 * The views are bound in onCreateView, their click listeners are attached in onActivityCreated,
 * and onClick matches the tapped view to launch the matching search fragment. Each launch passes
 * on the host activity's intent extras unchanged, so every search screen receives the same
 * arguments that opened this panel.
 */
package app.chat.group2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.search.BaseFragment;

import com.elnoren.mobile.R;

/**
 * 用途：群聊记录搜索入口面板
 */
public class ChatRecordSearchPanelFragment extends BaseFragment implements View.OnClickListener {
    public TextView dateView;
    public TextView picView;
    public TextView videoView;
    public TextView fileView;

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View root = inflater.inflate(R.layout.fragment_chat_record_search_panel, null);

        bindViews(root);

        return root;
    }

    private void bindViews(View root) {
        dateView = root.findViewById(R.id.tvDate);
        picView = root.findViewById(R.id.tvPic);
        videoView = root.findViewById(com.fanzhou.R.id.tvVideo);
        fileView = root.findViewById(R.id.tvFile);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here rather than in bindViews, so onCreateView must already have
        // filled all four fields.
        dateView.setOnClickListener(this);
        picView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        fileView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reference comparison works because each field holds the exact view instance that got
        // this listener; a view matching none of the four is ignored.
        if (v == dateView) {
            openDateRecords();
        } else if (v == picView) {
            openPicRecords();
        } else if (v == videoView) {
            openVideoRecords();
        } else if (v == fileView) {
            openFileRecords();
        }
    }

    private void openDateRecords() {
        FragmentLauncher.startFragment(getContext(),SearchByDateFragment.class,getActivity().getIntent().getExtras());
    }

    private void openPicRecords() {
        FragmentLauncher.startFragment(getContext(),ChatImageSearchFragment.class,getActivity().getIntent().getExtras());
    }

    private void openVideoRecords() {
        FragmentLauncher.startFragment(getContext(),ChatVideoSearchFragment.class,getActivity().getIntent().getExtras());
    }

    private void openFileRecords() {
        FragmentLauncher.startFragment(getContext(),ChatRecordSearchByAttachmentFragment.class,getActivity().getIntent().getExtras());
    }
}
