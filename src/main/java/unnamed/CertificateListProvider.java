package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A no-argument function whose result depends on kind. Kinds 0 and 1 return the stored list, and
 * any kind other than 0 to 2 throws.
 */
public final class CertificateListProvider extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final Object value;

    public CertificateListProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return (List<? extends Certificate>) this.value;
        }
        if (i != 1) {
            if (i != 2) {
                throw null;
            }
            // Kind 2 calls the stored function instead and returns an empty list when the peer is
            // unverified.
            try {
                return (List<? extends Certificate>) ((Function0) this.value).invoke();
            } catch (Exception e) {
                // the wrapped function may throw this checked exception without declaring it
                if (e instanceof SSLPeerUnverifiedException) {
                    return CollectionsKt.emptyList();
                }
                throw e;
            }
        }
        return (List<? extends Certificate>) this.value;
    }
}
