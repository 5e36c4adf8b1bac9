/*
 * Pairs a Topic with a checked flag so a selection list can track which topics are picked. Both
 * fields are public and can be changed.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Topic;

public class TopicChoice {
    public Topic topic;
    public boolean checked;

    public TopicChoice(Topic topic, boolean checked) {
        this.topic = topic;
        this.checked = checked;
    }

    public Topic getTopic() {
        return topic;
    }

    public boolean isChecked() {
        return checked;
    }
}
