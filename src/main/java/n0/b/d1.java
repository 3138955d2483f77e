/*
 * Backs an Episode2 with a row of the Realm table named Episode. The static block describes its 11
 * columns, the nested class a finds each column's key by name, and the getters and setters read or
 * write that column of the row held in q.c. q0 must run before any accessor, since the accessors
 * dereference q and p and only q0 sets them, from the shared context in e.m_2 that B0 fills just
 * before it builds a proxy. B0 copies a plain Episode2 into the database, either inserting a row
 * or, with update set, overwriting the row that has the same id. D0 copies a proxy back out into a
 * plain Episode2, down to a depth limit, and equals and hashCode identify a proxy by database
 * path, table name and row index.
 */
package n0.b;

import app.model.Episode2;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Managed proxy for {@link Episode2} that reads and writes its fields through a table row.
 */
public class d1 extends Episode2 implements n0.b.p1.x, e1 {

    /**
     * Schema for the Episode table, built once when the class loads; its 11 columns line up one
     * for one with the 11 column keys held by d1.a.
     */
    public static final OsObjectSchemaInfo r;

    static {
        // The trailing flag is false only for airstamp and summary, the two string columns whose
        // setters below accept null; id, the column B0 searches by when updating, is the only one
        // with its second and third flags set.
        n0.b.p1.p objectSchemaBuilder = new n0.b.p1.p("Episode", 11, 0);
        objectSchemaBuilder.b("id", RealmFieldType.INTEGER, true, true, true);
        objectSchemaBuilder.b("showId", RealmFieldType.INTEGER, false, false, true);
        objectSchemaBuilder.b("url", RealmFieldType.STRING, false, false, true);
        objectSchemaBuilder.b("name", RealmFieldType.STRING, false, false, true);
        objectSchemaBuilder.b("season", RealmFieldType.INTEGER, false, false, true);
        objectSchemaBuilder.b("number", RealmFieldType.INTEGER, false, false, true);
        objectSchemaBuilder.b("airstamp", RealmFieldType.STRING, false, false, false);
        objectSchemaBuilder.b("runtime", RealmFieldType.INTEGER, false, false, true);
        objectSchemaBuilder.b("smallImageUrl", RealmFieldType.STRING, false, false, true);
        objectSchemaBuilder.b("bigImageUrl", RealmFieldType.STRING, false, false, true);
        objectSchemaBuilder.b("summary", RealmFieldType.STRING, false, false, false);
        r = objectSchemaBuilder.c();
    }

    /**
     * Column keys for this class, set by q0 from the shared context; every accessor picks its
     * column from here.
     */
    public d1.a p;
    /**
     * Per-proxy state: the accessors use q.c as the row, call q.e.a() before touching it, and use
     * q.b and q.f to choose how a setter behaves.
     */
    public b0<Episode2> q;

    public d1() {
        q.b();
    }

    /**
     * Runs at most once per proxy, because the null check on q turns later calls into no-ops; it
     * copies the five context values that B0 fills (database, row, column info, and the d and e
     * values) into q and p, so B0 must set them before calling new d1().
     */
    @Override
    public void q0() {
        if (q != null) {
            return;
        }

        final e.a context = (e.a) e.m_2.get();
        p = (d1.a) context.c;
        q = new b0<Episode2>(this);
        q.e = context.a;
        q.c = context.b;
        // q.f decides whether setters still write while q.b is set; both paths in B0 put false
        // here, so on those proxies such writes are skipped.
        q.f = context.d;
        q.g = context.e;
    }

    /**
     * Reads the id column; like every getter it calls q.e.a() first and then casts the stored
     * value to int.
     */
    @Override
    public int g() {
        q.e.a();
        return (int) q.c.e(p.e);
    }

    /**
     * The id cannot be changed on a managed proxy: unless q.b is set, the call always ends in a
     * RealmException and the value is never written.
     */
    @Override
    public void d(int value) {
        if (q.b) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        q.e.a();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int a() {
        q.e.a();
        return (int) q.c.e(p.f);
    }

    /**
     * Setters share one pattern: when q.b is set, the write is skipped unless q.f is also set, and
     * otherwise goes through the row's table (row.k()) at the row's index (row.u()); when q.b is
     * clear, the value goes straight to the row after q.e.a().
     */
    @Override
    public void r(int value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            row.k().q(p.f,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        q.c.i(p.f, value);
    }

    @Override
    public String p() {
        q.e.a();
        return q.c.f(p.g);
    }

    /**
     * url is non-nullable, so null is rejected with IllegalArgumentException on both paths before
     * anything is written; name, smallImageUrl and bigImageUrl follow the same rule.
     */
    @Override
    public void s(String value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
            }
            row.k().s(p.g,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
        }
        q.c.d(p.g, value);
    }

    @Override
    public String i() {
        q.e.a();
        return q.c.f(p.h);
    }

    @Override
    public void c(String value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.k().s(p.h,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        q.c.d(p.h, value);
    }

    @Override
    public int o() {
        q.e.a();
        return (int) q.c.e(p.i);
    }

    @Override
    public void q(int value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            row.k().q(p.i,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        q.c.i(p.i, value);
    }

    @Override
    public int t() {
        q.e.a();
        return (int) q.c.e(p.j);
    }

    @Override
    public void u(int value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            row.k().q(p.j,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        q.c.i(p.j, value);
    }

    @Override
    public String m() {
        q.e.a();
        return q.c.f(p.k);
    }

    /**
     * airstamp is nullable, so null is handed to a separate call, r on the table or o on the row,
     * instead of throwing, which matches the false last flag it was given in the static schema.
     */
    @Override
    public void b(String value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            if (value == null) {
                row.k().r(p.k,
                    row.u(), true);
                return;
            }
            row.k().s(p.k,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        if (value == null) {
            q.c.o(p.k);
            return;
        }
        q.c.d(p.k, value);
    }

    @Override
    public int d0() {
        q.e.a();
        return (int) q.c.e(p.l);
    }

    @Override
    public void G(int value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            row.k().q(p.l,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        q.c.i(p.l, value);
    }

    @Override
    public String j() {
        q.e.a();
        return q.c.f(p.m);
    }

    @Override
    public void h(String value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'smallImageUrl' to null.");
            }
            row.k().s(p.m,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'smallImageUrl' to null.");
        }
        q.c.d(p.m, value);
    }

    @Override
    public String f() {
        q.e.a();
        return q.c.f(p.n);
    }

    @Override
    public void e(String value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bigImageUrl' to null.");
            }
            row.k().s(p.n,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'bigImageUrl' to null.");
        }
        q.c.d(p.n, value);
    }

    @Override
    public String l() {
        q.e.a();
        return q.c.f(p.o);
    }

    /**
     * summary, the other nullable column, handles null the same way as airstamp.
     */
    @Override
    public void k(String value) {
        if (q.b) {
            if (!q.f) {
                return;
            }
            n0.b.p1.z row = q.c;
            if (value == null) {
                row.k().r(p.o,
                    row.u(), true);
                return;
            }
            row.k().s(p.o,
                row.u(),
                value, true);
            return;
        }

        q.e.a();
        if (value == null) {
            q.c.o(p.o);
            return;
        }
        q.c.d(p.o, value);
    }

    /**
     * Creates a fresh d1.a by looking up the Episode columns in schemaInfo; B0 expects one of
     * these as its columnInfo.
     */
    public static d1.a C0(OsSchemaInfo schemaInfo) {
        return new d1.a(schemaInfo);
    }

    /**
     * Holds one column key per Episode column, e for id through o for summary, in the same order
     * as the static schema; the accessors index the row with them.
     */
    public static final class a extends n0.b.p1.d {
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;

        public a(OsSchemaInfo schemaInfo) {
            // 11 matches the number of column lookups that follow.
            super(11, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Episode");
            this.e = a("id", "id", objectSchemaInfo);
            this.f = a("showId", "showId", objectSchemaInfo);
            this.g = a("url", "url", objectSchemaInfo);
            this.h = a("name", "name", objectSchemaInfo);
            this.i = a("season", "season", objectSchemaInfo);
            this.j = a("number", "number", objectSchemaInfo);
            this.k = a("airstamp", "airstamp", objectSchemaInfo);
            this.l = a("runtime", "runtime", objectSchemaInfo);
            this.m = a("smallImageUrl", "smallImageUrl", objectSchemaInfo);
            this.n = a("bigImageUrl", "bigImageUrl", objectSchemaInfo);
            this.o = a("summary", "summary", objectSchemaInfo);
        }

        /**
         * Copies all 11 keys from src into dst; both must be d1.a, otherwise the casts throw
         * ClassCastException.
         */
        @Override
        public final void b(n0.b.p1.d src, n0.b.p1.d dst) {
            final d1.a srcInfo = (d1.a) src;
            final d1.a dstInfo = (d1.a) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
            dstInfo.k = srcInfo.k;
            dstInfo.l = srcInfo.l;
            dstInfo.m = srcInfo.m;
            dstInfo.n = srcInfo.n;
            dstInfo.o = srcInfo.o;
        }
    }

    /**
     * Returns a managed Episode2 for object: object itself when it already belongs to a database
     * at the same path, the cached proxy if object was seen earlier in this copy, otherwise a
     * proxy on the row found by id (when update is set) or on a newly inserted row. Each new proxy
     * is put in cache under object.
     */
    public static Episode2 B0(d0 realm, d1.a columnInfo, Episode2 object, boolean update, Map<p0_2, n0.b.p1.x> cache, Set<r> flags) {
        boolean canUpdate = update;
        if (object instanceof n0.b.p1.x && !r0_2.v0(object)) {
            final b0<?> proxyState = ((n0.b.p1.x) object).L();
            if (proxyState.e != null) {
                final e otherRealm = proxyState.e;
                // A proxy whose database has a different f value cannot be copied in and is
                // rejected.
                if (otherRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same path means object already lives in this database, so it is returned without
                // copying.
                if (otherRealm.g.c.equals(realm.g.c)) {
                    return object;
                }
            }
        }
        final e.a objectContext = (e.a) e.m_2.get();
        n0.b.p1.x cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Episode2) cachedRealmObject;
        }

        Episode2 realmObject = null;
        if (canUpdate) {
            Table table = realm.n.g(Episode2.class);
            long pkColumnIndex = columnInfo.e;
            // Looks up the row whose id equals object's id; -1 means none, so an object with id 7
            // and no row 7 falls through to the insert branch below.
            long rowIndex = table.d(pkColumnIndex, object.g());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled before new d1() so that q0 picks up this row and
                    // columnInfo; the finally block runs objectContext.a() whether or not the
                    // proxy is created.
                    UncheckedRow row = table.m(rowIndex);
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.emptyList();
                    realmObject = new d1();
                    cache.put(object, (n0.b.p1.x) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        if (canUpdate) {
            // Update path: all 11 of object's values, the unchanged id included, are written into
            // the found row before builder.n() is called, and the proxy built above is returned.
            final OsObjectBuilder builder = new OsObjectBuilder(realm.n.g(Episode2.class), flags);

            // Add all non-"object reference" fields
            builder.a(columnInfo.e, object.g());
            builder.a(columnInfo.f, object.a());
            builder.h(columnInfo.g, object.p());
            builder.h(columnInfo.h, object.i());
            builder.a(columnInfo.i, object.o());
            builder.a(columnInfo.j, object.t());
            builder.h(columnInfo.k, object.m());
            builder.a(columnInfo.l, object.d0());
            builder.h(columnInfo.m, object.j());
            builder.h(columnInfo.n, object.f());
            builder.h(columnInfo.o, object.l());

            builder.n();
        } else {
            n0.b.p1.x cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (Episode2) cachedCopy;
            } else {
                final OsObjectBuilder builder = new OsObjectBuilder(realm.n.g(Episode2.class), flags);

                // Add all non-"object reference" fields
                builder.a(columnInfo.e, object.g());
                builder.a(columnInfo.f, object.a());
                builder.h(columnInfo.g, object.p());
                builder.h(columnInfo.h, object.i());
                builder.a(columnInfo.i, object.o());
                builder.a(columnInfo.j, object.t());
                builder.h(columnInfo.k, object.m());
                builder.a(columnInfo.l, object.d0());
                builder.h(columnInfo.m, object.j());
                builder.h(columnInfo.n, object.f());
                builder.h(columnInfo.o, object.l());

                // builder.l() yields the new row; the proxy's column info comes from the schema
                // (schema.f after schema.a()) rather than from the columnInfo argument.
                UncheckedRow row = builder.l();
                final e.a copyContext = (e.a) e.m_2.get();
                y0 schema = realm.n;
                schema.a();
                n0.b.p1.d rowColumnInfo = schema.f.a(Episode2.class);
                copyContext.a = realm;
                copyContext.b = row;
                copyContext.c = rowColumnInfo;
                copyContext.d = false;
                copyContext.e = Collections.emptyList();
                d1 realmObjectCopy = new d1();
                copyContext.a();
                cache.put(object, realmObjectCopy);
                realmObject = realmObjectCopy;
            }
        }

        return realmObject;
    }

    /**
     * Builds an unmanaged Episode2 from realmObject through its getters, returning null for a null
     * object or when currentDepth is past maxDepth. cache maps each source to its copy and the
     * depth the copy was made at, so an object reached twice yields a single copy.
     */
    public static Episode2 D0(Episode2 realmObject, int currentDepth, int maxDepth, Map<p0_2, n0.b.p1.x.a<p0_2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        n0.b.p1.x.a<p0_2> cachedObject = cache.get(realmObject);
        Episode2 unmanagedObject;
        if (cachedObject != null) {
            // If the current depth is lower than the cached one, track the lower depth.
            if (currentDepth < cachedObject.a) {
                unmanagedObject = (Episode2) cachedObject.b;
                cachedObject.a = currentDepth;
            } else {
                // Object was already cached, just return it.
                return (Episode2) cachedObject.b;
            }
        } else {
            // First visit: the copy is cached before its fields are set.
            unmanagedObject = new Episode2();
            cache.put(realmObject, new n0.b.p1.x.a<p0_2>(currentDepth, unmanagedObject));
        }
        // All 11 fields are copied, id included, through the plain Episode2 setters.
        unmanagedObject.d(realmObject.g());
        unmanagedObject.r(realmObject.a());
        unmanagedObject.s(realmObject.p());
        unmanagedObject.c(realmObject.i());
        unmanagedObject.q(realmObject.o());
        unmanagedObject.u(realmObject.t());
        unmanagedObject.b(realmObject.m());
        unmanagedObject.G(realmObject.d0());
        unmanagedObject.h(realmObject.j());
        unmanagedObject.e(realmObject.f());
        unmanagedObject.k(realmObject.l());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" when r0_2.w0 fails for this proxy, before any getter touches
        // the row; otherwise each column is printed as {name:value} inside "Episode = proxy[...]",
        // for example "Episode = proxy[{id:5},{showId:2},...]".
        if (!r0_2.w0(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Episode = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(g());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showId:");
        stringBuilder.append(a());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(p());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(i());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{season:");
        stringBuilder.append(o());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        stringBuilder.append(t());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{airstamp:");
        stringBuilder.append(m() != null ? m() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{runtime:");
        stringBuilder.append(d0());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smallImageUrl:");
        stringBuilder.append(j());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bigImageUrl:");
        stringBuilder.append(f());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{summary:");
        stringBuilder.append(l() != null ? l() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state; B0 reads it from other proxies to compare their databases.
     */
    @Override
    public b0<?> L() {
        return q;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, database path, table name and row
        // index, so equal proxies hash alike.
        String realmName = q.e.g.c;
        String tableName = q.c.k().k();
        long rowIndex = q.c.u();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index to 32 bits by XOR of its halves; row 1 gives 1, and row 2^32
        // also gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of exactly this class and share database path, l()
     * value, version id, table name and row index; the class check means a plain Episode2 never
     * equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || d1.class != o.getClass()) return false;
        d1 aEpisode = (d1) o;

        final e realm = q.e;
        final e otherRealm = aEpisode.q.e;
        String path = realm.g.c;
        String otherPath = otherRealm.g.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.l() != otherRealm.l()) {
            return false;
        }
        // Proxies on the same row but with different version ids compare unequal.
        if (!realm.i.getVersionID().equals(otherRealm.i.getVersionID())) {
            return false;
        }

        String tableName = q.c.k().k();
        String otherTableName = aEpisode.q.c.k().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return q.c.u() == aEpisode.q.c.u();
    }
}
