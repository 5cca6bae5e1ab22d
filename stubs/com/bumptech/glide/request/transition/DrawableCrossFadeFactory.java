// Stand-in for Glide 4's DrawableCrossFadeFactory: a cross-fade of 300 ms.
package com.bumptech.glide.request.transition;

public class DrawableCrossFadeFactory {
    public int fadeMillis() { return 300; }

    public static class Builder {
        public Builder setCrossFadeEnabled(boolean enabled) { return this; }

        public DrawableCrossFadeFactory build() { return new DrawableCrossFadeFactory(); }
    }
}
