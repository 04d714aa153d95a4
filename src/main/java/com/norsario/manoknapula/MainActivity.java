/*
 * Plays a bundled song with a single toggle button, swaps the screen background every 30 seconds
 * for a downloaded image, and shows an interstitial ad once it loads. onCreate starts the ad load,
 * schedules a repeating handler task that calls wallpaper, and wires the button to the shared
 * media player. onDestroy cancels pending handler work and releases the player. The first
 * background download happens only after the first 30-second delay.
 */
package com.norsario.manoknapula;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.InputStream;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    private PublisherInterstitialAd mPublisherInterstitialAd;

    public MainActivity() {
        // The ad object is built in the constructor with the activity as its context, so load can
        // use it as soon as onCreate calls it.
        this.mPublisherInterstitialAd = new PublisherInterstitialAd(this);
    }

    /**
     * 0 means stopped and 1 means playing; only the click listener changes it, and the button
     * label follows it.
     */
    int is_play = 0;
    Handler handler;
    MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_activity);
        load();

        handler = new Handler();
        final int delay = 30000; // 1000 milliseconds == 1 second

        // Reload the wallpaper every 30 seconds.
        handler.postDelayed(new Runnable() {
            public void run() {
                wallpaper();
                // Reposting from inside run makes the task repeat; the first run comes after one
                // full delay, not at startup.
                handler.postDelayed(this, delay);
            }
        }, delay);

        final Button play_button = findViewById(R.id.play);
        mPlayer = MediaPlayer.create(this, R.raw.manoknapula);
        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("MESS", "is_play: "+is_play);

                if (is_play == 0) {
                    is_play = 1;
                    mPlayer.start();
                    play_button.setText("STOP");
                } else {
                    is_play = 0;
                    mPlayer.pause();
                    // Pausing and then seeking to 0 makes the next PLAY start the song from the
                    // beginning rather than resuming it.
                    mPlayer.seekTo(0);
                    play_button.setText("PLAY");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so the repeating wallpaper task stops once
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mPlayer != null) mPlayer.release();
    }

    public void wallpaper() {
        RelativeLayout activity_main = findViewById(R.id.activity_main);
        // Download the image in the background and use it as the layout background.
        new DownloadImageFromInternet(activity_main).execute("https://source.unsplash.com/all/?rooster");

    }

    public void load() {

        mPublisherInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        // Show the interstitial as soon as it has loaded.
        mPublisherInterstitialAd.setAdListener(new AdListener() {

            public void onAdLoaded() {
                mPublisherInterstitialAd.show();
            }

            public void onAdClosed() {
            }
        });


    }



    private  class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap>{
         RelativeLayout activity_main;

        public DownloadImageFromInternet(RelativeLayout activity_main){
            this.activity_main = activity_main;
        }

        /**
         * Returns null when opening or reading the URL throws; decodeStream also yields null for
         * data it cannot decode.
         */
        protected Bitmap doInBackground(String... urls) {
            String imageURL = urls[0];
            Bitmap bimage = null;
            try (InputStream in = new URL(imageURL).openStream()) {
                bimage = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                Log.e("Error Message", ""+e.getMessage());
                e.printStackTrace();
            }
            return bimage;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result leaves the current background in place until the next scheduled
            // download.
            if (result == null) return;
            activity_main.setBackgroundDrawable(new BitmapDrawable(result));
        }


    }
}
