package k0.b.a;

/**
 * Declares no members; all behaviour is inherited from u.
 */
public final class b<TranscodeType> extends u<b<TranscodeType>, TranscodeType> {
}
