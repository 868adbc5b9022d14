// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): sign-in is a screen started
// for a result with the asked permissions; RESULT_OK makes a new current token with the permissions
// granted before and those asked, any other answer is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {

    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int LOGIN_REQUEST_CODE = 1;

    private static LoginManager instance;

    private ArrayList<String> askedPermissions = new ArrayList<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> onResult(resultCode, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(Activity activity, Collection<String> permissions) {
        askedPermissions = new ArrayList<>(permissions);
        Intent signIn = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, askedPermissions);
        activity.startActivityForResult(signIn, LOGIN_REQUEST_CODE);
    }

    /**
     * Here any code other than RESULT_OK is a cancel, onError is never called, and every
     * permission asked for is granted. In the Facebook SDK, failures can reach onError, and the
     * token holds only the permissions that were actually granted.
     */
    private void onResult(int resultCode, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return;
        }
        Set<String> granted = new HashSet<>(askedPermissions);
        AccessToken before = AccessToken.getCurrentAccessToken();
        if (before != null) {
            granted.addAll(before.getPermissions());
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), granted);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
