// Stand-in for the game's native engine, and the start command:
//   mvn -q test -Dtest=GameEngine -Dplay='Login|public_profile, email;answer|ok;IsLoggedIn' [-Dlink=URI]
// It launches BubbleShooterOriginal through Robolectric, with the link as the launch intent's data,
// then plays each ';'-separated command as the engine's JNI call would: 'Name|arg|arg' calls the public
// static method of Facebook or FireBaseAnalytics of that name; 'answer|ok' and 'answer|cancel' answer
// the screen that the app started for a result; 'offline' takes the network away. After each command
// it prints the activities that the app started, with their extras.
package mine.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameEngine {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN);
        if (System.getProperty("link") != null) {
            launch.setData(Uri.parse(System.getProperty("link")));
        }
        BubbleShooterOriginal activity = Robolectric.buildActivity(BubbleShooterOriginal.class, launch).setup().get();
        ShadowActivity screens = shadowOf(activity);
        Intent forResult = null;

        for (String command : System.getProperty("play", "").split(";")) {
            if (command.isEmpty()) {
                continue;
            }
            System.out.println("> " + command);
            String[] parts = command.split("\\|", -1);
            if (parts[0].equals("answer")) {
                screens.receiveResult(forResult, parts[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            } else if (parts[0].equals("offline")) {
                shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            } else {
                call(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            }
            for (IntentForResult started; (started = screens.getNextStartedActivityForResult()) != null; ) {
                System.out.println("started " + started.intent.getAction() + " " + started.intent.getExtras());
                if (started.requestCode >= 0) {
                    forResult = started.intent;
                }
            }
        }
    }

    private static void call(String name, String[] args) throws Exception {
        for (Class<?> jni : new Class<?>[] {Facebook.class, FireBaseAnalytics.class}) {
            for (Method method : jni.getMethods()) {
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == args.length) {
                    Object result = method.invoke(null, (Object[]) args);
                    if (method.getReturnType() != void.class) {
                        System.out.println(name + " returned " + result);
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no JNI method " + name + " taking " + args.length + " arguments");
    }
}
