package com.elnoren.mobile.resource.flower;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.study.account.model.Account;

/**
 * Small badge with a user's flower (like) count, shown next to the user's name. The bind
 * methods return 1 when there is a count to show, so the caller makes the badge visible; with
 * no count they return 0 and the badge is hidden.
 */
public class StatisUserDataView extends LinearLayout {

    private final TextView countView;
    private final TextView starView;
    private Account account;
    private UserFlowerData flowerData;
    private int count;

    public StatisUserDataView(Context context) {
        this(context, null);
    }

    public StatisUserDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        countView = new TextView(context);
        countView.setTextColor(Color.rgb(0xF0, 0x6C, 0x6C));
        countView.setTextSize(12);
        addView(countView);
        starView = new TextView(context);
        starView.setTextColor(Color.rgb(0xF5, 0xA6, 0x23));
        starView.setTextSize(12);
        addView(starView);
    }

    /** Shows the count of flowers of the account; 1 when shown, 0 when there is none. */
    public int setData(int flowerCount, Account user) {
        this.count = flowerCount;
        this.account = user;
        if (flowerCount <= 0) {
            setVisibility(GONE);
            return 0;
        }
        countView.setText("\u2740 " + flowerCount);
        return 1;
    }

    public int setData(int flowerCount, Account user, int relation) {
        return setData(flowerCount, user);
    }

    public int a(int flowerCount, Account user, int relation) {
        return setData(flowerCount, user);
    }

    public int bindFlowerData(int flowerCount, Account user) {
        return setData(flowerCount, user);
    }

    public int setFlowerData(int flowerCount, Account user) {
        return setData(flowerCount, user);
    }

    public int setFlowerCount(int flowerCount, Account user) {
        return setData(flowerCount, user);
    }

    public int setUserData(int flowerCount, Account user) {
        return setData(flowerCount, user);
    }

    public int setUserData(int flowerCount, Account user, int relation) {
        return setData(flowerCount, user);
    }

    public int setUserFlower(int flowerCount, Account user) {
        return setData(flowerCount, user);
    }

    /** Shows the totals of a user's statistics (notes, topics and subscriptions). */
    public int setFlowerViewData(UserFlowerData data) {
        this.flowerData = data;
        if (data == null) {
            return setData(0, account);
        }
        return setData(data.getNoteCount() + data.getNote_topic_count() + data.getSubCount(), account);
    }

    public int bindUserData(UserFlowerData data, Account user) {
        this.account = user;
        return setFlowerViewData(data);
    }

    public int setData(UserFlowerData data, Account user, boolean friend) {
        return bindUserData(data, user);
    }

    public int setData(UserFlowerData data, Account user, int relation) {
        return bindUserData(data, user);
    }

    /** Shows the given number of stars after the count. */
    public void setStarNum(int stars) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stars; i++) {
            builder.append('\u2605');
        }
        starView.setText(builder);
    }

    public void setCanCLick(boolean canClick) {
        setClickable(canClick);
        setEnabled(canClick);
    }
}
