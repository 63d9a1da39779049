package com.veltavo.eldelin;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.veltavo.eldelin.activity.EldeLinActivity;

import eldelin.database.DatabaseManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps static fields from test to test: reset() forgets the open database and the
 * cached active profile, as a fresh install would.
 */
public class FreshInstall {

    public static void reset() throws Exception {
        clear(DatabaseManager.class, "instance");
        clear(EldeLinActivity.class, "currentProfile");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        // getDeclaredField finds private fields but not inherited ones, so name must be declared
        // on owner itself.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The target object is null because both fields are static. Setting a static final field
        // this way would throw.
        field.set(null, null);
    }

    /** Installs the pro app, as a user who bought it would. */
    public static void installPro() {
        PackageInfo pro = new PackageInfo();
        pro.packageName = "com.veltavo.audiogurupro";
        // Once the package is registered, getLicenseState finds it and returns 4.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pro);
    }
}
