package app.oa.schedule;

import android.util.Log;

import java.util.List;

public class PullCountLogRunnable implements Runnable {
    public final List todos;
    public final List labels;
    public final PullTodosCallback owner;

    public PullCountLogRunnable(PullTodosCallback owner, List todos, List labels) {
        this.owner = owner;
        this.todos = todos;
        this.labels = labels;
    }

    @Override
    public void run() {
        this.owner.refresher.onSuccess();
        Log.i("aaaa", "拉取待办的数量:" + this.todos.size());
        Log.i("aaaa", "拉取标签的数量:" + this.labels.size());
    }
}
