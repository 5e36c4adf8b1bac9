package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.common.config.ApiUrls;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;

/**
 * A topic discussion of a class ("course", "curClazz", and "editClassTask" when an existing one is
 * edited; "from" is the page's source tag): the class's discussion page is opened in the web
 * viewer, with the task's id when one is given, and this screen closes.
 */
public class ClassTopicDiscussionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Course course = getIntent().getParcelableExtra("course");
        Clazz clazz = getIntent().getParcelableExtra("curClazz");
        ClassTask task = getIntent().getParcelableExtra("editClassTask");
        if (course != null && clazz != null) {
            String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
            String activeId = task == null ? "" : String.valueOf(task.getAid());
            String source = String.valueOf(getIntent().getIntExtra("from", 0));
            String url = String.format(ApiUrls.goDiscussPageUrl(), course.id, clazz.id, puid, "", activeId, source);
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            params.setUseClientTool(1);
            Intent intent = new Intent(this, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", params);
            startActivity(intent);
        }
        finish();
    }
}
