/*
 * Runs the game's start-up and its bridge to Android. On creation the Activity stores itself and
 * its launch link in static fields and creates the callback manager. It then builds the Facebook
 * and analytics helpers and has the cache folders checked. Results of screens started for a result
 * are forwarded to that callback manager, and the static connectivity check asks the stored
 * Activity for the network state. Because the fields are static, each newly created Activity
 * replaces the values that code outside it reads.
 */
package mine.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.CallbackManager;

/**
 * The game's Activity: the native engine reaches Facebook, FireBaseAnalytics and DataCleaner through it.
 */
public class BubbleShooterOriginal extends Activity {

    /**
     * Set only by onCreate, so HasInternetConnection must not be called before an Activity has
     * been created.
     */
    public static BubbleShooterOriginal _activity;
    public static CallbackManager callbackManager;
    /** The link that launched the app, or null. */
    public static Uri target;

    public Facebook facebook;
    public FireBaseAnalytics _FireBaseAnalytics;

    static {
        // initDirs appends, so the folders are registered once per process.
        DataCleaner.getInstance().initDirs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        // getData gives null when the launch intent carries no link.
        target = getIntent().getData();

        callbackManager = CallbackManager.Factory.create();
        facebook = new Facebook();
        facebook.checkIfSdkInitialized();

        _FireBaseAnalytics = new FireBaseAnalytics();
        _FireBaseAnalytics.initSdk(this);

        DataCleaner.getInstance().checkCacheSize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, answers to the screens that the SDK starts for a result never
        // reach the callbacks registered on the manager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static boolean HasInternetConnection() {
        ConnectivityManager manager = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Having no active network, or one that is not yet connected, both count as offline.
        return network != null && network.isConnected();
    }
}
