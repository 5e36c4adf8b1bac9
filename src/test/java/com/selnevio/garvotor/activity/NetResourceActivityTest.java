package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.entity.NetResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.garvotor.listeners.NetResourceConfirmListener;

@RunWith(RobolectricTestRunner.class)
public class NetResourceActivityTest {

    @Test
    public void returnsOnlyTheSelectedFiles() {
        NetResourceActivity activity = Robolectric.buildActivity(NetResourceActivity.class).setup().get();
        String first = "{\"name\":\"a.pdf\",\"suffix\":\"pdf\",\"resid\":\"r1\",\"isfile\":true}";
        String second = "{\"name\":\"b.mp4\",\"suffix\":\"mp4\",\"resid\":\"r2\",\"isfile\":true}";
        NetResourceActivity.getResourceList(activity).add(NetResource.makeBean(first));
        NetResource chosen = NetResource.makeBean(second);
        chosen.setSelected(true);
        NetResourceActivity.getResourceList(activity).add(chosen);

        new NetResourceConfirmListener(activity).onClick(new View(activity));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray items = JSON.parseArray(shadowOf(activity).getResultIntent().getStringExtra("1101"));
        assertEquals(1, items.size());
        assertEquals("r2", items.getJSONObject(0).getString("resId"));
        assertEquals("b.mp4", items.getJSONObject(0).getString("resourceName"));
    }
}
