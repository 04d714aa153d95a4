package com.norsario.manoknapula;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import picture.PictureServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithPlayButtonAndShowsAd() {
        Button play = start().findViewById(R.id.play);
        assertTrue(play.isShown());
        assertEquals("PLAY", play.getText().toString());
        assertEquals("shown: ca-app-pub-0000000000000000/0000000000", ShadowLog.getLogsForTag("Ad").get(0).msg);
    }

    @Test
    public void playThenStopRewinds() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        Button play = start().findViewById(R.id.play);
        play.performClick();
        assertEquals("STOP", play.getText().toString());
        assertTrue(player[0].isPlaying());
        idle(3);
        assertTrue(player[0].getCurrentPosition() > 0);
        play.performClick();
        idle(0);
        assertEquals("PLAY", play.getText().toString());
        assertFalse(player[0].isPlaying());
        assertEquals(0, player[0].getCurrentPosition());
    }

    @Test
    public void wallpaperEvery30Seconds() throws Exception {
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new PictureServer() : null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        PictureServer.image = png.toByteArray();
        View screen = start().findViewById(R.id.activity_main);
        idle(29);
        assertNull(screen.getBackground());
        idle(1);
        BitmapDrawable picture = (BitmapDrawable) screen.getBackground();
        assertEquals(3, picture.getIntrinsicWidth());
        assertEquals(2, picture.getIntrinsicHeight());
        PictureServer.image = null;
        idle(30);
        assertFalse(ShadowLog.getLogsForTag("Error Message").isEmpty());
        assertNull(((BitmapDrawable) screen.getBackground()).getBitmap());
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(int seconds) throws Exception {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        FutureTask<Void> downloaded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded);
        downloaded.get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }
}
