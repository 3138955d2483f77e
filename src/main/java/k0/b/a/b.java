package k0.b.a;

import com.bumptech.glide.TransitionOptions;

/**
 * Declares no members; all behaviour is inherited from TransitionOptions.
 */
public final class b<TranscodeType> extends TransitionOptions<b<TranscodeType>, TranscodeType> {
}
