/*
 * Runnable that, when e is non-null, calls j0_2.a with the config's d value and e; then, if g is
 * set, it requires f and n0.b.p1.m.a(false) to be non-null and calls j0_2.a with path h and a File
 * for h.
 */
package n0.b;

import java.io.File;

public class e0 implements Runnable {

    public final File e;
    public final m0_2 f;
    public final boolean g;
    public final String h;

    public e0(File file, m0_2 config, boolean deleteOnFinish, String sourcePath) {
        this.e = file;
        this.f = config;
        this.g = deleteOnFinish;
        this.h = sourcePath;
    }

    @Override
    public void run() {
        if (e != null) {
            j0_2.a(f.d, e);
        }

        if (g) {
            if (f == null) {
                throw new NullPointerException();
            }
            if (n0.b.p1.m.a(false) == null) {
                throw new NullPointerException();
            }
            File sourceFile = new File(h);
            j0_2.a(h, sourceFile);
        }
    }
}
