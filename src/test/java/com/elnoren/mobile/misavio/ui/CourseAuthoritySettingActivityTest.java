package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.misavio.AuthoritySetting;
import com.fanzhou.loader.Result;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseAuthoritySettingActivityTest {

    @Test
    public void parsesTheSettingsOfTheAnswer() {
        Result result = new Result();
        result.setRawData("{\"result\":1,\"data\":[{\"id\":16,\"title\":\"sync\",\"status\":1},"
                + "{\"id\":3,\"name\":\"discuss\",\"status\":0}]}");
        CourseAuthoritySettingActivity.parseResult(null, result);

        assertEquals(1, result.getStatus());
        List<AuthoritySetting> settings = (List<AuthoritySetting>) result.getData();
        assertEquals(2, settings.size());
        assertEquals(16, settings.get(0).getId());
        assertEquals("sync", settings.get(0).getTitle());
        assertEquals(1, settings.get(0).getStatus());
        assertEquals("discuss", settings.get(1).getTitle());
        assertEquals(0, settings.get(1).getStatus());
    }
}
