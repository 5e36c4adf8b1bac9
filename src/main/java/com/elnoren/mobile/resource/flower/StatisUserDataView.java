/*
 * Displays a score built from UserFlowerData. The constructor creates two text views in a
 * horizontal row, the score and then the stars. Every bind method funnels into setData(data,
 * user), which keeps the last data and account so refresh and setFlowerViewData can reuse them.
 */
package com.elnoren.mobile.resource.flower;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.study.account.model.Account;

/**
 * Small badge with a user's "flower": the user's activity statistics (notes, topics,
 * subscriptions, followers) summed into one score, shown next to the user's name. The bind
 * methods return 1 when there is something to show, so the caller makes the badge visible; with
 * no statistics they return 0 and the badge is hidden.
 */
public class StatisUserDataView extends LinearLayout {

    private final TextView countView;
    private final TextView starView;
    private Account account;
    private UserFlowerData flowerData;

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

    /** Shows the user's statistics; 1 when shown, 0 when there are none. */
    public int setData(UserFlowerData data, Account user) {
        // Stored before the score check, so even a call that hides the view replaces the values
        // refresh will use.
        this.flowerData = data;
        this.account = user;
        // Six counters are added; pv, readDuration, mySpecialsSubCount and mySpecialCount do not
        // count. For example, 3 notes, 2 note topics, 1 topic, 4 subscriptions, 5 follows and 0
        // circles give 15. A null data gives 0.
        int score = data == null ? 0 : data.getNoteCount() + data.getNote_topic_count() + data.getTopicCount()
                + data.getSubCount() + data.getFolowCount() + data.getCircleCount();
        if (score <= 0) {
            // Returns before touching the text views, so they keep the previous score while
            // hidden.
            setVisibility(GONE);
            return 0;
        }
        countView.setText("\u2740 " + score);
        if (data.getMyStarCount() > 0) {
            setStarNum(data.getMyStarCount());
        } else {
            // Cleared so that stars from an earlier bind do not stay next to a score that has
            // none.
            starView.setText("");
        }
        return 1;
    }

    /** Shows the statistics it was last given again. */
    public void refresh() {
        setData(flowerData, account);
    }

    public int setData(UserFlowerData data, Account user, int relation) {
        // The relation argument is ignored; this and the overloads below all give the same result
        // as setData(data, user).
        return setData(data, user);
    }

    public int setData(UserFlowerData data, Account user, boolean friend) {
        return setData(data, user);
    }

    public int bindFlowerData(UserFlowerData data, Account user) {
        return setData(data, user);
    }

    public int bindUserData(UserFlowerData data, Account user) {
        return setData(data, user);
    }

    public int setFlowerData(UserFlowerData data, Account user) {
        return setData(data, user);
    }

    public int setFlowerCount(UserFlowerData data, Account user) {
        return setData(data, user);
    }

    public int setUserData(UserFlowerData data, Account user) {
        return setData(data, user);
    }

    public int setUserData(UserFlowerData data, Account user, int relation) {
        return setData(data, user);
    }

    public int setUserFlower(UserFlowerData data, Account user) {
        return setData(data, user);
    }

    public int setFlowerViewData(UserFlowerData data) {
        // Uses the account from the last bind, which is null if none happened yet.
        return setData(data, account);
    }

    /** Shows the given number of stars after the score. */
    public void setStarNum(int stars) {
        StringBuilder builder = new StringBuilder();
        // One character per star, so 3 gives three characters, and 0 or a negative count gives
        // empty text.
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
