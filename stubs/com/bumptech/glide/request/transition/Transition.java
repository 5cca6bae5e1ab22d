// Stand-in for Glide 4's Transition: handed to targets (the stand-in animates ImageView targets itself).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
