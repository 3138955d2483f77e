package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A no-argument function whose result depends on kind. Kinds 0 and 1 return the stored list, and
 * any kind other than 0 to 2 throws.
 */
public final class CertificateListProvider extends p0.q.b.h implements p0.q.a.a {
    public final int kind;
    public final Object value;

    public CertificateListProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object a() {
        int i = this.kind;
        if (i == 0) {
            return (List<? extends Certificate>) this.value;
        }
        if (i != 1) {
            if (i != 2) {
                throw null;
            }
            // Kind 2 calls the stored function instead and returns p0.m.j.e when the peer is
            // unverified.
            try {
                return (List<? extends Certificate>) ((p0.q.a.a) this.value).a();
            } catch (Exception e) {
                // the wrapped function may throw this checked exception without declaring it
                if (e instanceof SSLPeerUnverifiedException) {
                    return p0.m.j.e;
                }
                throw e;
            }
        }
        return (List<? extends Certificate>) this.value;
    }
}
