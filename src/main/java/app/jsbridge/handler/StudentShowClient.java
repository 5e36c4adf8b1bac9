/*
 * Opens StudentShowScreenActivity from the given activity; the parameter is ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;

import com.elnoren.mobile.intelligentclassroom.StudentShowScreenActivity;
import com.fanzhou.ui.WebClient;

/**
 * 学生作品
 */
@TargetNames(name = "CLIENT_STUDENT_SHOW")
public class StudentShowClient extends BaseHandler {
    /**
     * Declared here as well, it hides the inherited activity field within this class and holds the
     * same activity that the constructor passes to the superclass.
     */
    public Activity activity;

    public StudentShowClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.activity = activity;
    }

    @Override
    public void execute(String parameter) {
        Intent intent = new Intent(activity, StudentShowScreenActivity.class);
        activity.startActivity(intent);
    }
}
