/*
 * Checks how the analytics bridge turns a JSON string of parameters into the Bundle it logs, by
 * reading what the Firebase stub recorded.
 */
package mine.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FireBaseAnalyticsTest {

    @Before
    public void start() {
        FirebaseAnalytics.events.clear(); // the events outlive a test
        // onCreate runs initSdk before any event is logged.
        Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
    }

    @Test
    public void eventKeepsEachParameterUnderItsTypeAndSkipsOthers() {
        // Booleans, ints, strings and doubles are kept. 12345678901 is beyond int range and the
        // nested object fits none of these types, so both are left out, giving 4 entries.
        FireBaseAnalytics.firebaseEvent("level_up",
                "{\"won\":true, \"level\":3, \"name\":\"forest\", \"score\":1.5, \"big\":12345678901, \"nested\":{}}");

        assertEquals("level_up", FirebaseAnalytics.events.get(0).first);
        Bundle params = FirebaseAnalytics.events.get(0).second;
        assertEquals(Boolean.TRUE, params.get("won"));
        assertEquals(Integer.valueOf(3), params.get("level"));
        assertEquals("forest", params.get("name"));
        assertEquals(Double.valueOf(1.5), params.get("score"));
        assertEquals(4, params.size());
    }

    @Test
    public void parametersThatAreNotJsonLogTheEventAlone() {
        // Parameters that fail to parse still log the event, with an empty Bundle.
        FireBaseAnalytics.firebaseEvent("level_up", "not json");

        assertEquals(1, FirebaseAnalytics.events.size());
        assertTrue(FirebaseAnalytics.events.get(0).second.isEmpty());
    }
}
