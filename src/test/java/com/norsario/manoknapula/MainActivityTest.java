package com.norsario.manoknapula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithPlayButtonAndShowsAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button play = activity.findViewById(R.id.play);
        assertTrue(play.isShown());
        assertEquals("PLAY", play.getText().toString());
        assertEquals("shown: ca-app-pub-0000000000000000/0000000000",
                ShadowLog.getLogsForTag("Ad").get(0).msg);
    }
}
