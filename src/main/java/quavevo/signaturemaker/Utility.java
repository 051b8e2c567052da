/*
 * Checks one runtime permission for an activity. If the permission is granted it answers true at
 * once; otherwise it starts the system request, and the user's answer comes back later through the
 * activity's permission-result callback.
 */
package quavevo.signaturemaker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Utility {

    /**
     * Returns true when the permission is held; otherwise asks the user for it and returns false.
     */
    public boolean checkPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 1 is used for every permission, so results for different permissions cannot
        // be told apart by their code.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        return false;
    }
}
