/*
 * Drives the static Facebook bridge through the SDK stub and Robolectric's record of started
 * screens. Each test calls a bridge method and answers any sign-in screen with a result code. It
 * then checks the callbacks that ShadowFacebook recorded, the token state, or the extras of the
 * opened screens. Before each test, the sign-in is dropped and the recorded callbacks are cleared.
 * A fresh Activity is then started, so the bridge has an Activity to work through.
 */
package mine.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    private BubbleShooterOriginal activity;

    @Before
    public void start() {
        Facebook.Logout(); // the token and the calls outlive a test
        ShadowFacebook.calls.clear();
        activity = Robolectric.buildActivity(BubbleShooterOriginal.class).setup().get();
    }

    /**
     * Answers the next screen started for a result and returns its intent, so the caller can read
     * the permissions it asked for. receiveResult reaches onActivityResult, which hands the code
     * to the callback manager; if no such screen was started, signIn is null.
     */
    private Intent answerSignIn(int resultCode) {
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, resultCode, null);
        return signIn.intent;
    }

    @Test
    public void loginAnsweredOkSignsInUntilLogout() {
        Facebook.Login("public_profile, email, publish_actions");
        Intent signIn = answerSignIn(Activity.RESULT_OK);

        // The test expects Login to split the comma-separated list, trim the spaces and leave
        // publish_actions out of the sign-in request.
        assertEquals(Arrays.asList("public_profile", "email"), signIn.getStringArrayListExtra("permissions"));
        assertEquals(Arrays.asList("callBackFBLoginSuccess"), ShadowFacebook.calls);
        assertTrue(Facebook.IsLoggedIn());
        // The bridge hands the engine the SDK's current token string.
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), Facebook.GetAccessToken());
        assertFalse(Facebook.GetAccessToken().isEmpty());

        Facebook.Login("email"); // signed in already: success at once, no sign-in screen
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("callBackFBLoginSuccess", "callBackFBLoginSuccess"), ShadowFacebook.calls);

        assertTrue(Facebook.Logout());
        assertFalse(Facebook.IsLoggedIn());
        // After logout, the bridge reports the token as an empty string, not null.
        assertEquals("", Facebook.GetAccessToken());
    }

    @Test
    public void loginAnsweredCancelFails() {
        Facebook.Login("email");
        answerSignIn(Activity.RESULT_CANCELED);

        // A canceled sign-in reaches the engine as a failure and leaves no token.
        assertEquals(Arrays.asList("callBackFBLoginFail"), ShadowFacebook.calls);
        assertFalse(Facebook.IsLoggedIn());
    }

    @Test
    public void publishPermissionIsAskedForOnceThenGivenAtOnce() {
        Facebook.Login("email");
        answerSignIn(Activity.RESULT_OK);

        Facebook.CheckPublishPermissions();
        Intent ask = answerSignIn(Activity.RESULT_OK);
        // The current token already holds the read permissions, so only publish_actions is asked
        // for. With the stub, RESULT_OK merges it into the new token, so the second check below
        // succeeds without a screen.
        assertEquals(Arrays.asList("publish_actions"), ask.getStringArrayListExtra("permissions"));

        Facebook.CheckPublishPermissions();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("callBackFBLoginSuccess", "publishPermissionSuccess", "publishPermissionSuccess"),
                ShadowFacebook.calls);
    }

    @Test
    public void inviteAndShareShowTheirContentOnlyOnline() {
        Facebook.InviteFriends();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        // The invite carries a fixed app link and preview image, whatever the arguments.
        assertEquals("https://fb.me/YOUR_APP_LINK_ID", invite.getStringExtra("applink_url"));
        assertEquals("http://www.studio.example/carnival_1200_630_1.png", invite.getStringExtra("preview_image_url"));

        Facebook.ShareOnFacebook("Title", "Desc", "http://img.example/x.png", "beat", "level", "game");
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The last argument is the namespace for both type names. With 'game', the action 'beat'
        // becomes 'game:beat' and the object 'level' becomes 'game:level'. The object is stored
        // under the preview property name, so its values reach the share screen's extras.
        assertEquals("game:beat", share.getStringExtra("action_type"));
        assertEquals("level", share.getStringExtra("preview_property_name"));
        assertEquals("game:level", share.getStringExtra("og:type"));
        assertEquals("Title", share.getStringExtra("og:title"));
        assertEquals("http://img.example/x.png", share.getStringExtra("og:image"));
        assertEquals("Desc", share.getStringExtra("og:description"));

        // Removing the active network makes HasInternetConnection false, and the test expects
        // neither call to open a screen then.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Facebook.InviteFriends();
        Facebook.ShareOnFacebook("Title", "Desc", "http://img.example/x.png", "beat", "level", "game");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appIdIsTheResourceAndRequestIdsComeFromTheLaunchLink() {
        assertEquals("000000000000000", Facebook.GetAppId());
        // With no launch link, the request ids are an empty string.
        assertEquals("", Facebook.GetOpenedRequestIds());

        Uri link = Uri.parse("https://example.com/app?request_ids=7,8");
        // A second Activity launched with a link replaces the static target, so 'request_ids=7,8'
        // in its query gives '7,8'.
        Robolectric.buildActivity(BubbleShooterOriginal.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        assertEquals("7,8", Facebook.GetOpenedRequestIds());
    }
}
