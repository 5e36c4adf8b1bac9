/*
 * Shows one topic in two steps. The topic is first loaded through TopicRepository, using the
 * screen width, and the load is observed by TopicBodyObserver2. setRtfMode must be called before
 * showBody, because showBody copies the arguments and adds rtfMode to them as "isRtf". If showBody
 * comes first, the fragment gets 0.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Topic;

import java.util.HashMap;

import app.group.listener2.TopicBodyFragment;
import app.group.listener2.TopicBodyObserver2;
import app.group.repository.TopicRepository;

/**
 * 话题详情界面：先取话题（确定是否富文本），取到后显示TopicBodyFragment，参数为启动时的"args"
 */
public class TopicBodyActivity extends FragmentActivity {

    private Bundle args;
    private int rtfMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        args = getIntent().getBundleExtra("args");
        // Callers that put the ids straight into the intent, without an "args" bundle, are served
        // from the plain extras; with neither, an empty bundle is used.
        if (args == null) {
            args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        }
        // The topic is loaded only on first creation; a recreated activity relies on the fragment
        // manager to restore the fragment that showBody added.
        if (savedInstanceState == null) {
            // A long "topicId" wins over the string "s_topicId"; for example a long 42 becomes
            // "42".
            String topicId = args.containsKey("topicId") ? String.valueOf(args.getLong("topicId")) : args.getString("s_topicId");
            String uuid = args.getString("uuid");
            // The topic lists hand the whole topic ("topic") instead of its ids.
            Topic topic = args.getParcelable("topic");
            if (topicId == null && topic != null) {
                topicId = String.valueOf(topic.getId());
                // A uuid that was passed explicitly is kept; the topic's own uuid only fills a
                // gap.
                uuid = uuid == null ? topic.getUuid() : uuid;
            }
            TopicRepository.getInstance()
                    .loadTopic(topicId, uuid, getResources().getDisplayMetrics().widthPixels,
                            new HashMap<String, Object>())
                    .observe(this, new TopicBodyObserver2(this));
        }
    }

    public static void setRtfMode(TopicBodyActivity activity, int rtfMode) {
        activity.rtfMode = rtfMode;
    }

    /** Shows the topic in its fragment, telling it whether the body is rich text. */
    public static void showBody(TopicBodyActivity activity) {
        // Skipping when a fragment already sits in the container means repeated deliveries of the
        // load never add a second body fragment.
        if (activity.isFinishing() || activity.getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        // The bundle is copied, so adding "isRtf" leaves the activity's own args unchanged.
        Bundle fragmentArgs = new Bundle(activity.args);
        fragmentArgs.putInt("isRtf", activity.rtfMode);
        TopicBodyFragment fragment = new TopicBodyFragment();
        fragment.setArguments(fragmentArgs);
        // The load finishes asynchronously and may arrive after the state was saved, where a plain
        // commit would throw IllegalStateException.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
    }
}
