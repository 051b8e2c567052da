/*
 * Robolectric tests of the saved-signature gallery. saveTwo writes two 20 by 20 PNGs into the
 * Signature folder. The tests then build MyCards and check that its grid shows the PNGs, that
 * tapping a tile opens MyCardsSlider at that page, and that share sends the page being viewed. One
 * test also checks that GridViewAdapter shows drawable resources. NATIVE graphics mode makes
 * Bitmap compress and decode real, so the files are valid PNGs that Glide can decode.
 */
package quavevo.signaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCardsTest {

    private File[] saveTwo() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Signature");
        folder.mkdirs();
        for (int i = 0; i < 2; i++) {
            // The files are named 0.png and 1.png in the same folder that Save writes to.
            try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".png"))) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return folder.listFiles();
    }

    /** Waits for Glide, which decodes on its own threads, to set the tile's image. */
    static void assertLoaded(View tile) throws Exception {
        // The grid tile is expected to be a ViewGroup whose first child is the ImageView that
        // Glide fills.
        ImageView image = (ImageView) ((ViewGroup) tile).getChildAt(0);
        // At most 100 rounds of 20 ms, about 2 s; each round runs the main looper's pending tasks
        // so that Glide's posted result is applied to the view.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void gridShowsSavedFiles() throws Exception {
        GridView grid = Robolectric.buildActivity(MyCards.class).setup().get().findViewById(R.id.base_grid);
        // Built before anything is saved, so the grid must show 0 items when the folder is empty
        // or absent.
        assertEquals(0, grid.getAdapter().getCount());
        saveTwo();
        // A new activity is built because the first grid does not see files added after it was
        // created.
        grid = Robolectric.buildActivity(MyCards.class).setup().get().findViewById(R.id.base_grid);
        // setup() lays the grid out, so both tiles exist as children.
        assertEquals(2, grid.getChildCount());
        assertLoaded(grid.getChildAt(1));
    }

    @Test
    public void sliderOpensAtTappedTileAndSharesVisiblePage() throws Exception {
        File[] files = saveTwo();
        MyCards cards = Robolectric.buildActivity(MyCards.class).setup().get();
        GridView grid = cards.findViewById(R.id.base_grid);
        // Taps position 1; the shadow records the intent this starts instead of launching it.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent open = shadowOf(cards).getNextStartedActivity();
        // Passing the recorded intent lets the slider read whatever the grid put into it, which
        // must make it open at page 1.
        MyCardsSlider slider = Robolectric.buildActivity(MyCardsSlider.class, open).setup().get();
        assertEquals(1, slider.pager.getCurrentItem());
        // Moving to page 0 before sharing checks that share uses the page on show, not the page
        // the slider opened at.
        slider.pager.setCurrentItem(0);
        slider.findViewById(R.id.share).performClick();
        Intent share = shadowOf(slider).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(files[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void adapterShowsDrawableResources() throws Exception {
        MyCards cards = Robolectric.buildActivity(MyCards.class).setup().get();
        // The adapter also takes drawable resource ids; one id gives one item.
        GridViewAdapter adapter = new GridViewAdapter(cards, new int[]{R.drawable.ic_color});
        assertEquals(1, adapter.getCount());
        assertLoaded(adapter.getView(0, null, null));
    }
}
