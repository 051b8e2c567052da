/*
 * Runs a signature editor screen. The user adds text stickers, changes the font or color of the
 * selected sticker, locks the canvas, and saves or shares the result as an image. All six toolbar
 * buttons go through one onClick. It fills the shared info strip with font previews or color
 * swatches, or shows the text-entry overlay, and those panels act on whichever sticker the
 * StickerView has selected. Sharing reads the path in Constants.filetosave and saves first when
 * none is set. Banner and interstitial ads reload from their own listeners.
 */
package quavevo.signaturemaker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

public class StepbyStep extends AppCompatActivity implements View.OnClickListener {
    /**
     * Canvas that holds the stickers; it is the selection source for the font and color panels and
     * the view handed to Save.
     */
    StickerView stickerView;
    ImageView add_text, add_font, add_color, lock, share, save;
    /**
     * Text-entry overlay inside this layout, shown by showtextDialog and hidden again by its OK or
     * Cancel button.
     */
    RelativeLayout textdialog;
    EditText input;
    Button ok, cancel;
    /**
     * Horizontal strip shared by the font and color panels; each panel clears it first, so only
     * one set of choices is shown at a time.
     */
    LinearLayout infolayout;
    /**
     * Palette read once in onCreate; swatch listeners index into it with the loop index they
     * captured.
     */
    int[] allcolors;
    AdView adView;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step_by_step);
        // Orientation is fixed to portrait, so rotation does not recreate the activity and reset
        // the canvas.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        stickerView = findViewById(R.id.sticker_view);

        add_text = findViewById(R.id.addtext);
        add_font = findViewById(R.id.addfont);
        add_color = findViewById(R.id.addcolor);
        lock = findViewById(R.id.lock);
        share = findViewById(R.id.share);
        save = findViewById(R.id.save);

        add_text.setOnClickListener(this);
        add_font.setOnClickListener(this);
        add_color.setOnClickListener(this);
        lock.setOnClickListener(this);
        share.setOnClickListener(this);
        save.setOnClickListener(this);

        textdialog = findViewById(R.id.textdialog);
        infolayout = findViewById(R.id.infodata);

        // Must be loaded before showColors runs, since the swatch loop and click handlers read it
        // directly.
        allcolors = getResources().getIntArray(R.array.allcolors);
        // As in SelfDraw, a share before any save on this screen saves the composition first.
        Constants.filetosave = null;
        loadInterstitialAd();
        loadBanner();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity first, and a loaded interstitial is then
        // shown over the departing screen.
        super.onBackPressed();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void loadBanner() {
        adView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // After the banner closes or fails to load, the same request is loaded again, so the slot
        // keeps asking for a new ad.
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

    private void loadInterstitialAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(adRequest);
        // The interstitial is reloaded when it opens, closes or fails. The next ad starts loading
        // while the current one is on screen, so the isLoaded checks in onClick can succeed again
        // later.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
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

    //show input text dialog
    public void showtextDialog() {
        textdialog.setVisibility(View.VISIBLE);
        // The views are looked up again and fresh listeners are set on each call. Since a listener
        // set replaces the previous one, OK and Cancel each keep only one handler.
        input = findViewById(R.id.inputtext);
        ok = findViewById(R.id.ok);
        cancel = findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With empty input, OK does nothing and the overlay stays open. Otherwise a black
                // text sticker sized to its text is added, and the input is cleared for next time.
                if (input.getText().toString().length() > 0) {
                    TextSticker sticker = new TextSticker(StepbyStep.this);
                    sticker.setText(input.getText().toString());
                    sticker.setTextColor(Color.BLACK);
                    sticker.resizeText();
                    stickerView.addSticker(sticker);
                    stickerView.invalidate();
                    input.setText("");
                    textdialog.setVisibility(View.GONE);
                }


            }


        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input.setText("");
                textdialog.setVisibility(View.GONE);
            }
        });

    }

    //show Fonts
    public void showFonts() {
        // Builds one "signature" preview per font asset in Constants.fonts, each drawn in its own
        // typeface.
        infolayout.removeAllViews();
        for (int i = 0; i < Constants.fonts.length; i++) {
            final TextView textView = new TextView(this);
            textView.setText("signature");
            textView.setTextSize(25f);
            textView.setTextColor(Color.WHITE);
            // The typeface is final per iteration, so each preview's listener applies the font it
            // was built with rather than the last one in the loop.
            final Typeface typeface = Typeface.createFromAsset(getAssets(), Constants.fonts[i]);
            textView.setTypeface(typeface);
            textView.setPadding(15, 0, 15, 0);
            infolayout.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The font can only change on a selected TextSticker. No selection, or a
                    // drawable sticker, shows the same "No Text Selected" toast.
                    if (stickerView.getCurrentSticker() != null) {
                        if (stickerView.getCurrentSticker() instanceof TextSticker) {
                            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(typeface);
                            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                            stickerView.invalidate();
                        } else {
                            Toast.makeText(getApplicationContext(), "No Text Selected", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Text Selected", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    public void showColors() {
        //color swatches for the selected sticker
        infolayout.removeAllViews();
        for (int i = 0; i < allcolors.length; i++) {
            ImageView imageView = new ImageView(this);
            final int colorIndex = i;
            // Swatches are fixed 55 by 55 pixels, with one per palette entry in palette order.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(55, 55);
            imageView.setBackgroundColor(allcolors[i]);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(5, 0, 5, 0);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A drawable sticker is tinted with a color filter and a text sticker has its
                    // text color set. With no selection the tap does nothing, and unlike the font
                    // panel no toast is shown.
                    if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                        // The red byte is masked out and shifted down by division. For example,
                        // 0x00800000 / 0xFFFF gives 128.
                        int red = (allcolors[colorIndex] & 0x00FF0000) / 0xFFFF;
                        int green = (allcolors[colorIndex] & 0x0000FF00) / 0xFF;
                        int blue = (allcolors[colorIndex] & 0x000000FF);

                        // replace the drawable's RGB with the chosen color, keeping its alpha
                        float[] colorMatrix = new float[]{0, 0, 0, 0, red, 0, 0, 0, 0, green, 0, 0, 0, 0, blue, 0, 0, 0, 1, 0};
                        // In the 4x5 color matrix the fifth column holds constant offsets. Each
                        // RGB row has zero weights plus the chosen channel value, so every pixel
                        // takes that channel whatever its source color.
                        ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                        Sticker sticker = stickerView.getCurrentSticker();
                        Drawable drawable = ((DrawableSticker) sticker).getDrawable();
                        drawable.setColorFilter(colorFilter);
                        ((DrawableSticker) sticker).setDrawable(drawable);


                        // The sticker is replaced with itself after its drawable is filtered, so
                        // the view takes up the changed drawable.
                        stickerView.replace(stickerView.getCurrentSticker());
                        stickerView.invalidate();

                    } else if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).setTextColor(allcolors[colorIndex]);
                        stickerView.invalidate();
                    }

                }
            });
            infolayout.addView(imageView);


        }
    }


    @Override
    public void onClick(View view) {
        // Buttons are matched by comparing the clicked view with the stored toolbar fields.
        if (view.equals(add_text)) {
            showtextDialog();
            // After the text, font, color and save actions, a loaded interstitial is shown; lock
            // and share never show one.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        } else if (view.equals(add_font)) {
            //show fonts for the selected sticker
            showFonts();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } else if (view.equals(add_color)) {
            showColors();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        } else if (view.equals(lock)) {
            // Toggles the canvas lock: a locked view becomes unlocked and an unlocked one becomes
            // locked.
            if (!stickerView.isLocked()) {
                stickerView.setLocked(true);
            } else {
                stickerView.setLocked(false);
            }

        } else if (view.equals(share)) {
            // With no path recorded for this screen, the composition is saved first. The view
            // stays locked for the Save call and is unlocked on both success and failure.
            if (Constants.filetosave == null) {
                try {
                    stickerView.setLocked(true);
                    new Save(stickerView).execute();
                    stickerView.setLocked(false);
                } catch (Exception e) {
                    stickerView.setLocked(false);
                    // If saving throws and storage write permission is missing, the permission is
                    // requested and the user must tap again; nothing is shared.
                    if (ContextCompat.checkSelfPermission(StepbyStep.this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        new Utility().checkPermission(StepbyStep.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    return;
                }
            }
            File file = new File("" + Constants.filetosave);
            Uri imageUri = Uri.parse("file://" + file.getAbsolutePath());
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share image File"));
        } else if (view.equals(save)) {
            // Same lock, save and unlock sequence as share. On failure, write permission is
            // requested if it is missing, but the interstitial check below runs either way.
            try {
                stickerView.setLocked(true);
                new Save(stickerView).execute();
                stickerView.setLocked(false);
            } catch (Exception e) {
                stickerView.setLocked(false);
                if (ContextCompat.checkSelfPermission(StepbyStep.this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    new Utility().checkPermission(StepbyStep.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
}
