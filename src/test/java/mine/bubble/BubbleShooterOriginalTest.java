/*
 * Starts the Activity under Robolectric and checks two effects of its start-up. One test checks
 * that the Facebook SDK is ready early enough for a first login to open the sign-in screen. The
 * other checks that the cache check deletes folders that are too large.
 */
package mine.bubble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class BubbleShooterOriginalTest {

    @Test
    public void startReadiesTheSdkSoThatTheFirstLoginIsNotDropped() {
        // Clearing the SDK's context first means a pass proves that the Activity's own start
        // initialised it.
        FacebookSdk.sdkInitialize(null); // the SDK's state outlives a test
        BubbleShooterOriginal activity = Robolectric.buildActivity(BubbleShooterOriginal.class).setup().get();
        assertSame(activity, BubbleShooterOriginal._activity);

        Facebook.Login("email");
        // A started sign-in screen shows that the login went ahead and was not dropped.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void startDeletesAnOversizedFolderThenTheBiggestWhileTheTotalIsOver() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // The test expects this sequence: 11 MB goes as too large on its own, and the rest total
        // 10+9+9+8+8 = 44 MB. The largest, 10 MB, then goes, leaving 34 MB, which must be within
        // the total limit.
        File overSingleLimit = folder(app.getCacheDir(), "supersonicads", 11);
        File biggest = folder(app.getFilesDir(), "al", 10);
        File[] withinLimits = {
                folder(app.getExternalFilesDir(null), "adc3", 9),
                folder(app.getFilesDir(), ".vungle", 9),
                folder(app.getExternalCacheDir(), "UnityAdsCache", 8),
                folder(app.getCacheDir(), "app_webview", 8)};

        // setup runs onCreate, which checks the cache size only after all six folders exist.
        Robolectric.buildActivity(BubbleShooterOriginal.class).setup();

        assertFalse(overSingleLimit.exists());
        assertFalse(biggest.exists());
        for (File folder : withinLimits) {
            assertTrue(folder.exists());
        }
    }

    private static File folder(File root, String name, int megabytes) throws IOException {
        File folder = new File(root, name);
        folder.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(folder, "data"), "rw")) {
            // Sets the file to exactly megabytes × 1,048,576 bytes, so 11 gives 11,534,336 bytes,
            // without writing its contents.
            file.setLength(megabytes * 1024L * 1024L);
        }
        return folder;
    }
}
