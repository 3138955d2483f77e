/*
 * Maps the Episode2 model onto a Realm table named EpisodeRealm. A static block builds the
 * six-column schema, and EpisodeColumnInfo resolves each column's key from a live schema.
 * Instances act as managed proxies whose getters and setters read and write a bound row held in
 * proxyState. That state comes from realm$injectObjectContext, which pulls the realm, row and
 * column info from the thread-local BaseRealm.objectContext, so that context must be filled before
 * it runs. copyOrUpdate turns a plain Episode2 into a managed row, reusing or overwriting the row
 * keyed by episodeId when updating, while createDetachedCopy goes the other way and copies row
 * values into a new unmanaged Episode2.
 */
package app.episode.db;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.NativeContext;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.model.Episode2;

public class EpisodeRealmProxy2 extends Episode2 implements RealmObjectProxy, EpisodeRealmProxy2Interface {

    /**
     * Native schema description for the EpisodeRealm class, built once in the static block, with
     * property handles in the order episodeId, showId, seasonNumber, episodeNumber, watched,
     * airstamp.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO;

    /**
     * Column keys used by every getter and setter, copied from the object context in
     * realm$injectObjectContext; they stay null until that runs.
     */
    public EpisodeColumnInfo columnInfo;
    /**
     * Holds the realm, the bound row and the construction flags; every setter branches on its
     * underConstruction and acceptDefaultValue fields.
     */
    public ProxyState<Episode2> proxyState;

    static {
        // One slot per persisted field; there are no computed properties, hence the empty second
        // array.
        long[] properties = new long[6];
        long[] computedProperties = new long[0];
        // Only episodeId passes true as the first flag, making it the primary key, and the true
        // given to convertFromRealmFieldType marks each type as required, which matches the
        // setters rejecting null; showId, seasonNumber, episodeNumber and airstamp pass true as
        // the last flag, while watched passes false for both.
        properties[0] = Property.nativeCreatePersistedProperty("episodeId",
                Property.convertFromRealmFieldType(RealmFieldType.STRING, true), true, false);
        properties[1] = Property.nativeCreatePersistedProperty("showId",
                Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, true);
        properties[2] = Property.nativeCreatePersistedProperty("seasonNumber",
                Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, true);
        properties[3] = Property.nativeCreatePersistedProperty("episodeNumber",
                Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, true);
        properties[4] = Property.nativeCreatePersistedProperty("watched",
                Property.convertFromRealmFieldType(RealmFieldType.BOOLEAN, true), false, false);
        properties[5] = Property.nativeCreatePersistedProperty("airstamp",
                Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, true);
        // The class is registered under the name EpisodeRealm rather than Episode2, and
        // EpisodeColumnInfo looks its schema up by that same name.
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("EpisodeRealm", null);
        // Attaches all six property handles to the native object schema referenced by info.e
        // before the info is published in SCHEMA_INFO.
        OsObjectSchemaInfo.nativeAddProperties(info.e, properties, computedProperties);
        SCHEMA_INFO = info;
    }

    /**
     * Marks construction finished, so proxyState must already be non-null here; before this call
     * every setter takes its under-construction branch.
     */
    public EpisodeRealmProxy2() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Binds at most once per object, so a second call keeps the existing row instead of
        // rebinding to whatever the thread's context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // The caller must fill this thread-local context with the realm, row and column info for
        // this object before the call, or the proxy binds to the wrong row.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (EpisodeColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<Episode2>(this);
        proxyState.realm = objectContext.realm;
        proxyState.row = objectContext.row;
        proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
        proxyState.excludeFields = objectContext.excludeFields;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String getEpisodeId() {
        // Each getter checks the realm first, so a read on a closed realm or from another thread
        // fails before the row is touched.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.episodeIdIndex);
    }

    @Override
    public void setEpisodeId(String value) {
        // After construction, any change to the primary key throws once the validity check passes.
        // During construction the value is ignored, because copyOrUpdate supplies episodeId
        // through the native builder when the row is created.
        if (!proxyState.underConstruction) {
            // Primary Key
            proxyState.realm.checkIfValid();
            throw new io.realm.exceptions.RealmException("Primary key field 'episodeId' cannot be changed after object was created.");
        }
    }

    @Override
    public String getShowId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.showIdIndex);
    }

    @Override
    public void setShowId(String value) {
        // During construction a value is written only when acceptDefaultValue is set, through the
        // table with the final default flag true; otherwise it is dropped. After construction it
        // becomes an ordinary validated write to the row.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showId' to null.");
                }
                row.getTable().setString(columnInfo.showIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'showId' to null.");
        }
        proxyState.row.setString(columnInfo.showIdIndex, value);
    }

    @Override
    public String getSeasonNumber() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.seasonNumberIndex);
    }

    @Override
    public void setSeasonNumber(String value) {
        // Follows the same construction rules as setShowId; a null value throws before any write,
        // so the stored season keeps its previous value.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'seasonNumber' to null.");
                }
                row.getTable().setString(columnInfo.seasonNumberIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'seasonNumber' to null.");
        }
        proxyState.row.setString(columnInfo.seasonNumberIndex, value);
    }

    @Override
    public String getEpisodeNumber() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.episodeNumberIndex);
    }

    @Override
    public void setEpisodeNumber(String value) {
        // Follows the same construction rules as setShowId; a null value throws before any write,
        // leaving the column unchanged.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'episodeNumber' to null.");
                }
                row.getTable().setString(columnInfo.episodeNumberIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'episodeNumber' to null.");
        }
        proxyState.row.setString(columnInfo.episodeNumberIndex, value);
    }

    @Override
    public boolean isWatched() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.watchedIndex);
    }

    @Override
    public void setWatched(boolean value) {
        // A primitive boolean cannot be null, so unlike the string setters there is no null check
        // on either path.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                row.getTable().setBoolean(columnInfo.watchedIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.watchedIndex, value);
    }

    @Override
    public String getAirstamp() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.airstampIndex);
    }

    @Override
    public void setAirstamp(String value) {
        // Follows the same construction rules as setShowId; a null value throws before any write,
        // leaving the column unchanged.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final Row row = proxyState.row;
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'airstamp' to null.");
                }
                row.getTable().setString(columnInfo.airstampIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'airstamp' to null.");
        }
        proxyState.row.setString(columnInfo.airstampIndex, value);
    }

    /**
     * Returns a managed Episode2 for object. That is object itself if this realm already manages
     * it, the cached proxy if the same source was handled earlier with this cache, a proxy for the
     * row found by episodeId when update is true, or a proxy for a newly inserted row. Because the
     * cache maps each source to its proxy, repeated references resolve to one row.
     */
    public static Episode2 copyOrUpdate(Realm realm, EpisodeColumnInfo columnInfo, Episode2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        ImportFlag checkSameValues = ImportFlag.CHECK_SAME_VALUES_BEFORE_SET;
        // Frozen proxies skip this block and are copied like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                // A managed object from another thread is rejected outright instead of being read
                // across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed by this Realm
                if (otherRealm.configuration.c.equals(realm.configuration.c)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // A source already handled with this cache returns its earlier proxy, so no second lookup
        // or insert happens.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Episode2) cachedRealmObject;
        }

        Episode2 realmObject = null;
        boolean canUpdate = update;
        // Update mode looks up the row whose episodeId equals the source's; when there is no
        // match, such as a new id, clearing canUpdate falls through to insertion.
        if (canUpdate) {
            Table table = realm.schema.getTable(Episode2.class);
            long rowIndex = table.findFirstString(columnInfo.episodeIdIndex, object.getEpisodeId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    final UncheckedRow uncheckedRow = table.getUncheckedRow(rowIndex);
                    final List<String> excludeFields = Collections.<String>emptyList();
                    // The context is filled just before the proxy is built, and cleared in
                    // finally, so a throwing constructor leaves no row bound to the thread.
                    objectContext.realm = realm;
                    objectContext.row = uncheckedRow;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new EpisodeRealmProxy2();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Writes all six fields through a native builder with update set to true, overwriting the
        // row keyed by episodeId; realmObject already wraps that row, so it reflects the new
        // values.
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.schema.getTable(Episode2.class);
            long sharedRealmPtr = table.sharedRealm.getNativePtr();
            table.nativeGetColumnNames(table.e);
            long tablePtr = table.e;
            long builderPtr = OsObjectBuilder.nativeCreateBuilder();
            // With CHECK_SAME_VALUES_BEFORE_SET in flags, the native write is asked to skip
            // columns whose stored value already matches.
            boolean ignoreSameValues = flags.contains(checkSameValues);

            String episodeId = object.getEpisodeId();
            if (episodeId == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.episodeIdIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.episodeIdIndex, episodeId);
            }
            String showId = object.getShowId();
            if (showId == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.showIdIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.showIdIndex, showId);
            }
            String seasonNumber = object.getSeasonNumber();
            if (seasonNumber == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.seasonNumberIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.seasonNumberIndex, seasonNumber);
            }
            String episodeNumber = object.getEpisodeNumber();
            if (episodeNumber == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.episodeNumberIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.episodeNumberIndex, episodeNumber);
            }
            Boolean watched = object.isWatched();
            if (watched == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.watchedIndex);
            } else {
                OsObjectBuilder.nativeAddBoolean(builderPtr, columnInfo.watchedIndex, watched);
            }
            String airstamp = object.getAirstamp();
            if (airstamp == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.airstampIndex);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, columnInfo.airstampIndex, airstamp);
            }
            // The builder holds native memory and is destroyed in finally whether or not the write
            // throws.
            try {
                OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, true, ignoreSameValues);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder(builderPtr);
            }
        } else {
            // The cache is consulted again before inserting, so a proxy stored for this source is
            // reused rather than creating a duplicate row.
            final RealmObjectProxy proxy = cache.get(object);
            if (proxy != null) {
                realmObject = (Episode2) proxy;
            } else {
                // Create a new row and wrap it in a managed proxy
                Table table = realm.schema.getTable(Episode2.class);
                OsSharedRealm sharedRealm = table.sharedRealm;
                long sharedRealmPtr = sharedRealm.getNativePtr();
                table.nativeGetColumnNames(table.e);
                long tablePtr = table.e;
                long builderPtr = OsObjectBuilder.nativeCreateBuilder();
                NativeContext context = sharedRealm.context;
                flags.contains(checkSameValues);

                String episodeId = object.getEpisodeId();
                if (episodeId == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.episodeIdIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, columnInfo.episodeIdIndex, episodeId);
                }
                String showId = object.getShowId();
                if (showId == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.showIdIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, columnInfo.showIdIndex, showId);
                }
                String seasonNumber = object.getSeasonNumber();
                if (seasonNumber == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.seasonNumberIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, columnInfo.seasonNumberIndex, seasonNumber);
                }
                String episodeNumber = object.getEpisodeNumber();
                if (episodeNumber == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.episodeNumberIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, columnInfo.episodeNumberIndex, episodeNumber);
                }
                Boolean watched = object.isWatched();
                if (watched == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.watchedIndex);
                } else {
                    OsObjectBuilder.nativeAddBoolean(builderPtr, columnInfo.watchedIndex, watched);
                }
                String airstamp = object.getAirstamp();
                if (airstamp == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.airstampIndex);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, columnInfo.airstampIndex, airstamp);
                }

                UncheckedRow row;
                try {
                    // Passing false for both update and ignoreSameValues creates a fresh row; the
                    // returned native pointer is wrapped as an UncheckedRow in the shared realm's
                    // native context.
                    long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, false, false);
                    row = new UncheckedRow(context, table, rowPtr);
                } finally {
                    OsObjectBuilder.nativeDestroyBuilder(builderPtr);
                }

                BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                RealmSchema schema = realm.schema;
                // Column info for the new proxy is taken from the realm schema after
                // checkColumnInfo, not from the columnInfo parameter.
                schema.checkColumnInfo();
                ColumnInfo columnInfo1 = schema.columnIndices.getColumnInfo(Episode2.class);
                List<String> excludeFields = Collections.<String>emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = columnInfo1;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                realmObject = new EpisodeRealmProxy2();
                // Cleared as soon as the proxy exists, so the next object built on this thread
                // cannot pick up this row.
                newObjectContext.clear();

                // Caching after insertion makes a later copyOrUpdate of the same source with this
                // cache return this proxy instead of inserting twice.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return realmObject;
    }

    /**
     * Column keys depend on the live schema, so they are resolved here from osSchemaInfo rather
     * than fixed in the static block.
     */
    public static EpisodeColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new EpisodeColumnInfo(osSchemaInfo);
    }

    @Override
    public String toString() {
        // A deleted or closed object prints a marker instead of calling getters that would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A valid row prints as EpisodeRealm =
        // proxy[{episodeId:...},{showId:...},{seasonNumber:...},{episodeNumber:...},{watched:false},{airstamp:...}],
        // one braced pair per field.
        StringBuilder stringBuilder = new StringBuilder("EpisodeRealm = proxy[");
        stringBuilder.append("{episodeId:");
        stringBuilder.append(getEpisodeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showId:");
        stringBuilder.append(getShowId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seasonNumber:");
        stringBuilder.append(getSeasonNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodeNumber:");
        stringBuilder.append(getEpisodeNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{watched:");
        stringBuilder.append(isWatched());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{airstamp:");
        stringBuilder.append(getAirstamp());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Two proxies are equal only when they share the configuration name, frozen state, realm
     * version, table name and object key. The exact class check means a proxy never equals a plain
     * Episode2.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class<?> otherClass = o.getClass();
            if (EpisodeRealmProxy2.class == otherClass) {
                EpisodeRealmProxy2 other = (EpisodeRealmProxy2) o;
                BaseRealm realm = this.proxyState.realm;
                BaseRealm otherRealm = other.proxyState.realm;
                String realmName = realm.configuration.c;
                String otherRealmName = otherRealm.configuration.c;
                if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) {
                    return false;
                }
                if (realm.isFrozen() != otherRealm.isFrozen()) {
                    return false;
                }
                // Different versions, such as a frozen snapshot and a later live realm, compare
                // unequal even for the same row.
                if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                    return false;
                }
                String tableName = this.proxyState.row.getTable().getName();
                String otherTableName = other.proxyState.row.getTable().getName();
                if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
                    return false;
                }
                return this.proxyState.row.getObjectKey() == other.proxyState.row.getObjectKey();
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.c;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key by XOR of its halves; key 0x100000002 becomes 0x100000003, and the
        // int cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Caches the column key of each of the six fields for one schema; copy moves keys from another
     * instance into this one.
     */
    public static final class EpisodeColumnInfo extends ColumnInfo {
        public long episodeIdIndex;
        public long showIdIndex;
        public long seasonNumberIndex;
        public long episodeNumberIndex;
        public long watchedIndex;
        public long airstampIndex;

        public EpisodeColumnInfo(OsSchemaInfo schemaInfo) {
            // Six columns, and the true flag makes this info mutable so copy may overwrite its
            // keys later.
            super(6, true);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EpisodeRealm");
            // Each field's Java name and column name are identical, so both arguments repeat it;
            // the returned key is what the getters pass to the row.
            this.episodeIdIndex = addColumnDetails("episodeId", "episodeId", objectSchemaInfo);
            this.showIdIndex = addColumnDetails("showId", "showId", objectSchemaInfo);
            this.seasonNumberIndex = addColumnDetails("seasonNumber", "seasonNumber", objectSchemaInfo);
            this.episodeNumberIndex = addColumnDetails("episodeNumber", "episodeNumber", objectSchemaInfo);
            this.watchedIndex = addColumnDetails("watched", "watched", objectSchemaInfo);
            this.airstampIndex = addColumnDetails("airstamp", "airstamp", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            // Both arguments must be EpisodeColumnInfo, or these casts throw ClassCastException
            // before anything is copied.
            final EpisodeColumnInfo srcInfo = (EpisodeColumnInfo) src;
            final EpisodeColumnInfo dstInfo = (EpisodeColumnInfo) dst;
            dstInfo.episodeIdIndex = srcInfo.episodeIdIndex;
            dstInfo.showIdIndex = srcInfo.showIdIndex;
            dstInfo.seasonNumberIndex = srcInfo.seasonNumberIndex;
            dstInfo.episodeNumberIndex = srcInfo.episodeNumberIndex;
            dstInfo.watchedIndex = srcInfo.watchedIndex;
            dstInfo.airstampIndex = srcInfo.airstampIndex;
        }
    }

    /**
     * Copies a managed object into a plain Episode2 and returns null past maxDepth. The cache
     * records the shallowest depth at which each source was copied. A source first copied at depth
     * 1 and met again at depth 2 returns the stored copy unchanged. Met again at depth 0, the same
     * copy is refilled and minDepth drops to 0.
     */
    public static Episode2 createDetachedCopy(Episode2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedEntry = cache.get(realmObject);
        Episode2 unmanagedObject;
        if (cachedEntry == null) {
            unmanagedObject = new Episode2();
            cache.put(realmObject,
                    new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedEntry.minDepth) {
                return (Episode2) cachedEntry.object;
            }
            unmanagedObject = (Episode2) cachedEntry.object;
            // Lowering minDepth records that this copy is now filled from the shallowest depth
            // seen so far.
            cachedEntry.minDepth = currentDepth;
        }
        // Deep copy of episodeId
        unmanagedObject.setEpisodeId(realmObject.getEpisodeId());
        // Deep copy of showId
        unmanagedObject.setShowId(realmObject.getShowId());
        // Deep copy of seasonNumber
        unmanagedObject.setSeasonNumber(realmObject.getSeasonNumber());
        // Deep copy of episodeNumber
        unmanagedObject.setEpisodeNumber(realmObject.getEpisodeNumber());
        // Deep copy of watched
        unmanagedObject.setWatched(realmObject.isWatched());
        // Deep copy of airstamp
        unmanagedObject.setAirstamp(realmObject.getAirstamp());
        // The same unmanaged instance is returned whether it is new or refilled, so earlier
        // references to it see the refreshed values; all six fields are plain values, so nothing
        // recurses deeper.
        return unmanagedObject;
    }

}
