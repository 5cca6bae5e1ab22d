// Stand-in for Glide's FutureTarget: a Future of the loaded resource that is also a Target.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.Target;
import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R>, Target<R> {
}
