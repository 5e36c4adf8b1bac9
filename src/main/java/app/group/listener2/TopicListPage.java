package app.group.listener2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.Topic;

import java.util.ArrayList;

/**
 * A page of topics from several groups ("topicList" in the arguments) in TopicAdapter's rows: a
 * topic opens its body page, its action opens its group's topic list.
 */
public class TopicListPage extends Fragment {

    public ListView listView;
    public TopicAdapter adapter;
    public ArrayList<Topic> topics = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ArrayList<Topic> list = getArguments() == null ? null : getArguments().<Topic>getParcelableArrayList("topicList");
        if (list != null) {
            topics.clear();
            topics.addAll(list);
        }
        listView = new ListView(getActivity());
        adapter = new TopicAdapter(getActivity(), topics);
        adapter.setListener(new TopicListActionListener(this));
        listView.setAdapter(adapter);
        return listView;
    }

    public static void openTopic(TopicListPage page, Topic topic) {
        String groupId = topic.getCircle() == null ? null : "" + topic.getCircle().getcId();
        String groupName = topic.getCircle() == null ? null : topic.getCircle().getcName();
        page.startActivity(TopicBodyFragment.createIntent(page.getActivity(), groupId, topic.getBbsid(), groupName, topic.getId()));
    }

    public static void handleTopicAction(TopicListPage page, Topic topic) {
        if (topic.getCircle() != null) {
            GroupNavigator.openTopicListById(page.getActivity(), "" + topic.getCircle().getcId(), null, topic.getCircle().getcName());
        }
    }

    /** The list shows the row at the position. */
    public void onItemSelected(int position) {
        listView.setSelection(position);
    }
}
