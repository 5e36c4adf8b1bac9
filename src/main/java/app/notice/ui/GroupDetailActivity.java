/*
 * Shows the name and introduction of the "group" extra in a plain vertical layout, and sets
 * RESULT_OK with the group at once.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.group.Group;

/**
 * 小组详情：显示未加入小组的名称和简介；关闭时把小组（"args" 里的 "groupInfo"）作为结果交回选择页面。
 */
public class GroupDetailActivity extends FragmentActivity {
    public Group group;
    public TextView nameView;
    public TextView introView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = getIntent().getParcelableExtra("group");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        introView = new TextView(this);
        root.addView(nameView);
        root.addView(introView);
        setContentView(root);
        // A missing group leaves both text views empty.
        if (group != null) {
            nameView.setText(group.getName());
            introView.setText(group.getIntroduce());
        }
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        // The result is set during creation, so any way of closing the screen, including back,
        // returns it. With no group, the "args" extra is null.
        setResult(RESULT_OK, new Intent().putExtra("args", group == null ? null : args));
    }
}
