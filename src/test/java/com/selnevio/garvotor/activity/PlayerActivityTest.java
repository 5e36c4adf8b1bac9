package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void seekingBeforeTheAudioIsReadyAsksToWait() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        SeekBar seekBar = PlayerActivity.getSeekBar(activity);

        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 5000, true);

        assertEquals("正在加载音频，请稍后", ShadowToast.getTextOfLatestToast());
    }
}
