/*
 * Connects native game code to the Facebook SDK. The static entry points reach the activity's
 * Facebook instance through BubbleShooterOriginal._activity.facebook. Work that opens SDK screens
 * is posted to the UI thread, and outcomes go back through the static native callbacks.
 * checkIfSdkInitialized both reports the SDK's state and starts initialization. On the first call
 * it returns false, so that request is dropped, and later calls go ahead once the SDK is ready.
 * Login and publish-permission results arrive through the shared
 * BubbleShooterOriginal.callbackManager, which both flows register on.
 */
package mine.bubble;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.ilyon.crosspromotion.CrossPromotion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Facebook {

    /**
     * Each _Login call appends the publish entries it finds, and the list is never cleared between
     * calls.
     */
    private List<String> publishPermissions = new ArrayList<String>();
    private GameRequestDialog requestDialog;
    private FacebookSdk facebook;
    /**
     * The native keyword means these are implemented in native code; they carry login, request and
     * permission outcomes back to the game.
     */
    public static native void callBackFBLoginSuccess();

    public static native void callBackFBLoginFail();

    public static native void callBackFBRequestSuccess(String requestId,String[] recipients);

    public static native void callBackFBRequestFail();

    public static native void publishPermissionSuccess();

    /**
     * If the SDK is not yet initialized, the call is dropped and no success or fail callback
     * fires.
     */
    public static void Login(final String permissions) {
        if (BubbleShooterOriginal._activity.facebook.checkIfSdkInitialized()) {
            BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					 CrossPromotion.nativeOpened();
					 BubbleShooterOriginal._activity.facebook._Login(permissions);
				}
			});
           
        }
    }

    private void _Login(String permissions) {
        // The separator must be exactly ", ": "email, publish_actions" gives two entries, while
        // "email,publish_actions" stays a single entry.
        List<String> allPermissions = Arrays.asList(permissions.split(", "));
        List<String> readPermissions = new ArrayList<String>();

        for (String permission : allPermissions) {
            // Any name containing "publish" goes to the publish list; only readPermissions are
            // passed to the login request below.
            if (permission.contains("publish")) {
                publishPermissions.add(permission);
            } else {
                readPermissions.add(permission);
            }
        }

        // When a token already exists, the player is signed in already: success is reported at once.
        if (AccessToken.getCurrentAccessToken() == null) {
            // Cancel and error both report the same failure callback, so the game cannot tell them
            // apart.
            LoginManager.getInstance().registerCallback(BubbleShooterOriginal.callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    callBackFBLoginSuccess();
                }

                @Override
                public void onCancel() {
                    callBackFBLoginFail();
                }

                @Override
                public void onError(FacebookException exception) {
                    callBackFBLoginFail();
                }
            });
            LoginManager.getInstance().logInWithReadPermissions(BubbleShooterOriginal._activity, readPermissions);
        } else {
            callBackFBLoginSuccess();
        }
    }

    /**
     * Returns true even when no one was logged in; false only if logOut throws.
     */
    public static boolean Logout() {
        try {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean IsLoggedIn() {
        return (AccessToken.getCurrentAccessToken() != null);
    }

    /**
     * Does nothing, and reports nothing, when there is no connection, the SDK is not initialized,
     * or the invite dialog cannot be shown.
     */
    public static void InviteFriends() {
        if (BubbleShooterOriginal.HasInternetConnection() && BubbleShooterOriginal._activity.facebook.checkIfSdkInitialized()) {
            CrossPromotion.nativeOpened();
            String appLinkUrl = "https://fb.me/YOUR_APP_LINK_ID";
            String previewImageUrl = "http://www.studio.example/carnival_1200_630_1.png";

            if (AppInviteDialog.canShow()) {
                AppInviteContent content = new AppInviteContent.Builder()
                        .setApplinkUrl(appLinkUrl)
                        .setPreviewImageUrl(previewImageUrl)
                        .build();
                AppInviteDialog.show(BubbleShooterOriginal._activity, content);
            }
        }
    }

    /* OpenGraph - Share on Wall */
    public static void ShareOnFacebook(String strTitle, String strDesc, String strImg, String strAction, String strObject, String strNs) {
        // Example: strNs "game", strObject "level" and strAction "complete" give object type
        // "game:level" and action type "game:complete". The object is stored under the key
        // strObject, the same name used as the preview property.
        if (BubbleShooterOriginal.HasInternetConnection() && BubbleShooterOriginal._activity.facebook.checkIfSdkInitialized()) {
            CrossPromotion.nativeOpened();
            ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                    .putString("og:type", strNs + ":" + strObject)
                    .putString("og:title", strTitle)
                    .putString("og:image", strImg)
                    .putString("og:description", strDesc)
                    .build();

            ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                    .setActionType(strNs + ":" + strAction)
                    .putObject(strObject, object)
                    .build();

            ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                    .setPreviewPropertyName(strObject)
                    .setAction(action)
                    .build();

            ShareDialog.show(BubbleShooterOriginal._activity, content);
        }
    }

    /* Get AccessToken */
    public static String GetAccessToken() {
        // An empty string stands for logged out, so callers never receive null from this method.
        return IsLoggedIn() ?  AccessToken.getCurrentAccessToken().getToken() : "";
    }

    /* Get applicationId */
    public static String GetAppId() {
        return BubbleShooterOriginal._activity.getResources().getString(R.string.fb_app_id);
    }
    
    /* Get request ids */
    public static String GetOpenedRequestIds() {
        // Stays empty when there is no launch target. Uri.getQueryParameter returns null when the
        // target has no request_ids parameter.
        String requestIds = "";
        if (BubbleShooterOriginal.target != null){
            Log.i("Activity", BubbleShooterOriginal.target.toString());
            requestIds = BubbleShooterOriginal.target.getQueryParameter("request_ids");

        }

        return requestIds;
    }

    /**
     * Unlike the other entry points, this posts to the UI thread without first checking the
     * connection; _CheckPublishPermissions checks it there.
     */
    public static void CheckPublishPermissions() {
        BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BubbleShooterOriginal._activity.facebook._CheckPublishPermissions();

            }
        });
    }

    private void _CheckPublishPermissions() {
        if (BubbleShooterOriginal._activity.facebook.checkIfSdkInitialized() && AccessToken.getCurrentAccessToken() != null) {
            if (BubbleShooterOriginal.HasInternetConnection()) {
                    // If publish_actions is already granted, success is reported at once.
                    // Otherwise the permission is requested, and a cancel or error reports nothing
                    // back.
                    if (!AccessToken.getCurrentAccessToken().getPermissions().containsAll(Arrays.asList("publish_actions"))) {
                        CrossPromotion.nativeOpened();
                        LoginManager.getInstance().registerCallback(BubbleShooterOriginal.callbackManager, new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                publishPermissionSuccess();
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onError(FacebookException exception) {

                            }
                        });
                        LoginManager.getInstance().logInWithPublishPermissions(
                                BubbleShooterOriginal._activity,
                                Arrays.asList("publish_actions"));
                    } else {
                        publishPermissionSuccess();
                    }
            }
        }
    }
    
    
    /**
     * Returns false on the call that starts initialization, so the caller skips that request and a
     * later call succeeds.
     */
    public boolean checkIfSdkInitialized() {
        if (FacebookSdk.isInitialized()) {
            return true;
        } else {
            FacebookSdk.sdkInitialize(BubbleShooterOriginal._activity.getApplicationContext());
            return false;
        }
    }
}
