/*
 * Runs the start screen: it initialises the ads library, shows a banner and preloads an
 * interstitial, then opens the editor, the template list or the saved list from button handlers.
 * The template and saved buttons also show the interstitial if one has loaded, and back opens a
 * rating dialog instead of leaving.
 */
package com.velvilor.flyermakerpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.velvilor.flyermakerpro.Dialogs.Dialogs;

public class MainActivity extends AppCompatActivity {
    private AdView adView;
    /**
     * Static, so one shared reference that is replaced each time onCreate runs fbInterstitialAd.
     */
    public static InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialises the ads library before the banner and interstitial are created and loaded.
        AudienceNetworkAds.initialize(this);
        banner();
        fbInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    public void editorFunc(View view){
        // Starts the editor without the TEMPLATE extra, so it reads template 0 and sets no
        // template background.
        startActivity(new Intent(this,Editor.class));
    }

    public void templateFunc(View view){
        startActivity(new Intent(this,TemplateActivity.class));
        // The ad is shown right after the next screen is started, and only if loading has
        // finished.
        if (interstitialAd != null && interstitialAd.isAdLoaded())
            interstitialAd.show();
    }

    public void savedFunc(View view){
        startActivity(new Intent(this,Saved.class));
        if (interstitialAd != null && interstitialAd.isAdLoaded())
            interstitialAd.show();
    }

    @Override
    public void onBackPressed() {
        new Dialogs.Rate(this).show();
    }

    private void banner() {
        adView = new AdView(this, getResources().getString(R.string.banner_id), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    private void fbInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_ad_id));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        interstitialAd.loadAd();
    }
}
