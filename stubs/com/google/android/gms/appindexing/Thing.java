// Stand-in for Play Services app indexing's Thing: the indexed page.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {
    public static class Builder {
        public Builder setName(String name) { return this; }

        public Builder setUrl(Uri url) { return this; }

        public Thing build() { return new Thing(); }
    }
}
