package com.elnoren.study.contacts.ui;

/**
 * The follow lists opened from a person's page ("user", "isCurrentUser", "attentionType" in the
 * extras): the follow tabs of MyFollowToFollowMeActivity, whose fragments get these extras as
 * their arguments.
 */
public class PersonAttentionActivity extends MyFollowToFollowMeActivity {
}
