// Stand-in for Glide 4's TransitionOptions: carries whether the new image cross-fades in.
package com.bumptech.glide;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {
    protected int fadeMillis;
}
