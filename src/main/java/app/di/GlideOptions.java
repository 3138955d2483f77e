package app.di;

/**
 * Nearly every override delegates to the superclass and casts the result to GlideOptions. If the
 * superclass returned any other type, the cast would throw ClassCastException.
 */
public final class GlideOptions extends k0.b.a.c0.g implements Cloneable
{
    @Override
    public k0.b.a.c0.a A(boolean flag) {
        return (GlideOptions)super.A(flag);
    }

    @Override
    public GlideOptions a(k0.b.a.c0.a<?> options) {
        return (GlideOptions)super.a(options);
    }

    @Override
    public k0.b.a.c0.a b() {
        return (GlideOptions)super.b();
    }

    @Override
    public k0.b.a.c0.a c_4() {
        return (GlideOptions)super.c_4();
    }

    @Override
    public Object clone() {
        // Uses the same copy path as c_4, so clone() and c_4() always return the same kind of
        // copy.
        return (GlideOptions)super.c_4();
    }

    @Override
    public k0.b.a.c0.a e(Class type) {
        return (GlideOptions)super.e(type);
    }

    @Override
    public k0.b.a.c0.a f(k0.b.a.y.x.y strategy) {
        return (GlideOptions)super.f(strategy);
    }

    @Override
    public k0.b.a.c0.a g(k0.b.a.y.z.d.v value) {
        return (GlideOptions)super.g(value);
    }

    @Override
    public k0.b.a.c0.a h(int n) {
        return (GlideOptions)super.h(n);
    }

    @Override
    public k0.b.a.c0.a i(k0.b.a.y.b value) {
        return (GlideOptions)super.i(value);
    }

    @Override
    public k0.b.a.c0.a k() {
        // Unlike the other overrides, this sets the field directly and returns this without
        // calling the superclass.
        this.x = true;
        return this;
    }

    @Override
    public k0.b.a.c0.a l() {
        return (GlideOptions)super.l();
    }

    @Override
    public k0.b.a.c0.a m() {
        return (GlideOptions)super.m();
    }

    @Override
    public k0.b.a.c0.a o() {
        return (GlideOptions)super.o();
    }

    @Override
    public k0.b.a.c0.a q(int n, int n2) {
        return (GlideOptions)super.q(n, n2);
    }

    @Override
    public k0.b.a.c0.a r(k0.b.a.i value) {
        return (GlideOptions)super.r(value);
    }

    @Override
    public k0.b.a.c0.a t(k0.b.a.y.q option, Object value) {
        return (GlideOptions)super.t(option, value);
    }

    @Override
    public k0.b.a.c0.a u(k0.b.a.y.m value) {
        return (GlideOptions)super.u(value);
    }

    @Override
    public k0.b.a.c0.a v(boolean flag) {
        return (GlideOptions)super.v(flag);
    }

    @Override
    public k0.b.a.c0.a w(k0.b.a.y.v value) {
        // Does not delegate to super.w; it forwards to x with true as the second argument.
        return (GlideOptions)this.x(value, true);
    }
}
