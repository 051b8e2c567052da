/*
 * Drawing screen where the user draws a signature on a FreeDrawView, picks the paint colour from a
 * row of swatches built from R.array.allcolors, and sets the stroke width with a seek bar. The
 * clear, save and share buttons all route through onClick. Saving runs Save on the drawing view.
 * Sharing reads the path in Constants.filetosave, which onCreate resets to null so the first share
 * in this screen starts a save. A banner and an interstitial are requested at start, and their
 * listeners request again on failure or close. The interstitial is shown after a save and on back
 * press when loaded.
 */
package quavevo.signaturemaker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rm.freedrawview.FreeDrawView;

import java.io.File;

public class SelfDraw extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    FreeDrawView freeDrawView;
    AdView adView;
    ImageView clear, share, save;
    LinearLayout colorbar, top;
    SeekBar strokebar;
    int[] allcolors;

    /**
     * The instance of InterstitialAd used for loading and showing interstitial ads.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_draw);
        // Locks the screen to portrait, so rotating the device does not change the drawing area's
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        freeDrawView = findViewById(R.id.draw_view);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);
        colorbar = findViewById(R.id.colorbart);
        strokebar = findViewById(R.id.strokwidth);
        strokebar.setOnSeekBarChangeListener(this);
        // Must run before loadAllColors, which reads this array both to build the swatches and
        // inside their click handlers.
        allcolors = getResources().getIntArray(R.array.allcolors);
        loadAllColors();
        // Resetting the path makes the share branch run Save before sharing, instead of reusing a
        // path left over from earlier.
        Constants.filetosave = null;
        loadInterstitialAd();
        loadBanner();
    }

    /**
     * Whenever the banner ad is closed or fails to load, the same request is sent again straight
     * away, so the banner keeps asking for ads while the screen is open.
     */
    public void loadBanner() {
        // get reference to the view
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.loadAd(adRequest);
            }
        });

    }

    /**
     * The interstitial requests a fresh ad on close, open and failure, so another one is usually
     * loading or ready by the next save or back press. onAdLoaded adds nothing beyond the default.
     */
    private void loadInterstitialAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Reloading as soon as the ad opens starts preparing the next ad while the current
                // one is still on screen.
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the interstitial is shown afterwards only if one is
        // loaded.
        super.onBackPressed();
        if(interstitialAd.isLoaded())
            interstitialAd.show();
    }

    /**
     * Builds one 55x55 swatch per colour. removeAllViews first means a repeat call replaces the
     * swatches rather than appending duplicates. For example, with eight colours, tapping the
     * fourth swatch sets the paint to allcolors[3].
     */
    public void loadAllColors() {
        colorbar.removeAllViews();
        for (int i = 0; i < allcolors.length; i++) {
            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(55, 55);
            imageView.setBackgroundColor(allcolors[i]);
            imageView.setLayoutParams(params);
            imageView.setPadding(5, 0, 5, 0);
            // A final copy of the loop index is captured by the click handler, so each swatch
            // keeps its own index.
            final int colorIndex = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    freeDrawView.setPaintColor(allcolors[colorIndex]);
                }
            });
            colorbar.addView(imageView);
        }
    }

    @Override
    public void onClick(View view) {

        // The clicked view is compared against the stored buttons to pick the action.
        if (view.equals(clear)) {
            // Removes the strokes and the undo history, so the cleared drawing cannot be brought
            // back.
            freeDrawView.clearDrawAndHistory();

        } else if (view.equals(save)) {

            try {
                // The interstitial is shown right after Save is started. If starting it throws,
                // the catch checks WRITE_EXTERNAL_STORAGE and, when missing, calls
                // Utility.checkPermission.
                new Save(freeDrawView).execute();
                if(interstitialAd.isLoaded())
                    interstitialAd.show();
            } catch (Exception e) {
                boolean canProceed = ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!canProceed) {
                    canProceed = new Utility().checkPermission(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }


        } else if (view.equals(share)) {

            // A save is started only while no path is recorded; after that, later shares reuse the
            // stored file.
            if (Constants.filetosave == null) {
                try {
                    new Save(freeDrawView).execute();
                } catch (Exception e) {
                    boolean canProceed = ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    if (!canProceed) {
                        canProceed = new Utility().checkPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    // Stops the share if starting Save threw, after the permission check.
                    return;
                }
            }

            File f = new File(Constants.filetosave + "");
            Uri uri = Uri.parse("file://" + f.getAbsolutePath());
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            // Grants the receiving app read access to the Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share image File"));
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress value is used directly as the width in dp; for example, progress 12 gives a
        // 12dp stroke.
        if (seekBar.equals(strokebar)) {
            freeDrawView.setPaintWidthDp(progress);
        }

    }

    /**
     * Required by the listener interface; nothing happens when a drag starts.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Required by the listener interface; the width is already applied in onProgressChanged, so
     * nothing happens when the drag ends.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
