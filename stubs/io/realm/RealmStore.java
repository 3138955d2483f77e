// Stand-in for realm-java's storage core (RealmCache, OsSharedRealm, Table): the rows of one database file, kept in memory while it is open and written to the file on each commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    static final String FORMAT = "realm-standin-1";

    enum Kind { STRING, INTEGER, BOOLEAN, FLOAT, DOUBLE, DATE, LINK, LIST }

    interface Condition {
        boolean test(RealmObject object);
    }

    // ---------------------------------------------------------------- schema (from the model classes)

    static final class FieldInfo {
        final Field field;
        final String name;
        final Kind kind;
        final Kind elementKind;
        final Class<?> elementType;

        FieldInfo(Field field, Kind kind, Kind elementKind, Class<?> elementType) {
            this.field = field;
            this.name = field.getName();
            this.kind = kind;
            this.elementKind = elementKind;
            this.elementType = elementType;
            field.setAccessible(true);
        }

        Object read(Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot read field " + name, e);
            }
        }

        void write(Object object, Object value) {
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot write field " + name, e);
            }
        }

        boolean linksTo() {
            return kind == Kind.LINK || (kind == Kind.LIST && elementKind == Kind.LINK);
        }
    }

    static final class ModelSchema {
        final Class<?> clazz;
        final List<FieldInfo> fields = new ArrayList<>();
        final Map<String, FieldInfo> byName = new HashMap<>();
        FieldInfo primaryKey;
        private final Constructor<?> constructor;

        ModelSchema(Class<?> clazz) {
            this.clazz = clazz;
            List<Class<?>> chain = new ArrayList<>();
            // Fields of superclasses are collected too, so a model may extend another model here;
            // realm-java does not allow model classes to extend one another.
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    FieldInfo info = describe(field);
                    fields.add(info);
                    byName.put(info.name, info);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = info;
                    }
                }
            }
            // realm-java requires a public no-argument constructor; since the constructor is made
            // accessible, a non-public one is accepted here.
            try {
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class \"" + clazz.getSimpleName() + "\" must declare a public constructor with no arguments", e);
            }
        }

        private static FieldInfo describe(Field field) {
            Class<?> type = field.getType();
            Kind kind = kindOf(type);
            if (kind == Kind.LIST) {
                Type generic = field.getGenericType();
                if (generic instanceof ParameterizedType) {
                    Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
                    if (argument instanceof Class) {
                        Class<?> elementType = (Class<?>) argument;
                        Kind elementKind = kindOf(elementType);
                        if (elementKind != null && elementKind != Kind.LIST) {
                            return new FieldInfo(field, kind, elementKind, elementType);
                        }
                    }
                }
            } else if (kind != null) {
                return new FieldInfo(field, kind, null, kind == Kind.LINK ? type : null);
            }
            throw new IllegalArgumentException("Field \"" + field.getName() + "\" of " + field.getDeclaringClass().getName()
                    + " has a type that cannot be stored: " + field.getGenericType());
        }

        /**
         * Types not listed, byte[] among them, which realm-java can store, give null here, so
         * describe rejects such a field.
         */
        private static Kind kindOf(Class<?> type) {
            if (type == String.class) {
                return Kind.STRING;
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
                return Kind.INTEGER;
            }
            if (type == boolean.class || type == Boolean.class) {
                return Kind.BOOLEAN;
            }
            if (type == float.class || type == Float.class) {
                return Kind.FLOAT;
            }
            if (type == double.class || type == Double.class) {
                return Kind.DOUBLE;
            }
            if (type == Date.class) {
                return Kind.DATE;
            }
            if (type == RealmList.class) {
                return Kind.LIST;
            }
            if (RealmObject.class.isAssignableFrom(type)) {
                return Kind.LINK;
            }
            return null;
        }

        FieldInfo field(String name, Kind expected) {
            FieldInfo info = byName.get(name);
            if (info == null) {
                throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.", name, clazz.getSimpleName()));
            }
            if (info.kind != expected) {
                throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected %s.", name, info.kind, expected));
            }
            return info;
        }

        FieldInfo sortableField(String name) {
            FieldInfo info = byName.get(name);
            if (info == null) {
                throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.", name, clazz.getSimpleName()));
            }
            if (info.kind == Kind.LINK || info.kind == Kind.LIST) {
                throw new IllegalArgumentException(String.format("Field '%s': type %s cannot be sorted on.", name, info.kind));
            }
            return info;
        }

        RealmObject newInstance() {
            try {
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create an instance of " + clazz.getName(), e);
            }
        }
    }

    private static final Map<Class<?>, ModelSchema> schemas = new ConcurrentHashMap<>();

    static ModelSchema schemaOf(Class<?> clazz) {
        // realm-java accepts only classes in the configuration's schema; this stub builds a schema
        // for any concrete RealmObject subclass on first use, whatever the configuration.
        if (clazz == null || !RealmObject.class.isAssignableFrom(clazz) || Modifier.isAbstract(clazz.getModifiers())) {
            throw new IllegalArgumentException((clazz == null ? "null" : clazz.getSimpleName()) + " is not part of the schema for this Realm.");
        }
        ModelSchema schema = schemas.get(clazz);
        if (schema == null) {
            schema = new ModelSchema(clazz);
            schemas.put(clazz, schema);
        }
        return schema;
    }

    static Long asLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }

    // ---------------------------------------------------------------- open stores (one per file)

    private static final Map<String, RealmStore> openStores = new HashMap<>();

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (RealmStore.class) {
            RealmStore store = openStores.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration);
                store.load();
                openStores.put(configuration.getPath(), store);
            }
            store.openCount++;
            return store;
        }
    }

    // Called when a Realm instance is closed for good; the last one unloads the file.
    void release(Realm realm) {
        synchronized (RealmStore.class) {
            realms.remove(realm);
            // Object listeners are added with no owner, so they are dropped only when the last
            // instance of the file closes; realm-java stops every listener of an instance as soon
            // as that instance closes.
            for (Listener entry : listeners) {
                if (entry.owner == realm) {
                    listeners.remove(entry);
                }
            }
            openCount--;
            if (openCount <= 0) {
                // Validity of rows and lists follows this flag, so an object read through a closed
                // Realm stays valid while another instance of the same file is open; in realm-java
                // it becomes invalid when its own instance closes.
                open = false;
                listeners.clear();
                openStores.remove(configuration.getPath());
            }
        }
    }

    // ---------------------------------------------------------------- state

    private static final class Table {
        final ModelSchema schema;
        final TreeMap<Long, RealmObject> rows = new TreeMap<>();
        final Map<Object, RealmObject> byKey = new HashMap<>();

        Table(ModelSchema schema) {
            this.schema = schema;
        }

        Object keyOf(RealmObject row) {
            return schema.primaryKey == null ? null : schema.primaryKey.read(row);
        }
    }

    final RealmConfiguration configuration;
    private final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    final List<Realm> realms = new CopyOnWriteArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int openCount;
    private volatile boolean open = true;
    long schemaVersion;
    private long nextRowId = 1;
    private volatile long stamp;
    private long commitVersion;

    // The running write transaction: its thread, how to undo it, and what it changed.
    private Thread writer;
    private List<Runnable> undo;
    private Map<RealmObject, Set<String>> changed;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.schemaVersion = configuration.getSchemaVersion();
    }

    boolean isOpen() {
        return open;
    }

    long version() {
        return stamp;
    }

    private Table table(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = new Table(schemaOf(clazz));
            tables.put(clazz, table);
        }
        return table;
    }

    // ---------------------------------------------------------------- transactions

    boolean isInTransaction(Thread thread) {
        return writer == thread;
    }

    void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void beginTransaction() {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        lock.lock();
        writer = Thread.currentThread();
        undo = new ArrayList<>();
        changed = new IdentityHashMap<>();
    }

    void commitTransaction() {
        checkInTransaction();
        List<Runnable> deliveries;
        try {
            try {
                save();
            } catch (RealmFileException e) {
                rollback();
                throw e;
            }
            commitVersion++;
            for (Map.Entry<RealmObject, Set<String>> entry : changed.entrySet()) {
                entry.getKey().modVersion = commitVersion;
                entry.getKey().lastChangedFields = entry.getValue().toArray(new String[0]);
            }
            writer = null;
            undo = null;
            changed = null;
            deliveries = collectDeliveries();
        } finally {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        for (Runnable delivery : deliveries) {
            delivery.run();
        }
    }

    void cancelTransaction() {
        checkInTransaction();
        try {
            rollback();
        } finally {
            lock.unlock();
        }
    }

    private void rollback() {
        for (int i = undo.size() - 1; i >= 0; i--) {
            undo.get(i).run();
        }
        stamp++;
        writer = null;
        undo = null;
        changed = null;
    }

    private void markChanged(RealmObject object, String fieldName) {
        Set<String> fields = changed.get(object);
        if (fields == null) {
            fields = new LinkedHashSet<>();
            changed.put(object, fields);
        }
        if (fieldName != null) {
            fields.add(fieldName);
        }
    }

    // ---------------------------------------------------------------- reads

    List<RealmObject> query(RealmQuery<?> query) {
        // The lock is held from beginTransaction until commit or cancel, so a query from another
        // thread waits for the running write and then sees its result; rows are also the same Java
        // objects on every thread, so uncommitted values are visible to other threads, where
        // realm-java keeps each thread on its own committed version without waiting for writers.
        lock.lock();
        try {
            Table table = tables.get(query.clazz);
            ArrayList<RealmObject> result = new ArrayList<>();
            if (table == null) {
                return result;
            }
            rows:
            for (RealmObject row : table.rows.values()) {
                for (Condition condition : query.conditions) {
                    if (!condition.test(row)) {
                        continue rows;
                    }
                }
                // Results hand out the stored row objects themselves, so two lookups of one row
                // give the same Java object, where realm-java creates a new proxy each time.
                result.add(row);
            }
            if (!query.sortFields.isEmpty()) {
                Collections.sort(result, (a, b) -> {
                    for (int i = 0; i < query.sortFields.size(); i++) {
                        FieldInfo field = query.sortFields.get(i);
                        int order = compareValues(field.read(a), field.read(b));
                        if (order != 0) {
                            return query.sortOrders.get(i) == Sort.ASCENDING ? order : -order;
                        }
                    }
                    return 0;
                });
            }
            return result;
        } finally {
            lock.unlock();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    // ---------------------------------------------------------------- writes

    @SuppressWarnings("unchecked")
    <E> E copyIn(E object, boolean update) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) copyIn(asRealmObject(object), update, new IdentityHashMap<>());
    }

    private static RealmObject asRealmObject(Object object) {
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " is not part of the schema for this Realm.");
        }
        return (RealmObject) object;
    }

    private RealmObject copyIn(RealmObject source, boolean update, Map<RealmObject, RealmObject> done) {
        if (source.store == this) {
            if (source.deleted) {
                throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
            }
            return source;
        }
        RealmObject target = done.get(source);
        if (target != null) {
            return target;
        }
        Table table = table(source.getClass());
        ModelSchema schema = table.schema;
        // With update set on a class without @PrimaryKey, a new row is inserted; realm-java's
        // copyToRealmOrUpdate throws IllegalArgumentException for such a class.
        if (schema.primaryKey != null) {
            Object key = schema.primaryKey.read(source);
            target = table.byKey.get(key);
            if (target != null && !update) {
                // realm-java throws RealmPrimaryKeyConstraintException, a subclass of
                // RealmException, here; this stub throws a plain RealmException, so code catching
                // the subclass does not see it.
                throw new RealmException("Primary key value already exists: " + key + " .");
            }
        }
        boolean created = target == null;
        if (created) {
            target = schema.newInstance();
            target.store = this;
            target.rowId = nextRowId++;
            insertRow(table, target, schema.primaryKey == null ? null : schema.primaryKey.read(source));
        }
        done.put(source, target);
        for (FieldInfo field : schema.fields) {
            Object value = field.read(source);
            if (field.kind == Kind.LINK) {
                setField(target, field, value == null ? null : copyIn(asRealmObject(value), update, done), created);
            } else if (field.kind == Kind.LIST) {
                List<Object> items = new ArrayList<>();
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        items.add(field.elementKind == Kind.LINK ? copyIn(asRealmObject(item), update, done) : item);
                    }
                }
                setList(target, field, items, created);
            } else {
                setField(target, field, value, created);
            }
        }
        return target;
    }

    private void insertRow(Table table, RealmObject row, Object key) {
        table.rows.put(row.rowId, row);
        if (table.schema.primaryKey != null) {
            table.byKey.put(key, row);
        }
        stamp++;
        undo.add(() -> {
            table.rows.remove(row.rowId);
            if (table.schema.primaryKey != null) {
                table.byKey.remove(key);
            }
            row.deleted = true;
        });
    }

    private void setField(RealmObject target, FieldInfo field, Object value, boolean created) {
        Object old = field.read(target);
        boolean same = field.kind == Kind.LINK ? old == value : (old == null ? value == null : old.equals(value));
        if (same && !created) {
            return;
        }
        field.write(target, value);
        stamp++;
        if (!created) {
            undo.add(() -> field.write(target, old));
            markChanged(target, field.name);
        }
    }

    @SuppressWarnings("unchecked")
    private void setList(RealmObject target, FieldInfo field, List<Object> items, boolean created) {
        Object current = field.read(target);
        if (!(current instanceof RealmList) || ((RealmList<Object>) current).store != this) {
            RealmList<Object> fresh = new RealmList<>();
            fresh.store = this;
            fresh.addAll(items);
            field.write(target, fresh);
            stamp++;
            if (!created) {
                undo.add(() -> field.write(target, current));
                markChanged(target, field.name);
            }
            return;
        }
        RealmList<Object> list = (RealmList<Object>) current;
        if (sameItems(list, items, field.elementKind == Kind.LINK)) {
            return;
        }
        ArrayList<Object> oldItems = new ArrayList<>(list);
        list.clear();
        list.addAll(items);
        stamp++;
        undo.add(() -> {
            list.clear();
            list.addAll(oldItems);
        });
        markChanged(target, field.name);
    }

    private static boolean sameItems(List<Object> a, List<Object> b, boolean byIdentity) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            if (byIdentity ? x != y : (x == null ? y != null : !x.equals(y))) {
                return false;
            }
        }
        return true;
    }

    // Deletes the rows, then removes them from every link and list that pointed at them.
    void delete(List<RealmObject> objects) {
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject row : objects) {
            if (row.store != this || row.deleted) {
                continue;
            }
            Table table = table(row.getClass());
            Object key = table.keyOf(row);
            table.rows.remove(row.rowId);
            if (table.schema.primaryKey != null) {
                table.byKey.remove(key);
            }
            row.deleted = true;
            gone.add(row);
            markChanged(row, null);
            undo.add(() -> {
                table.rows.put(row.rowId, row);
                if (table.schema.primaryKey != null) {
                    table.byKey.put(key, row);
                }
                row.deleted = false;
            });
        }
        if (gone.isEmpty()) {
            return;
        }
        stamp++;
        for (Table table : tables.values()) {
            for (FieldInfo field : table.schema.fields) {
                if (!field.linksTo()) {
                    continue;
                }
                for (RealmObject row : table.rows.values()) {
                    Object value = field.read(row);
                    if (field.kind == Kind.LINK) {
                        if (value != null && gone.contains(value)) {
                            setField(row, field, null, false);
                        }
                    } else if (value instanceof List) {
                        List<Object> kept = new ArrayList<>();
                        for (Object item : (List<?>) value) {
                            if (!gone.contains(item)) {
                                kept.add(item);
                            }
                        }
                        if (kept.size() != ((List<?>) value).size()) {
                            setList(row, field, kept, false);
                        }
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- copies out (detached)

    @SuppressWarnings("unchecked")
    <E> E copyOut(E object, int maxDepth, Map<Object, Object> done) {
        lock.lock();
        try {
            return (E) copyOut((RealmObject) object, 0, maxDepth, done);
        } finally {
            lock.unlock();
        }
    }

    private RealmObject copyOut(RealmObject source, int depth, int maxDepth, Map<Object, Object> done) {
        RealmObject copy = (RealmObject) done.get(source);
        if (copy != null) {
            return copy;
        }
        ModelSchema schema = schemaOf(source.getClass());
        copy = schema.newInstance();
        done.put(source, copy);
        for (FieldInfo field : schema.fields) {
            Object value = field.read(source);
            if (field.kind == Kind.LINK) {
                field.write(copy, value == null || depth >= maxDepth ? null : copyOut((RealmObject) value, depth + 1, maxDepth, done));
            } else if (field.kind == Kind.LIST) {
                if (value == null || (field.elementKind == Kind.LINK && depth >= maxDepth)) {
                    field.write(copy, null);
                    continue;
                }
                RealmList<Object> list = new RealmList<>();
                for (Object item : (List<?>) value) {
                    list.add(field.elementKind == Kind.LINK ? copyOut((RealmObject) item, depth + 1, maxDepth, done) : item);
                }
                field.write(copy, list);
            } else {
                field.write(copy, value);
            }
        }
        return copy;
    }

    // ---------------------------------------------------------------- change listeners

    private static final class Listener {
        final Object target;
        final Object listener;
        final Realm owner;
        final Looper looper;
        Object lastSeen;

        Listener(Object target, Object listener, Realm owner, Object lastSeen) {
            this.target = target;
            this.listener = listener;
            this.owner = owner;
            this.looper = Looper.myLooper();
            this.lastSeen = lastSeen;
        }
    }

    private static final class ChangeSet implements ObjectChangeSet {
        private final boolean deleted;
        private final String[] fields;

        ChangeSet(boolean deleted, String[] fields) {
            this.deleted = deleted;
            this.fields = fields;
        }

        @Override
        public boolean isDeleted() {
            return deleted;
        }

        @Override
        public String[] getChangedFields() {
            return fields.clone();
        }

        @Override
        public boolean isFieldChanged(String fieldName) {
            for (String field : fields) {
                if (field.equals(fieldName)) {
                    return true;
                }
            }
            return false;
        }
    }

    void addResultsListener(RealmResults<?> results, RealmChangeListener<?> listener) {
        lock.lock();
        try {
            listeners.add(new Listener(results, listener, results.query.realm, signature(results)));
        } finally {
            lock.unlock();
        }
    }

    void addObjectListener(RealmObject object, RealmChangeListener<?> listener, RealmObjectChangeListener<?> objectListener) {
        listeners.add(new Listener(object, listener != null ? listener : objectListener, null, object.modVersion));
    }

    void removeListener(Object target, Object listener) {
        for (Listener entry : listeners) {
            if (entry.target == target && (listener == null || entry.listener.equals(listener))) {
                listeners.remove(entry);
            }
        }
    }

    /**
     * Only each row's id and its own modVersion go into the signature, so a commit that changes
     * only an object linked from a row does not notify the results listener; realm-java also
     * reports changes in linked objects.
     */
    private long[] signature(RealmResults<?> results) {
        List<RealmObject> rows = query(results.query);
        long[] signature = new long[rows.size() * 2];
        for (int i = 0; i < rows.size(); i++) {
            signature[2 * i] = rows.get(i).rowId;
            signature[2 * i + 1] = rows.get(i).modVersion;
        }
        return signature;
    }

    // Decides, right after a commit, which listeners see a change; each runs on the thread that added it.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<Runnable> collectDeliveries() {
        List<Runnable> now = new ArrayList<>();
        for (Listener entry : listeners) {
            Runnable call = null;
            if (entry.target instanceof RealmResults) {
                RealmResults results = (RealmResults) entry.target;
                if (results.query.realm.isClosed()) {
                    listeners.remove(entry);
                    continue;
                }
                long[] signature = signature(results);
                if (!java.util.Arrays.equals(signature, (long[]) entry.lastSeen)) {
                    entry.lastSeen = signature;
                    call = () -> ((RealmChangeListener) entry.listener).onChange(results);
                }
            } else {
                RealmObject object = (RealmObject) entry.target;
                if (object.deleted || object.modVersion != (Long) entry.lastSeen) {
                    entry.lastSeen = object.modVersion;
                    ChangeSet changeSet = new ChangeSet(object.deleted, object.deleted ? new String[0] : object.lastChangedFields);
                    if (object.deleted) {
                        listeners.remove(entry);
                    }
                    if (entry.listener instanceof RealmObjectChangeListener) {
                        call = () -> ((RealmObjectChangeListener) entry.listener).onChange(object, changeSet);
                    } else {
                        call = () -> ((RealmChangeListener) entry.listener).onChange(object);
                    }
                }
            }
            if (call != null) {
                schedule(entry.looper, call, now);
            }
        }
        for (Realm realm : realms) {
            for (RealmChangeListener<Realm> listener : realm.realmListeners) {
                schedule(realm.looper, () -> {
                    if (!realm.isClosed()) {
                        listener.onChange(realm);
                    }
                }, now);
            }
        }
        return now;
    }

    /**
     * A listener added on a thread without a Looper is run here, on the committing thread,
     * whatever thread added it; realm-java refuses such listeners when they are added.
     */
    private static void schedule(Looper looper, Runnable call, List<Runnable> now) {
        if (looper == null || looper.getThread() == Thread.currentThread()) {
            now.add(call);
        } else {
            new Handler(looper).post(call);
        }
    }

    // ---------------------------------------------------------------- the file

    private void save() {
        // Unlike realm-java's own binary file format, the whole database is written as JSON to a
        // temporary file that then replaces the old one, so files of one cannot be opened by the
        // other; load rejects a realm-java file as unreadable.
        File file = new File(configuration.getPath());
        File directory = file.getParentFile();
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            throw new RealmFileException("Cannot create the directory of " + file, null);
        }
        File temporary = new File(file.getPath() + ".tmp");
        try {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(temporary), StandardCharsets.UTF_8);
                 JsonWriter writer = new JsonWriter(out)) {
                writer.beginObject();
                writer.name("format").value(FORMAT);
                writer.name("schemaVersion").value(schemaVersion);
                writer.name("nextRowId").value(nextRowId);
                writer.name("tables").beginObject();
                for (Table table : tables.values()) {
                    writer.name(table.schema.clazz.getName()).beginArray();
                    for (RealmObject row : table.rows.values()) {
                        writer.beginObject();
                        writer.name("@row").value(row.rowId);
                        for (FieldInfo field : table.schema.fields) {
                            writer.name(field.name);
                            Object value = field.read(row);
                            if (field.kind == Kind.LIST && value != null) {
                                writer.beginArray();
                                for (Object item : (List<?>) value) {
                                    writeValue(writer, field.elementKind, item);
                                }
                                writer.endArray();
                            } else {
                                writeValue(writer, field.kind, value);
                            }
                        }
                        writer.endObject();
                    }
                    writer.endArray();
                }
                writer.endObject();
                writer.endObject();
            }
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new RealmFileException("Cannot write " + file, e);
        }
    }

    private static void writeValue(JsonWriter writer, Kind kind, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        switch (kind) {
            case STRING:
                writer.value((String) value);
                break;
            case INTEGER:
                writer.value(((Number) value).longValue());
                break;
            case BOOLEAN:
                writer.value((Boolean) value);
                break;
            case FLOAT:
            case DOUBLE:
                writer.value(((Number) value).doubleValue());
                break;
            case DATE:
                writer.value(((Date) value).getTime());
                break;
            case LINK:
                writer.value(((RealmObject) value).rowId);
                break;
            default:
                throw new IllegalStateException(kind.toString());
        }
    }

    // Reads the file when it exists (else creates it), then brings it to the configured schema version.
    private void load() {
        File file = new File(configuration.getPath());
        if (!file.exists()) {
            save();
            return;
        }
        JsonObject root;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException | JsonParseException | IllegalStateException e) {
            throw new RealmFileException("Cannot read " + file, e);
        }
        if (!root.has("format") || !FORMAT.equals(root.get("format").getAsString())) {
            throw new RealmFileException("Not a database file: " + file, null);
        }
        long fileVersion = root.get("schemaVersion").getAsLong();
        nextRowId = root.get("nextRowId").getAsLong();
        Map<Long, RealmObject> byRow = new HashMap<>();
        List<Runnable> links = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("tables").entrySet()) {
            Class<?> clazz;
            try {
                clazz = Class.forName(entry.getKey(), false, RealmStore.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // Rows of a class that cannot be loaded are skipped, and since no table is made
                // for them, the next save leaves them out of the file; realm-java keeps tables the
                // current schema does not use.
                continue;
            }
            Table table = table(clazz);
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject json = element.getAsJsonObject();
                RealmObject row = table.schema.newInstance();
                row.store = this;
                row.rowId = json.get("@row").getAsLong();
                byRow.put(row.rowId, row);
                for (FieldInfo field : table.schema.fields) {
                    JsonElement value = json.get(field.name);
                    // A field missing from the file keeps its constructor value, and a stored
                    // field the model no longer has is dropped at the next save; realm-java
                    // instead throws RealmMigrationNeededException when the model and the file's
                    // schema differ.
                    if (value == null) {
                        continue;
                    }
                    if (field.kind == Kind.LINK) {
                        links.add(() -> field.write(row, value.isJsonNull() ? null : byRow.get(value.getAsLong())));
                    } else if (field.kind == Kind.LIST) {
                        RealmList<Object> list = new RealmList<>();
                        list.store = this;
                        field.write(row, value.isJsonNull() ? null : list);
                        if (!value.isJsonNull()) {
                            JsonArray items = value.getAsJsonArray();
                            if (field.elementKind == Kind.LINK) {
                                links.add(() -> {
                                    for (JsonElement item : items) {
                                        RealmObject linked = byRow.get(item.getAsLong());
                                        if (linked != null) {
                                            list.add(linked);
                                        }
                                    }
                                });
                            } else {
                                for (JsonElement item : items) {
                                    list.add(readValue(field.elementKind, field.elementType, item));
                                }
                            }
                        }
                    } else {
                        field.write(row, readValue(field.kind, field.field.getType(), value));
                    }
                }
                table.rows.put(row.rowId, row);
                if (table.schema.primaryKey != null) {
                    table.byKey.put(table.keyOf(row), row);
                }
            }
        }
        for (Runnable link : links) {
            link.run();
        }
        if (configuration.getSchemaVersion() < fileVersion) {
            throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                    configuration.getSchemaVersion(), fileVersion));
        }
        schemaVersion = fileVersion;
        if (configuration.getSchemaVersion() > fileVersion) {
            RealmMigration migration = configuration.getMigration();
            if (migration != null) {
                // realm-java runs the migration inside a write transaction and lets it change
                // schema and objects through the DynamicRealm; this DynamicRealm offers only the
                // path, configuration and version, and the rows stay as loaded.
                DynamicRealm dynamicRealm = new DynamicRealm(configuration, this);
                migration.migrate(dynamicRealm, fileVersion, configuration.getSchemaVersion());
                dynamicRealm.close();
            }
            schemaVersion = configuration.getSchemaVersion();
            save();
        }
    }

    private static Object readValue(Kind kind, Class<?> type, JsonElement value) {
        if (value.isJsonNull()) {
            return null;
        }
        switch (kind) {
            case STRING:
                return value.getAsString();
            case INTEGER:
                if (type == long.class || type == Long.class) {
                    return value.getAsLong();
                }
                if (type == short.class || type == Short.class) {
                    return value.getAsShort();
                }
                if (type == byte.class || type == Byte.class) {
                    return value.getAsByte();
                }
                return value.getAsInt();
            case BOOLEAN:
                return value.getAsBoolean();
            case FLOAT:
                return value.getAsFloat();
            case DOUBLE:
                return value.getAsDouble();
            case DATE:
                return new Date(value.getAsLong());
            default:
                throw new IllegalStateException(kind.toString());
        }
    }
}
