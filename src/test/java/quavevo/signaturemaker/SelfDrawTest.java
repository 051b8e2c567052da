/*
 * Robolectric tests of the free-draw screen. Each test draws through touch events dispatched to
 * the FreeDrawView stub, saves with the screen's save button, and decodes the PNG named by
 * Constants.filetosave to read its pixels. setUp makes AsyncTask work run on the calling thread,
 * so by the time performClick returns, Save has written the whole file.
 */
package quavevo.signaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfDrawTest {

    private SelfDraw activity;

    @Before
    public void setUp() {
        // Runnable::run runs doInBackground inside execute(); without it the PNG would still be
        // empty when save() decodes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(SelfDraw.class).setup().get();
    }

    /** A horizontal stroke at y = 50, from x = 20 to x = 200. */
    static void stroke(View view) {
        // Event times are 0, 10 and 20 ms; DOWN starts the path at (20, 50), MOVE and UP extend it
        // through (100, 50) to (200, 50).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 50, 0));
    }

    private Bitmap save() {
        activity.save.performClick();
        return BitmapFactory.decodeFile(Constants.filetosave);
    }

    @Test
    public void strokeInPickedColourIsSaved() {
        activity.colorbar.getChildAt(2).performClick();
        stroke(activity.freeDrawView);
        Bitmap saved = save();
        // (100, 50) lies on the stroke, so it must carry the third colour picked from the colour
        // bar; (100, 80) is 30 px away and must show the white background.
        assertEquals(activity.allcolors[2], saved.getPixel(100, 50));
        assertEquals(Color.WHITE, saved.getPixel(100, 80));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Signature"),
                new File(Constants.filetosave).getParentFile());
    }

    @Test
    public void strokeWidthFollowsSeekBar() {
        activity.strokebar.setProgress(2);
        stroke(activity.freeDrawView);
        // With progress 2 the stroke must not reach y = 58, 8 px below the line; the later stroke
        // with progress 20 must be wide enough to cover it.
        assertEquals(Color.WHITE, save().getPixel(100, 58));
        activity.strokebar.setProgress(20);
        stroke(activity.freeDrawView);
        // No colour was picked in this test, so the stroke is expected in black.
        assertEquals(Color.BLACK, save().getPixel(100, 58));
    }

    @Test
    public void clearLeavesNothing() {
        stroke(activity.freeDrawView);
        activity.clear.performClick();
        // After clear, even the point on the former stroke must be background white.
        assertEquals(Color.WHITE, save().getPixel(100, 50));
    }

    @Test
    public void shareSavesFirstOnlyOnce() {
        activity.share.performClick();
        // The first share click saves and records the new path.
        String saved = Constants.filetosave;
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser; the send intent with the file stream is inside it under
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(saved)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.share.performClick();
        // A second share must reuse the saved file: the path is unchanged and the folder still
        // holds exactly one file.
        assertEquals(saved, Constants.filetosave);
        assertEquals(1, new File(saved).getParentFile().list().length);
    }

    @Test
    public void saveAsksForStorageWhenFolderCannotBeMade() throws Exception {
        // A plain file named Signature makes Save's mkdirs() fail.
        new File(Environment.getExternalStorageDirectory(), "Signature").createNewFile();
        activity.save.performClick();
        // No path may be recorded when the folder cannot be made.
        assertNull(Constants.filetosave);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.share.performClick();
        // With nothing saved, share must not open the chooser.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
