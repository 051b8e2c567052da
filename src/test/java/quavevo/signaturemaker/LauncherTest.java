/*
 * Robolectric checks of the app's entry points. The first test resolves every launcher activity of
 * this package from the manifest, starts each through setup(), and requires the set to be exactly
 * SelfDraw, StepbyStep and MyCards. The second test presses back on three screens while the ad
 * stubs never load an ad, and requires each screen to finish.
 */
package quavevo.signaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherEntriesStart() throws Exception {
        // setPackage limits resolution to this app's own activities, so launcher entries of other
        // installed packages are not counted.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Set<String> names = new HashSet<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            names.add(info.activityInfo.name);
            // setup() drives create, start, post-create, resume and visible; an exception from any
            // of them fails the test for that entry.
            Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup();
        }
        // Comparing sets ignores the order of the results, and a name listed twice collapses to
        // one entry.
        assertEquals(new HashSet<>(Arrays.asList(SelfDraw.class.getName(),
                StepbyStep.class.getName(), MyCards.class.getName())), names);
    }

    @Test
    public void backGoesOnWithoutAds() {
        // The Signature folder is made before any screen starts.
        new File(Environment.getExternalStorageDirectory(), "Signature").mkdirs();
        for (Class<? extends Activity> screen : Arrays.asList(SelfDraw.class, StepbyStep.class, MyCardsSlider.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The InterstitialAd stub's isLoaded() is always false, so back must finish the screen
            // without waiting on an ad.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            if (screen == MyCardsSlider.class) {
                // The AdView stub never loads an ad; the slider is expected to hide its banner.
                assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
            }
        }
    }
}
