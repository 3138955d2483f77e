// Stand-in for realm-java's io.realm.RealmQuery (conditions and sort order over one stored class).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmQuery<E> {
    final Realm realm;
    final Class<E> clazz;
    final RealmStore.ModelSchema schema;
    final List<RealmStore.Condition> conditions = new ArrayList<>();
    final List<RealmStore.FieldInfo> sortFields = new ArrayList<>();
    final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.schema = RealmStore.schemaOf(clazz);
    }

    /**
     * Field names are looked up as given, so a dotted path through a link, which realm-java
     * accepts, throws here; and none of the condition or sort methods checks that the Realm is
     * still open, as realm-java does, only count, findAll and findFirst.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        final RealmStore.FieldInfo field = schema.field(fieldName, RealmStore.Kind.STRING);
        conditions.add(object -> equal(field.read(object), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        final RealmStore.FieldInfo field = schema.field(fieldName, RealmStore.Kind.INTEGER);
        conditions.add(object -> equal(RealmStore.asLong(field.read(object)), RealmStore.asLong(value)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        final RealmStore.FieldInfo field = schema.field(fieldName, RealmStore.Kind.BOOLEAN);
        conditions.add(object -> equal(field.read(object), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        final RealmStore.FieldInfo field = schema.field(fieldName, RealmStore.Kind.STRING);
        conditions.add(object -> !equal(field.read(object), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        final RealmStore.FieldInfo field = schema.field(fieldName, RealmStore.Kind.INTEGER);
        conditions.add(object -> !equal(RealmStore.asLong(field.read(object)), RealmStore.asLong(value)));
        return this;
    }

    // An empty (or null) array matches nothing.
    public RealmQuery<E> in(String fieldName, Integer[] values) {
        final RealmStore.FieldInfo field = schema.field(fieldName, RealmStore.Kind.INTEGER);
        final Set<Long> wanted = new HashSet<>();
        if (values != null) {
            for (Integer value : values) {
                wanted.add(RealmStore.asLong(value));
            }
        }
        conditions.add(object -> wanted.contains(RealmStore.asLong(field.read(object))));
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(schema.sortableField(fieldName));
        sortOrders.add(sortOrder);
        return this;
    }

    public long count() {
        realm.checkIfValid();
        return realm.store.query(this).size();
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(this);
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        realm.checkIfValid();
        List<RealmObject> rows = realm.store.query(this);
        return rows.isEmpty() ? null : (E) rows.get(0);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "RealmQuery(" + clazz.getName() + ", " + conditions.size() + " conditions, sort " + Arrays.toString(sortOrders.toArray()) + ")";
    }
}
