/*
 * The list starts as an empty ArrayList and has no setter; rewardCount is set on its own and is
 * never computed from the list's size.
 */
package com.elnoren.mobile.group.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏信息: the people who rewarded a topic (as far as the list was loaded) and how many there
 * are in all.
 */
public class RewardUserInfo {

    private List<RewardListUserBean> rewardLists = new ArrayList<>();
    private int rewardCount;

    public List<RewardListUserBean> getRewardLists() {
        return rewardLists;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }
}
