package com.veltavo.eldelin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.veltavo.eldelin.activity.EldeLinActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its host: `mvn test -Dtest=StartEldeLin`. Prints the title and
 * saves the screen as target/eldelin.png. Not named like a test, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartEldeLin {

    /**
     * The class's NATIVE graphics mode is what makes draw below produce real pixels.
     */
    @Test
    public void start() throws Exception {
        // The host device's own volumes, which Robolectric starts at 0: half of each stream's range.
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        for (int stream : EldeLinActivity.streamOrder) {
            audioManager.setStreamVolume(stream, audioManager.getStreamMaxVolume(stream) / 2, 0);
        }
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // gets laid out.
        EldeLinActivity activity = Robolectric.buildActivity(EldeLinActivity.class).setup().get();
        // Lets the sliders' animation run as it would on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("Title: " + activity.getActionBar().getTitle());

        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor. A width or height of 0 would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/eldelin.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
