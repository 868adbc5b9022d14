// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): an Open Graph object's values.
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphObject {

    private final Bundle values;

    private ShareOpenGraphObject(Bundle values) {
        this.values = values;
    }

    public Bundle getValues() {
        return values;
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        public Builder putString(String key, String value) {
            values.putString(key, value);
            return this;
        }

        public ShareOpenGraphObject build() {
            return new ShareOpenGraphObject(values);
        }
    }
}
