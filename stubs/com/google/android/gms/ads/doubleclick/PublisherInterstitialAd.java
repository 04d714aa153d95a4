// Stand-in for the ads SDK, which is not served: show() logs the ad unit id.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        new Handler().post(() -> adListener.onAdLoaded());
    }

    public void show() {
        Log.i("Ad", "shown: " + adUnitId);
    }
}
