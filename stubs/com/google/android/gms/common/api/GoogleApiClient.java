// Stand-in for Play Services' GoogleApiClient: there are no Play services here, so it never connects.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public void connect() { }

    public void disconnect() { }

    public static class Builder {
        public Builder(Context context) { }

        public Builder addApi(Api api) { return this; }

        public GoogleApiClient build() { return new GoogleApiClient(); }
    }
}
