/*
 * Builds a plain list screen from the parcelable entries passed in the intent and turns a tap into
 * a launch of the borrowing viewer. onCreate reads the entries once into infos and derives a
 * parallel list of display names for the adapter. The click handler maps the tapped position back
 * into infos, so both lists must keep the same order.
 */
package com.elnoren.mobile.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.mobile.PersonalCenterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal center of the library: lists the entries ("pcInfo") the borrowing page returned;
 * an entry opens its page in the borrowing viewer.
 */
public class PersonalCenter extends Activity {

    private List<PersonalCenterInfo> infos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PersonalCenterInfo> list = getIntent().getParcelableArrayListExtra("pcInfo");
        // A missing extra gives an empty list, so the screen shows no rows instead of failing in
        // the loop below.
        infos = list != null ? list : new ArrayList<PersonalCenterInfo>();
        List<String> names = new ArrayList<>();
        for (PersonalCenterInfo info : infos) {
            names.add(info.getShowName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonalCenterInfo info = infos.get(position);
                Intent intent = new Intent(PersonalCenter.this, BorrowingInformationWebViewer.class);
                intent.putExtra("url", info.getOpaclendurl());
                intent.putExtra("title", info.getShowName());
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
