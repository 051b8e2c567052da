/*
 * Shows the saved signature images from the "Signature" folder on external storage as pages in a
 * ViewPager, opening at the page given by the "EXTRA_ITEM" extra. The share button sends the file
 * for the page currently shown. A banner ad is requested and revealed once it loads. An
 * interstitial is preloaded at start and shown on back press if it has finished loading.
 */
package quavevo.signaturemaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MyCardsSlider extends Activity implements View.OnClickListener {

    ViewPager pager;

    /**
     * A Total list of files which will be shown to user.
     */
    File[] files;
    /**
     * The instance of InterstitialAd used for loading and showing interstitial ads.
     */
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_layout);
        pager = findViewById(R.id.viewPager);
        // The same array is handed to the adapter and later indexed by the pager position in
        // onClick, so each page and the file it shares stay paired.
        files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Signature").listFiles();
        pager.setAdapter(new SliderPagerAdapter(this, files));
        // Falls back to page 0 when the extra is absent.
        pager.setCurrentItem(getIntent().getIntExtra("EXTRA_ITEM", 0));
        findViewById(R.id.share).setOnClickListener(this);
        loadAd();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * This method loads the banner ad.
     */
    private void loadAd() {
        final AdView adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new VisibleOnLoadListener(adView));
    }

    /**
     * An instance of {@link AdListener} that makes the adview visible whenever an advertisment
     * is loaded into it.
     */
    class VisibleOnLoadListener extends AdListener {

        final AdView adView;

        VisibleOnLoadListener(AdView adView) {
            this.adView = adView;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Reveals the banner only once an ad has filled it, whatever visibility the layout
            // gave it.
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // If the ad is not ready, back proceeds without it; super.onBackPressed runs in either
        // case.
        if (interstitialAd.isLoaded())
            interstitialAd.show();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(files[pager.getCurrentItem()]));
        startActivity(share);
    }
}
