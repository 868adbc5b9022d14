/*
 * Sends analytics events to Firebase Analytics. initSdk must run before any event is logged,
 * because firebaseEvent uses mFirebaseAnalytics. firebaseEvent is static: it turns a JSON
 * parameter string into a Bundle and logs it on the UI thread through the activity's instance.
 * Events are skipped only when that instance exists and isEnable is false, and isEnable starts
 * true with no setter here.
 */
package mine.bubble;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseAnalytics
{

    private boolean isEnable = true;
    private FirebaseAnalytics mFirebaseAnalytics;


    public void initSdk(BubbleShooterOriginal activity)
    {

        // The Firebase app is initialized before the analytics instance is fetched from the same
        // activity.
        FirebaseApp.initializeApp(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }


    public boolean isEnabled()
    {
        return isEnable;
    }

    // Logs an analytics event; Parms is a JSON object whose values become the event parameters
    public static void firebaseEvent(final String EventName,
                                     final String Parms)
    {
        // Returns before any work is posted, so a disabled instance never builds a Bundle.
        if (BubbleShooterOriginal._activity._FireBaseAnalytics != null && !BubbleShooterOriginal._activity._FireBaseAnalytics.isEnable) {
            return;
        }

        BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d("Avery", "Avery firebaseEvent: " + EventName + " " + Parms);
                Bundle bundle = new Bundle();
                if (Parms != null) {
                    try {
                        JSONObject json = new JSONObject(Parms);
                        JSONArray names = json.names();
                        // org.json reads whole numbers that fit an int as Integer and decimals as
                        // Double. So {"level":3,"score":12.5,"won":true} becomes putInt, putDouble
                        // and putBoolean. A Long, a nested object, an array or a JSON null matches
                        // no branch and is dropped.
                        for (int i = 0; i < json.length(); i++)
                        {
                            Object obj = json.get(names.getString(i));

                            if (obj instanceof Boolean)
                            {
                                bundle.putBoolean(names.getString(i), (Boolean) obj);
                            }
                            else if (obj instanceof Integer)
                            {
                                bundle.putInt(names.getString(i), (Integer) obj);
                            }
                            else if (obj instanceof String)
                            {
                                bundle.putString(names.getString(i), obj.toString());
                            }
                            else if (obj instanceof Character)
                            {
                                bundle.putChar(names.getString(i), (Character) obj);
                            }
                            else if (obj instanceof Double)
                            {
                                bundle.putDouble(names.getString(i), (Double) obj);
                            }
                            else if (obj instanceof Float)
                            {
                                bundle.putFloat(names.getString(i), (Float) obj);
                            }
                        }
                    } catch (JSONException e) {
                        // With a malformed string, the event is still logged with whatever
                        // parameters were added before the error.
                        e.printStackTrace();
                    }
                }

               BubbleShooterOriginal._activity._FireBaseAnalytics.mFirebaseAnalytics.logEvent(EventName, bundle);
            }


        });

    }

}
