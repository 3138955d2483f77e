package k0.b.a;

/**
 * Single-method interface whose a returns a k0.b.a.c0.g.
 */
public interface c {
    k0.b.a.c0.g a();
}
