/*
 * Reacts to a tap on the slide image in PptPreviewFragment according to the lesson's active type
 * string. Type "26" opens the image viewer on the lesson's single preview picture. Type "5" opens
 * a topic from the lesson's ActiveTopic, and any other type does nothing. Both branches read the
 * lesson through the fragment's static accessors.
 */
package app.misavio.listener;

import android.content.Intent;
import android.view.View;

import app.group.listener.GroupNavigator;
import app.group.listener2.TopicBodyFragment;
import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.ActiveTopic;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PptImageClickListener2 implements View.OnClickListener {
    public final PptPreviewFragment owner;
    public PptImageClickListener2(PptPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // StringUtils3.isEqual compares the type as a string, so an active type of "26" and a
        // numeric 26 are not treated the same way.
        if (StringUtils3.isEqual(PptPreviewFragment.getLesson(owner).getActive_type(), "26")) {
            String viewPicPath = PptPreviewFragment.getLesson(owner).getViewPicPath();
            // An empty preview path skips the viewer entirely. Otherwise a one-item list is opened
            // at index 0.
            if (!StringUtils3.isEmpty(viewPicPath)) {
                List<String> picList = new ArrayList<>();
                picList.add(viewPicPath);
                TopicImageViewerActivity.start(owner.getActivity(), picList, 0, false);
            }
        } else if(StringUtils3.isEqual(PptPreviewFragment.getLesson(owner).getActive_type(), "5")) {
            //打开话题
            ActiveTopic otherinfo = PptPreviewFragment.getLesson(owner).getOtherinfo();
            // When the lesson has no topic info, a type "5" tap does nothing.
            if(otherinfo!=null){
                String xzid = otherinfo.getXzid();
                String htid = otherinfo.getHtid();
                otherinfo.getType();
                int sfbt = otherinfo.getSfbt();
                // When sfbt is 1, the topic body opens directly for group xzid and topic htid.
                // Integer.valueOf throws NumberFormatException if htid is not a decimal integer.
                if (sfbt == 1){
                    Intent intent = TopicBodyFragment.createIntent(PptPreviewFragment.getHostActivity(owner), null, xzid, null, Integer.valueOf(htid));
                    PptPreviewFragment.getHostActivity(owner).startActivity(intent);
                }else {
                    // Inside this else branch sfbt is never 1, so the topic list marked "hideRight"
                    // below is the only screen started.
                    if(otherinfo!=null){
                        if(sfbt == 1){
                            Intent intent = TopicBodyFragment.createIntent(owner.getActivity(), null, xzid, null, Integer.valueOf(htid));
                            owner.getActivity().startActivity(intent);
                        }
                    }
                    // Uses the activity captured in onAttach to build the intent and starts it
                    // through the fragment. The hideRight extra is set to true on the topic list
                    // screen.
                    Intent topicIntent = GroupNavigator.createTopicListIntentById(PptPreviewFragment.getHostActivity(owner), null, xzid, null);
                    topicIntent.putExtra("hideRight",true);
                    owner.startActivity(topicIntent);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
