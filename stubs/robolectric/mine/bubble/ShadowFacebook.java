// Stand-in for the game's native engine: a Robolectric shadow of Facebook that takes its native
// callbacks, prints each call with its arguments and keeps it in calls for tests to read.
package mine.bubble;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(Facebook.class)
public class ShadowFacebook {

    public static final List<String> calls = new ArrayList<>();

    private static void called(String call) {
        System.out.println("engine <- " + call);
        calls.add(call);
    }

    @Implementation
    protected static void callBackFBLoginSuccess() {
        called("callBackFBLoginSuccess");
    }

    @Implementation
    protected static void callBackFBLoginFail() {
        called("callBackFBLoginFail");
    }

    @Implementation
    protected static void callBackFBRequestSuccess(String requestId, String[] recipients) {
        called("callBackFBRequestSuccess " + requestId + " " + Arrays.toString(recipients));
    }

    @Implementation
    protected static void callBackFBRequestFail() {
        called("callBackFBRequestFail");
    }

    @Implementation
    protected static void publishPermissionSuccess() {
        called("publishPermissionSuccess");
    }
}
