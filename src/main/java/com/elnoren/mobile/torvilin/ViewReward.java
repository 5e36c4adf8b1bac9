package com.elnoren.mobile.torvilin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.torvilin.view.RewardClickListener;
import app.torvilin.view.RewardListClickListener;
import app.torvilin.view.RewardListLoader;
import app.torvilin.view.TorviLinListClickHandler;
import app.torvilin.view.TorviLinListClickListener;

import com.elnoren.mobile.R;

import java.util.List;

/**
 * The reward footer of a user's page: a button to reward the user (RewardCallback), and the
 * latest rewarders (their avatars, then their names with how many there are), loaded for the
 * reward target; tapping the line loads them again. With rewarders shown, the line, the avatars
 * and the footer itself open the whole list.
 */
public class ViewReward extends LinearLayout {
    public String uid;
    public String puid;
    public int category;
    public TorviLinParam rewardTarget;
    public RewardCallback rewardCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean loading;
    public TextView rewardButton;
    public TextView rewardersView;
    public LinearLayout avatarsView;

    public ViewReward(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public static TorviLinParam getRewardTarget(ViewReward view) {
        return view.rewardTarget;
    }

    public static TorviLinParam getTarget(ViewReward view) {
        return view.rewardTarget;
    }

    public static String getByUid(ViewReward view) {
        return view.uid;
    }

    public static String getUid(ViewReward view) {
        return view.uid;
    }

    public static String getByPuid(ViewReward view) {
        return view.puid;
    }

    public static String getPuid(ViewReward view) {
        return view.puid;
    }

    public static int getCategory(ViewReward view) {
        return view.category;
    }

    public static Handler getHandler(ViewReward view) {
        return view.handler;
    }

    public static ViewReward getPresenter(ViewReward view) {
        return view;
    }

    public static boolean setLoading(ViewReward view, boolean loading) {
        view.loading = loading;
        return loading;
    }

    public void setData(String uid, String puid, int category, TorviLinParam rewardTarget) {
        this.uid = uid;
        this.puid = puid;
        this.category = category;
        this.rewardTarget = rewardTarget;
    }

    public void setOnRewardListener(RewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    /**
     * Builds the button and the rewarders line; call once before showing the view.
     */
    public void initView() {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        rewardButton = new TextView(getContext());
        rewardButton.setText(R.string.common_reward);
        rewardButton.setTextColor(Color.WHITE);
        rewardButton.setBackgroundColor(0xffff5a5f);
        rewardButton.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardCallback != null) {
                    rewardCallback.onReward();
                }
            }
        });
        addView(rewardButton);
        avatarsView = new LinearLayout(getContext());
        avatarsView.setPadding(0, padding, 0, 0);
        addView(avatarsView);
        rewardersView = new TextView(getContext());
        rewardersView.setPadding(0, padding, 0, 0);
        rewardersView.setTextColor(0xff999999);
        rewardersView.setOnClickListener(new RewardClickListener(this));
        addView(rewardersView);
        refresh();
    }

    /**
     * Loads the latest rewarders again, unless a load is running.
     */
    public void refresh() {
        if (loading || rewardTarget == null || rewardersView == null) {
            return;
        }
        loading = true;
        new Thread(new RewardListLoader(this, getContext().getApplicationContext())).start();
    }

    public static void showRedPapers(ViewReward view, List list, int allCount) {
        if (view.rewardersView == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        view.avatarsView.removeAllViews();
        if (list != null) {
            for (Object item : list) {
                TorviLin paper = (TorviLin) item;
                ImageView avatar = new ImageView(view.getContext());
                int size = view.rewardersView.getPaddingTop() * 3;
                view.avatarsView.addView(avatar, new LayoutParams(size, size));
                ImageLoader.loadImage(view.getContext(), paper.getPhoto(), avatar, R.drawable.default_head);
                if (paper.getName() == null) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(paper.getName());
            }
        }
        if (allCount <= 0) {
            view.rewardersView.setText(R.string.reward_nobody);
            view.rewardersView.setOnClickListener(new RewardClickListener(view));
        } else {
            // With rewarders shown, the line opens the whole list of them.
            view.rewardersView.setOnClickListener(new TorviLinListClickListener(view, allCount));
            view.avatarsView.setOnClickListener(new TorviLinListClickHandler(view, allCount));
            view.setOnClickListener(new RewardListClickListener(view, allCount));
            view.rewardersView.setText(view.getContext().getString(R.string.reward_count, names.toString(), allCount));
        }
    }

    /**
     * The user asked to reward.
     */
    public interface RewardCallback {
        void onReward();
    }
}
