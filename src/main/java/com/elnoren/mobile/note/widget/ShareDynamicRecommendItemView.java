/*
 * Shows one recommendation, either a group or a person, in a logo, name and action-button layout,
 * and sends taps to a single listener field. setDynamicRecommendInfo shows the group when there is
 * one and otherwise the person, and both click handlers follow the same order. The field has type
 * JoinGroupListener, so a host that implements only that interface receives join taps only. Item
 * taps and add-friend need the wider ItemActionListener, which is checked with instanceof when the
 * tap happens.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicGroup;
import com.elnoren.mobile.group.DynamicPersonInfo;
import com.elnoren.mobile.group.DynamicRecommend;

/**
 * 共享动态里推荐的一项：推荐的小组（logo、名称、加入）或推荐的人（头像、姓名、加好友）
 */
public class ShareDynamicRecommendItemView extends LinearLayout {

    /** The join button of a recommended group. */
    public interface JoinGroupListener {
        void onJoinGroup(DynamicGroup group);
    }

    /** Every action of a recommendation: joining, opening the group or the person, adding the friend. */
    public interface ItemActionListener extends JoinGroupListener {
        void onGroupClick(DynamicGroup group);

        void onPersonClick(DynamicPersonInfo info);

        void onAddFriend(DynamicPersonInfo info);
    }

    /**
     * Set by setDynamicRecommendInfo and read by both click handlers; until it is set, taps do
     * nothing.
     */
    public DynamicRecommend recommend;
    public JoinGroupListener joinGroupListener;

    public ImageView logoView;
    public TextView nameView;
    public TextView actionView;

    public ShareDynamicRecommendItemView(Context context) {
        this(context, null);
    }

    public ShareDynamicRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_share_dynamic_recommend, this);
        logoView = (ImageView) findViewById(R.id.iv_recommend_logo);
        nameView = (TextView) findViewById(R.id.tv_recommend_name);
        actionView = (TextView) findViewById(R.id.tv_recommend_action);
        // A tap on the whole item opens the group or the person. It needs ItemActionListener, so a
        // host that is only a JoinGroupListener gets no item taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(joinGroupListener instanceof ItemActionListener) || recommend == null) {
                    return;
                }
                ItemActionListener listener = (ItemActionListener) joinGroupListener;
                // A group takes priority over a person when both are present, matching what
                // setDynamicRecommendInfo displays.
                if (recommend.getDynamicGroup() != null) {
                    listener.onGroupClick(recommend.getDynamicGroup());
                } else if (recommend.getDynamicPersonInfo() != null) {
                    listener.onPersonClick(recommend.getDynamicPersonInfo());
                }
            }
        });
        // The action button joins a group with any listener, but adding a friend again needs
        // ItemActionListener.
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joinGroupListener == null || recommend == null) {
                    return;
                }
                if (recommend.getDynamicGroup() != null) {
                    joinGroupListener.onJoinGroup(recommend.getDynamicGroup());
                } else if (recommend.getDynamicPersonInfo() != null && joinGroupListener instanceof ItemActionListener) {
                    ((ItemActionListener) joinGroupListener).onAddFriend(recommend.getDynamicPersonInfo());
                }
            }
        });
    }

    public void setJoinGroupListener(JoinGroupListener listener) {
        this.joinGroupListener = listener;
    }

    /** Shows a recommended group, or else a recommended person. */
    public void setDynamicRecommendInfo(DynamicRecommend recommend) {
        this.recommend = recommend;
        // recommend must not be null, since its getters are called before any check. With neither
        // a group nor a person, the texts and the image keep their previous values while the field
        // holds the new recommend.
        DynamicGroup group = recommend.getDynamicGroup();
        DynamicPersonInfo person = recommend.getDynamicPersonInfo();
        if (group != null) {
            nameView.setText(group.getName());
            actionView.setText(R.string.recommend_join_group);
            // app_list_default is handed to ImageLoader as the default drawable for the logo.
            ImageLoader.load(getContext(), group.getLogo(), logoView, R.drawable.app_list_default);
        } else if (person != null) {
            nameView.setText(person.getName());
            actionView.setText(R.string.recommend_add_friend);
            ImageLoader.load(getContext(), person.getPic(), logoView, R.drawable.app_list_default);
        }
    }
}
