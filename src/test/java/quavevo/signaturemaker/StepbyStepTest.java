/*
 * Robolectric tests of the composition screen, which lays text and drawable stickers on the
 * StickerView stub. The helpers add text through the screen's dialog, render the sticker view to a
 * bitmap, and search that bitmap for a colour. The tests drive the font and colour panels, the
 * lock button, save and share by clicking the screen's views. As in SelfDrawTest, setUp makes
 * AsyncTask run inline so saved files are complete when the clicks return.
 */
package quavevo.signaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepbyStepTest {

    private StepbyStep activity;
    private StickerView stickers;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(StepbyStep.class).setup().get();
        // The test reads and drives the activity's own StickerView directly.
        stickers = activity.stickerView;
    }

    private void addText(String text) {
        // Opens the dialog, types the text and confirms; with empty text the dialog is expected to
        // stay open.
        activity.add_text.performClick();
        activity.input.setText(text);
        activity.ok.performClick();
    }

    private Bitmap render() {
        // Sized to the laid-out view; a view of 0 width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scans every pixel and needs an exact ARGB match, so only solid, non-blended pixels of that
     * colour count.
     */
    private static boolean shows(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color) return true;
        return false;
    }

    private void touch(int action, float x, float y) {
        // A single-pointer event with down and event time 0, in view coordinates.
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void textDialogAddsOnlyNonEmptyText() {
        addText("");
        // Confirming empty text must add no sticker and leave the dialog showing.
        assertNull(stickers.getCurrentSticker());
        assertEquals(View.VISIBLE, activity.textdialog.getVisibility());
        activity.cancel.performClick();
        assertEquals(View.GONE, activity.textdialog.getVisibility());
        addText("Ann");
        assertTrue(stickers.getCurrentSticker() instanceof TextSticker);
        assertEquals(View.GONE, activity.textdialog.getVisibility());
    }

    @Test
    public void fontAppliesToSelectedTextOnly() {
        activity.add_font.performClick();
        // The font panel holds one child per entry of Constants.fonts.
        assertEquals(Constants.fonts.length, activity.infolayout.getChildCount());
        activity.infolayout.getChildAt(0).performClick();
        // Choosing a font while no text sticker is selected must only raise this toast.
        assertEquals("No Text Selected", ShadowToast.getTextOfLatestToast());
        addText("Ann");
        Bitmap before = render();
        activity.add_font.performClick();
        activity.infolayout.getChildAt(2).performClick();
        // The third font must change how "Ann" is drawn.
        assertFalse(before.sameAs(render()));
    }

    @Test
    public void colourRecoloursTextAndDrawableStickers() {
        addText("Ann");
        activity.add_color.performClick();
        // Colour child 2 must tint the selected text sticker with allcolors[2].
        activity.infolayout.getChildAt(2).performClick();
        assertTrue(shows(render(), activity.allcolors[2]));
        // addSticker makes the new drawable sticker the current one, so the next colour click
        // targets it instead of the text.
        DrawableSticker sticker = new DrawableSticker();
        sticker.setDrawable(new BitmapDrawable(activity.getResources(),
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_color)));
        stickers.addSticker(sticker);
        activity.infolayout.getChildAt(1).performClick();
        // The stub centres each added sticker, so the view's centre pixel lies inside the drawable
        // sticker, which is drawn over the text.
        assertEquals(activity.allcolors[1], render().getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2));
    }

    @Test
    public void lockStopsSelectingMovingAndBorder() {
        addText("Ann");
        // The centre of the view, where the stub placed the text sticker.
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        activity.lock.performClick();
        Bitmap locked = render();
        // Pressing on the sticker, dragging 40 px and tapping a corner must neither move it nor
        // change the selection while locked.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 40, y + 40);
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(locked.sameAs(render()));
        assertTrue(stickers.getCurrentSticker() instanceof TextSticker);
        activity.lock.performClick();
        // Unlocking brings back the selection border, so the picture must differ from the locked
        // one.
        assertFalse(locked.sameAs(render()));
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        // A tap at (1, 1), outside the centred sticker, must clear the selection.
        assertNull(stickers.getCurrentSticker());
    }

    @Test
    public void saveTakesLockedPicture() {
        addText("Ann");
        // The locked render is the composition without its border, which is what a saved picture
        // should show.
        stickers.setLocked(true);
        Bitmap locked = render();
        stickers.setLocked(false);
        activity.save.performClick();
        // Save may lock the view for its capture, but it must leave it unlocked afterwards.
        assertFalse(stickers.isLocked());
        assertTrue(locked.sameAs(BitmapFactory.decodeFile(Constants.filetosave)));
    }

    @Test
    public void shareSavesCompositionFirst() {
        // A stale path from another screen; a new activity is built after it is set.
        Constants.filetosave = "/elsewhere.png";
        activity = Robolectric.buildActivity(StepbyStep.class).setup().get();
        activity.share.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(Constants.filetosave)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty file shows the PNG was written before the share intent went out.
        assertTrue(new File(Constants.filetosave).length() > 0);
    }

    @Test
    public void failedSaveAsksForStorageUnlocksAndSharesNothing() throws Exception {
        // A plain file named Signature stops the folder from being made, so the save fails.
        new File(Environment.getExternalStorageDirectory(), "Signature").createNewFile();
        activity.save.performClick();
        // Even a failed save must leave the stickers unlocked.
        assertFalse(stickers.isLocked());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.share.performClick();
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(stickers.isLocked());
    }
}
