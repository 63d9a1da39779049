package eldelin;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells the free version from the pro one: 4 while the pro app is installed, else 1.
 */
public class ProVersionChecker {
    static final String PRO_PACKAGE = "com.veltavo.audiogurupro";

    public static int getLicenseState(Context context) {
        try {
            // Only whether this throws NameNotFoundException counts. The returned info is never
            // read.
            context.getPackageManager().getPackageInfo(PRO_PACKAGE, 0);
            return 4;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
