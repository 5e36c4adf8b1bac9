package com.elnoren.mobile.dalnetia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FolderShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享文件夹的共享信息："folder" 的共享名、创建者、类型与邀请码。
 */
public class CloudSharePersonListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DalneTiaFile1 folder = getIntent().getParcelableExtra("folder");
        List<String> rows = new ArrayList<>();
        FolderShare share = folder == null ? null : folder.getShareInfo();
        if (share == null) {
            rows.add(getString(R.string.cloud_share_none));
        } else {
            rows.add(getString(R.string.cloud_share_name, share.getName()));
            rows.add(getString(R.string.cloud_share_owner, share.getOwner()));
            rows.add(getString(R.string.cloud_share_type, share.getType()));
            if (share.getRw() != null) {
                rows.add(getString(R.string.cloud_share_invite_code, share.getRw().getInviteCode()));
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }
}
