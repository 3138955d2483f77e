package k0.b.a;

import com.bumptech.glide.request.RequestOptions;

/**
 * Single-method interface whose build returns the RequestOptions to use.
 */
public interface c {
    RequestOptions build();
}
