// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the share dialog is a screen
// whose extras carry the story's action type, its preview property and the previewed object's values.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;

public class ShareDialog {

    public static void show(Activity activity, ShareOpenGraphContent content) {
        ShareOpenGraphAction action = content.getAction();
        activity.startActivity(new Intent("com.facebook.SHARE")
                .putExtra("action_type", action.getActionType())
                .putExtra("preview_property_name", content.getPreviewPropertyName())
                .putExtras(action.getObject(content.getPreviewPropertyName()).getValues()));
    }
}
