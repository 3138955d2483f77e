package app.provider;

import s0.b1;
import s0.f1;
import s0.m;
import s0.n;

public final class ServiceProviderA implements m {

    public final l0.a provider;

    @Override
    public n a(f1 request) {
        return ((b1) provider.get()).a(request);
    }

    public ServiceProviderA(l0.a provider) {
        this.provider = provider;
    }

}
