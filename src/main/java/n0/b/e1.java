/*
 * Accessor contract for the Episode columns: 11 getter and setter pairs that d1 implements over a
 * table row, such as g and d for id, or m and b for the nullable airstamp.
 */
package n0.b;

public interface e1 {

    public int g();

    public void d(int value);

    public int a();

    public void r(int value);

    public String p();

    public void s(String value);

    public String i();

    public void c(String value);

    public int o();

    public void q(int value);

    public int t();

    public void u(int value);

    public String m();

    public void b(String value);

    public int d0();

    public void G(int value);

    public String j();

    public void h(String value);

    public String f();

    public void e(String value);

    public String l();

    public void k(String value);
}
