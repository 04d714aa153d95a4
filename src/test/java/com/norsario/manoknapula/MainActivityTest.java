/*
 * Robolectric tests that drive MainActivity through its play/stop button and media player, its ad,
 * and a background picture fetched over https every 30 seconds. start() builds the activity and
 * runs it through setup. idle() advances the main looper's clock, waits for queued AsyncTask work,
 * then runs what that work posted back. PictureServer.image is static, so each test sets the bytes
 * it expects.
 */
package com.norsario.manoknapula;

import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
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
        assertEquals("PLAY", play.getText().toString());
        // The ad's show() logs "shown: " plus its unit id under the tag "Ad".
        assertEquals("shown: ca-app-pub-0000000000000000/0000000000", ShadowLog.getLogsForTag("Ad").get(0).msg);
    }

    @Test
    public void playThenStopRewinds() throws Exception {
        // Every source reports a 10000 ms duration with no preparation delay, so playback advances
        // as the looper clock moves.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        MainActivity app = start();
        Button play = app.findViewById(R.id.play);
        play.performClick();
        assertEquals("STOP", play.getText().toString());
        idle(3);
        assertTrue(app.mPlayer.getCurrentPosition() > 0);
        play.performClick();
        idle(0);
        assertEquals("PLAY", play.getText().toString());
        assertFalse(app.mPlayer.isPlaying());
        // Stopping must rewind to 0, not just pause.
        assertEquals(0, app.mPlayer.getCurrentPosition());
        ShadowMediaPlayer old = Shadows.shadowOf(app.mPlayer);
        app.recreate();
        idle(0);
        // Recreating destroys the old activity, whose player must be released into END.
        assertEquals(ShadowMediaPlayer.State.END, old.getState());
    }

    @Test
    public void wallpaperEvery30Seconds() throws Exception {
        // Only https goes to PictureServer; null keeps the default handler for other protocols.
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new PictureServer() : null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        PictureServer.image = png.toByteArray();
        MainActivity app = start();
        View screen = app.findViewById(R.id.activity_main);
        idle(29);
        assertNull(screen.getBackground());
        idle(1);
        Drawable picture = screen.getBackground();
        assertEquals(3, picture.getIntrinsicWidth());
        // With no image, getInputStream throws IOException; the error is logged and the old
        // background kept.
        PictureServer.image = null;
        idle(30);
        assertFalse(ShadowLog.getLogsForTag("Error Message").isEmpty());
        assertSame(picture, screen.getBackground());
        PictureServer.image = png.toByteArray();
        app.recreate();
        idle(30);
        // screen is the destroyed activity's view, so it must stay unchanged.
        assertSame(picture, screen.getBackground());
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(int seconds) throws Exception {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        FutureTask<Void> downloaded = new FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker finishes only after
        // earlier downloads.
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded);
        downloaded.get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }
}
