// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): its initialisation.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    /**
     * A null context clears the state here; the SDK rejects it.
     */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context;
    }
}
