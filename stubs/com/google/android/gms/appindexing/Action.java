// Stand-in for Play Services app indexing's Action: a user action on a Thing.
package com.google.android.gms.appindexing;

public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    public static class Builder {
        /**
         * The builder ignores every argument, unlike Play services' Action.Builder.
         */
        public Builder(String type) { }

        public Builder setObject(Thing object) { return this; }

        public Builder setActionStatus(String status) { return this; }

        public Action build() { return new Action(); }
    }
}
