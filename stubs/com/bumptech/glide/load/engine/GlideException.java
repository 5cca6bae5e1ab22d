// Stand-in for Glide 4's GlideException: why a load failed.
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(String message, Throwable cause) { super(message, cause); }
}
