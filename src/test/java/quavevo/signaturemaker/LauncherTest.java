package quavevo.signaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherEntriesStart() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            names.add(info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
            assertFalse(activity.isFinishing());
        }
        System.out.println("GFX " + System.getProperty("robolectric.graphicsMode") + " " + org.robolectric.annotation.GraphicsMode.Mode.values().length);
        SelfDraw a = Robolectric.buildActivity(SelfDraw.class).setup().get();
        System.out.println("SIZE " + a.freeDrawView.getWidth() + "x" + a.freeDrawView.getHeight() + " ext=" + Environment.getExternalStorageDirectory());
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(b).drawColor(0xFFFF0000);
        System.out.println("PIX " + Integer.toHexString(b.getPixel(3, 3)));
        assertEquals(3, names.size());
    }
}
