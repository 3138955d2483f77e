/*
 * Maps a stored "Show" object row onto the Show2 model. Each realmGet$/realmSet$ pair reads or
 * writes one column of the row held in proxyState, and finds that column through ShowColumnInfo.
 * Setters take a separate path while proxyState reports the object as under construction, and
 * there acceptDefaultValue decides whether a value is written at all. copyOrUpdate turns an
 * unmanaged Show2 into a managed proxy, either by rewriting the row with the same id or by
 * inserting a new row, and copies its episodes and next episode through their own proxy classes
 * using one shared cache. createDetachedCopy works in the other direction, building unmanaged
 * copies down to a depth limit, while createExpectedObjectSchemaInfo declares the column layout
 * that every accessor assumes.
 */
package app.episode.db;

import app.episode.db.internal.ColumnInfo;
import app.episode.db.internal.ObjectRow;
import app.episode.db.internal.ObjectSchemaBuilder;
import app.episode.db.internal.RealmEntityProxy;
import app.episode.db.internal.RealmProxyMediator;
import app.model.Episode2;
import app.model.NextEpisode;
import app.model.Show2;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Realm proxy backing managed Show2 objects.
 */
public class ShowRealmProxy extends Show2
    implements RealmEntityProxy, ShowRealmProxyInterface {

    /**
     * Holds the resolved position of each of the twenty Show columns, and every accessor indexes
     * the row through these fields. A column added to the schema therefore needs a field here, a
     * lookup in the constructor, a line in copyColumnInfo and a property in
     * createExpectedObjectSchemaInfo.
     */
    public static final class ShowColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long tvdbIdColumnIndex;
        public long urlColumnIndex;
        public long nameColumnIndex;
        public long statusColumnIndex;
        public long genresColumnIndex;
        public long weightColumnIndex;
        public long premieredColumnIndex;
        public long ratingColumnIndex;
        public long networkColumnIndex;
        public long smallImageUrlColumnIndex;
        public long bigImageUrlColumnIndex;
        public long backgroundImageUrlColumnIndex;
        public long logoColumnIndex;
        public long officialSiteColumnIndex;
        public long summaryColumnIndex;
        public long episodesColumnIndex;
        public long nextEpisodeColumnIndex;
        public long lastUpdatedColumnIndex;
        public long backgroundColorColumnIndex;

        /**
         * Resolves every column by its property name through getValidColumnIndex, passing the same
         * name as both arguments. The 20 given to super matches the twenty index fields assigned
         * below.
         */
        public ShowColumnInfo(OsSchemaInfo schemaInfo) {
            super(20, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Show");
            this.idColumnIndex = getValidColumnIndex("id", "id", objectSchemaInfo);
            this.tvdbIdColumnIndex = getValidColumnIndex("tvdbId", "tvdbId", objectSchemaInfo);
            this.urlColumnIndex = getValidColumnIndex("url", "url", objectSchemaInfo);
            this.nameColumnIndex = getValidColumnIndex("name", "name", objectSchemaInfo);
            this.statusColumnIndex = getValidColumnIndex("status", "status", objectSchemaInfo);
            this.genresColumnIndex = getValidColumnIndex("genres", "genres", objectSchemaInfo);
            this.weightColumnIndex = getValidColumnIndex("weight", "weight", objectSchemaInfo);
            this.premieredColumnIndex = getValidColumnIndex("premiered", "premiered", objectSchemaInfo);
            this.ratingColumnIndex = getValidColumnIndex("rating", "rating", objectSchemaInfo);
            this.networkColumnIndex = getValidColumnIndex("network", "network", objectSchemaInfo);
            this.smallImageUrlColumnIndex = getValidColumnIndex("smallImageUrl", "smallImageUrl", objectSchemaInfo);
            this.bigImageUrlColumnIndex = getValidColumnIndex("bigImageUrl", "bigImageUrl", objectSchemaInfo);
            this.backgroundImageUrlColumnIndex = getValidColumnIndex("backgroundImageUrl", "backgroundImageUrl", objectSchemaInfo);
            this.logoColumnIndex = getValidColumnIndex("logo", "logo", objectSchemaInfo);
            this.officialSiteColumnIndex = getValidColumnIndex("officialSite", "officialSite", objectSchemaInfo);
            this.summaryColumnIndex = getValidColumnIndex("summary", "summary", objectSchemaInfo);
            this.episodesColumnIndex = getValidColumnIndex("episodes", "episodes", objectSchemaInfo);
            this.nextEpisodeColumnIndex = getValidColumnIndex("nextEpisode", "nextEpisode", objectSchemaInfo);
            this.lastUpdatedColumnIndex = getValidColumnIndex("lastUpdated", "lastUpdated", objectSchemaInfo);
            this.backgroundColorColumnIndex = getValidColumnIndex("backgroundColor", "backgroundColor", objectSchemaInfo);
        }

        /**
         * Both arguments must be ShowColumnInfo instances, or the casts throw ClassCastException.
         * All twenty indices are copied, so dst then addresses exactly the same columns as src.
         */
        @Override
        public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            final ShowColumnInfo srcInfo = (ShowColumnInfo) src;
            final ShowColumnInfo dstInfo = (ShowColumnInfo) dst;
            dstInfo.idColumnIndex = srcInfo.idColumnIndex;
            dstInfo.tvdbIdColumnIndex = srcInfo.tvdbIdColumnIndex;
            dstInfo.urlColumnIndex = srcInfo.urlColumnIndex;
            dstInfo.nameColumnIndex = srcInfo.nameColumnIndex;
            dstInfo.statusColumnIndex = srcInfo.statusColumnIndex;
            dstInfo.genresColumnIndex = srcInfo.genresColumnIndex;
            dstInfo.weightColumnIndex = srcInfo.weightColumnIndex;
            dstInfo.premieredColumnIndex = srcInfo.premieredColumnIndex;
            dstInfo.ratingColumnIndex = srcInfo.ratingColumnIndex;
            dstInfo.networkColumnIndex = srcInfo.networkColumnIndex;
            dstInfo.smallImageUrlColumnIndex = srcInfo.smallImageUrlColumnIndex;
            dstInfo.bigImageUrlColumnIndex = srcInfo.bigImageUrlColumnIndex;
            dstInfo.backgroundImageUrlColumnIndex = srcInfo.backgroundImageUrlColumnIndex;
            dstInfo.logoColumnIndex = srcInfo.logoColumnIndex;
            dstInfo.officialSiteColumnIndex = srcInfo.officialSiteColumnIndex;
            dstInfo.summaryColumnIndex = srcInfo.summaryColumnIndex;
            dstInfo.episodesColumnIndex = srcInfo.episodesColumnIndex;
            dstInfo.nextEpisodeColumnIndex = srcInfo.nextEpisodeColumnIndex;
            dstInfo.lastUpdatedColumnIndex = srcInfo.lastUpdatedColumnIndex;
            dstInfo.backgroundColorColumnIndex = srcInfo.backgroundColorColumnIndex;
        }
    }

    /**
     * Column positions this proxy reads through. The field is set together with proxyState when
     * the object context is injected, and stays null before that.
     */
    public ShowColumnInfo columnInfo;
    /**
     * Carries the realm, row, construction flag, default-value flag and excluded fields that every
     * accessor consults. realm$injectObjectContext treats a non-null value as already injected.
     */
    public ProxyState<Show2> proxyState;
    /**
     * Created lazily by realmGet$genres and reused afterwards, so repeated calls return the same
     * wrapper over the row's string list.
     */
    public RealmList<String> genresList;
    /**
     * Created lazily by realmGet$episodes and reused afterwards, so repeated calls return the same
     * wrapper over the row's link list.
     */
    public RealmList<Episode2> episodesList;

    /**
     * proxyState is dereferenced here, so it must already be non-null when this body runs. For
     * that reason copyOrUpdate fills the shared object context before each new ShowRealmProxy(),
     * which gives injection values to copy.
     */
    public ShowRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call takes effect. Later calls return at once and keep the row and realm
        // that were captured first.
        if (proxyState != null) {
            return;
        }
        // The context holds values only between copyOrUpdate's assignments and its clear() call.
        // Injection has to happen inside that window, or it copies whatever clear() left behind.
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContexts.get();
        columnInfo = (ShowColumnInfo) objectContext.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = objectContext.realm;
        proxyState.row = objectContext.row;
        proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
        proxyState.excludeFields = objectContext.excludeFields;
    }

    /**
     * This is the primary key column. copyOrUpdate writes object.realmGet$id() into it as an int,
     * so the cast of the stored long back to int returns that value unchanged.
     */
    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // During construction the call returns silently, so a default id assigned while the model
        // is built never reaches the row. copyOrUpdate writes the id itself through the builder.
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // The primary key cannot be changed once the object exists.
        proxyState.realm.checkIfValid();
        // Every call after construction fails, even when value equals the stored id. checkIfValid
        // runs before the throw, so its own check is reported first.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$tvdbId() {
        proxyState.realm.checkIfValid();
        // The column is stored as a long. realmSet$tvdbId only ever writes int values, so the cast
        // returns them unchanged.
        return (int) proxyState.row.getLong(columnInfo.tvdbIdColumnIndex);
    }

    @Override
    public void realmSet$tvdbId(int value) {
        // While the object is under construction, the value is dropped if acceptDefaultValue is
        // false. If it is true, the value goes straight to the table at this row's index, with no
        // checkIfValid. Once construction has finished, the write goes through the row after
        // checkIfValid.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            row.getTable().q(columnInfo.tvdbIdColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.tvdbIdColumnIndex, value);
    }

    @Override
    public String realmGet$url() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.urlColumnIndex);
    }

    @Override
    public void realmSet$url(String value) {
        // Uses the same split as realmSet$tvdbId. url is non-nullable, so null is rejected with
        // IllegalArgumentException in both branches before anything is written, and the stored
        // value stays as it was.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            // The null check comes after the acceptDefaultValue test. A null default is therefore
            // ignored silently when defaults are not accepted, but throws when they are.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
            }
            row.getTable().s(columnInfo.urlColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
        }
        proxyState.row.setString(columnInfo.urlColumnIndex, value);
    }

    @Override
    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameColumnIndex);
    }

    /**
     * Follows the same rules as realmSet$url: name is non-nullable, and null throws before any
     * write in either branch.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().s(columnInfo.nameColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.row.setString(columnInfo.nameColumnIndex, value);
    }

    @Override
    public String realmGet$status() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.statusColumnIndex);
    }

    /**
     * status is also a non-nullable string column. The null check and the construction split work
     * exactly as in realmSet$url.
     */
    @Override
    public void realmSet$status(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            }
            row.getTable().s(columnInfo.statusColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
        }
        proxyState.row.setString(columnInfo.statusColumnIndex, value);
    }

    /**
     * The first call wraps the row's string list in a RealmList and stores it in genresList. Every
     * later call returns that same object, so changes made through it reach the stored column.
     */
    @Override
    public RealmList<String> realmGet$genres() {
        proxyState.realm.checkIfValid();
        if (genresList != null) {
            return genresList;
        }
        else {
            // The column is requested as STRING_LIST, which matches the type given to the genres
            // property in createExpectedObjectSchemaInfo.
            final OsList osList = proxyState.row.getValueList(columnInfo.genresColumnIndex, RealmFieldType.STRING_LIST);
            genresList = new RealmList<>(String.class, osList, proxyState.realm);
            return genresList;
        }
    }

    /**
     * Unlike the scalar setters, the construction branch does not return when defaults are
     * accepted. Unless genres is listed in excludeFields, execution falls through to the normal
     * replace-all write below.
     */
    @Override
    public void realmSet$genres(RealmList<String> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("genres")) {
                return;
            }
        }
        proxyState.realm.checkIfValid();
        // The whole list is replaced: all values are removed, then value is appended in order,
        // with null elements stored as null. An empty or null value leaves the column empty.
        OsList osList = proxyState.row.getValueList(columnInfo.genresColumnIndex, RealmFieldType.STRING_LIST);
        // Replace all values in the list.
        OsList.nativeRemoveAll(osList.e);
        // Example: with ["Drama","Crime"] stored, a null value leaves [], and ["Comedy", null]
        // leaves ["Comedy", null].
        if (value == null) {
            return;
        }
        for (String linkedObject : value) {
            if (linkedObject == null) {
                OsList.nativeAddNull(osList.e);
            } else {
                OsList.nativeAddString(osList.e, linkedObject);
            }
        }
    }

    @Override
    public int realmGet$weight() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.weightColumnIndex);
    }

    /**
     * Uses the same construction split as realmSet$tvdbId. weight is a plain int column with no
     * null case.
     */
    @Override
    public void realmSet$weight(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            row.getTable().q(columnInfo.weightColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.weightColumnIndex, value);
    }

    @Override
    public String realmGet$premiered() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.premieredColumnIndex);
    }

    /**
     * premiered is nullable. A null value clears the column instead of throwing: through a
     * separate table call during construction, and through setNull afterwards.
     */
    @Override
    public void realmSet$premiered(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().r(columnInfo.premieredColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().s(columnInfo.premieredColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.premieredColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.premieredColumnIndex, value);
    }

    @Override
    public String realmGet$rating() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.ratingColumnIndex);
    }

    /**
     * rating is stored and checked as a non-nullable string. Null throws in both branches before
     * anything is written.
     */
    @Override
    public void realmSet$rating(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rating' to null.");
            }
            row.getTable().s(columnInfo.ratingColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'rating' to null.");
        }
        proxyState.row.setString(columnInfo.ratingColumnIndex, value);
    }

    @Override
    public String realmGet$network() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.networkColumnIndex);
    }

    /**
     * network follows the non-nullable string pattern: the value is ignored during construction
     * without accepted defaults, null throws, and any other value is written.
     */
    @Override
    public void realmSet$network(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'network' to null.");
            }
            row.getTable().s(columnInfo.networkColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'network' to null.");
        }
        proxyState.row.setString(columnInfo.networkColumnIndex, value);
    }

    @Override
    public String realmGet$smallImageUrl() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.smallImageUrlColumnIndex);
    }

    /**
     * smallImageUrl is a non-nullable string. It has the same null rejection and construction
     * split as url.
     */
    @Override
    public void realmSet$smallImageUrl(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'smallImageUrl' to null.");
            }
            row.getTable().s(columnInfo.smallImageUrlColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'smallImageUrl' to null.");
        }
        proxyState.row.setString(columnInfo.smallImageUrlColumnIndex, value);
    }

    @Override
    public String realmGet$bigImageUrl() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.bigImageUrlColumnIndex);
    }

    /**
     * bigImageUrl is a non-nullable string. It has the same null rejection and construction split
     * as url.
     */
    @Override
    public void realmSet$bigImageUrl(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bigImageUrl' to null.");
            }
            row.getTable().s(columnInfo.bigImageUrlColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'bigImageUrl' to null.");
        }
        proxyState.row.setString(columnInfo.bigImageUrlColumnIndex, value);
    }

    @Override
    public String realmGet$backgroundImageUrl() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.backgroundImageUrlColumnIndex);
    }

    /**
     * backgroundImageUrl is a non-nullable string. It has the same null rejection and construction
     * split as url.
     */
    @Override
    public void realmSet$backgroundImageUrl(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'backgroundImageUrl' to null.");
            }
            row.getTable().s(columnInfo.backgroundImageUrlColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'backgroundImageUrl' to null.");
        }
        proxyState.row.setString(columnInfo.backgroundImageUrlColumnIndex, value);
    }

    @Override
    public String realmGet$logo() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.logoColumnIndex);
    }

    /**
     * logo is a non-nullable string. Null throws in both branches.
     */
    @Override
    public void realmSet$logo(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'logo' to null.");
            }
            row.getTable().s(columnInfo.logoColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'logo' to null.");
        }
        proxyState.row.setString(columnInfo.logoColumnIndex, value);
    }

    @Override
    public String realmGet$officialSite() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.officialSiteColumnIndex);
    }

    /**
     * officialSite is nullable like premiered, so null clears the column instead of throwing.
     */
    @Override
    public void realmSet$officialSite(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().r(columnInfo.officialSiteColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().s(columnInfo.officialSiteColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.officialSiteColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.officialSiteColumnIndex, value);
    }

    @Override
    public String realmGet$summary() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.summaryColumnIndex);
    }

    /**
     * summary is nullable like premiered. Null clears the column both during and after
     * construction.
     */
    @Override
    public void realmSet$summary(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                row.getTable().r(columnInfo.summaryColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().s(columnInfo.summaryColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.summaryColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.summaryColumnIndex, value);
    }

    /**
     * Works like realmGet$genres: the first call wraps the stored list and caches it in
     * episodesList, and later calls return that cached wrapper.
     */
    @Override
    public RealmList<Episode2> realmGet$episodes() {
        proxyState.realm.checkIfValid();
        if (episodesList != null) {
            return episodesList;
        }
        else {
            // getModelList is used here rather than getValueList because this column holds links
            // to Episode objects, declared as a LIST link property in the schema.
            final OsList osList = proxyState.row.getModelList(columnInfo.episodesColumnIndex);
            episodesList = new RealmList<Episode2>(Episode2.class, osList, proxyState.realm);
            return episodesList;
        }
    }

    @Override
    public void realmSet$episodes(RealmList<Episode2> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("episodes")) {
                return;
            }
            // Only during construction, an unmanaged list is rebuilt: each element that is neither
            // null nor a RealmEntityProxy is passed through copyToRealm, and nulls and existing
            // proxies are kept as they are. A managed list is used as given, and after
            // construction no conversion happens at all.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final RealmList<Episode2> original = value;
                value = new RealmList<Episode2>();
                for (Episode2 item : original) {
                    if (item != null && !(item instanceof RealmEntityProxy)) {
                        value.add(realm.copyToRealm(item));
                    } else {
                        value.add(item);
                    }
                }
            }
        }
        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.episodesColumnIndex);
        // A list of the same length is overwritten element by element instead of being cleared.
        if (value != null && value.size() == osList.b()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Episode2 linkedObject = value.get(i);
                // Each element is validated before its row index is read. The cast that follows
                // throws ClassCastException for any element that is not a RealmEntityProxy.
                proxyState.checkValidObject$realm(linkedObject);
                long linkedIndex = ((RealmEntityProxy) linkedObject).realmGet$proxyState().row.getIndex();
                // The link is set by the target's row index, so the list stores references to
                // existing Episode rows rather than copies of them.
                OsList.nativeSetRow(osList.e, i, linkedIndex);
            }
        } else {
            OsList.nativeRemoveAll(osList.e);
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Episode2 linkedObject = value.get(i);
                proxyState.checkValidObject$realm(linkedObject);
                long linkedIndex = ((RealmEntityProxy) linkedObject).realmGet$proxyState().row.getIndex();
                OsList.nativeAddRow(osList.e, linkedIndex);
            }
        }
    }

    /**
     * Returns null when the link is empty. Otherwise it wraps the linked row of the NextEpisode
     * table and asks the schema mediator for an instance with acceptDefaultValue false and no
     * excluded fields. Unlike the list getters, the result is not kept in a field, so each call
     * goes through the mediator again.
     */
    @Override
    public NextEpisode realmGet$nextEpisode() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.nextEpisodeColumnIndex)) {
            return null;
        }
        final BaseRealm realm = proxyState.realm;
        long linkIndex = proxyState.row.getLink(columnInfo.nextEpisodeColumnIndex);
        List<String> excludeFields = Collections.emptyList();
        Table table = realm.getSchema().getTable(NextEpisode.class);
        UncheckedRow row = UncheckedRow.y(table.f, table, linkIndex);
        RealmProxyMediator mediator = realm.configuration.schemaMediator;
        RealmSchema schema = realm.getSchema();
        // checkColumnIndices runs before columnIndices is read. Every place in this class that
        // reads column info from the schema keeps this same order.
        schema.checkColumnIndices();
        return mediator.newInstance(NextEpisode.class, realm, row, schema.columnIndices.getColumnInfo(NextEpisode.class), false, excludeFields);
    }

    @Override
    public void realmSet$nextEpisode(NextEpisode value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("nextEpisode")) {
                return;
            }
            // During construction an unmanaged value is first copied in with copyToRealm, so the
            // link written below points at a managed row.
            if (value != null && !(value instanceof RealmEntityProxy)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final ObjectRow row = proxyState.row;
            // A null value clears the link instead of throwing, so nextEpisode is the one
            // single-object field that may be empty.
            if (value == null) {
                row.nullifyLink(columnInfo.nextEpisodeColumnIndex);
                return;
            }
            proxyState.checkValidObject$realm(value);
            Table table = row.getTable();
            long rowIndex = row.getIndex();
            long linkedIndex = ((RealmEntityProxy) value).realmGet$proxyState().row.getIndex();
            table.c();
            Table.nativeSetLink(table.e, columnInfo.nextEpisodeColumnIndex, rowIndex, linkedIndex, true);
            return;
        }
        // After construction there is no copyToRealm step. The value goes through
        // checkValidObject$realm and is then cast to RealmEntityProxy to read its row index.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.nextEpisodeColumnIndex);
            return;
        }
        proxyState.checkValidObject$realm(value);
        proxyState.row.setLink(columnInfo.nextEpisodeColumnIndex, ((RealmEntityProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Uses the same construction split as realmSet$tvdbId. The int is written into a long column.
     */
    @Override
    public void realmSet$backgroundColor(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            row.getTable().q(columnInfo.backgroundColorColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.backgroundColorColumnIndex, value);
    }

    @Override
    public String realmGet$lastUpdated() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.lastUpdatedColumnIndex);
    }

    /**
     * lastUpdated is a non-nullable string column, so null throws before any write in both
     * branches.
     */
    @Override
    public void realmSet$lastUpdated(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastUpdated' to null.");
            }
            row.getTable().s(columnInfo.lastUpdatedColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'lastUpdated' to null.");
        }
        proxyState.row.setString(columnInfo.lastUpdatedColumnIndex, value);
    }

    /**
     * The int cast returns values written by realmSet$backgroundColor and by copyOrUpdate
     * unchanged, since both write ints.
     */
    @Override
    public int realmGet$backgroundColor() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.backgroundColorColumnIndex);
    }

    /**
     * Built once, during class initialisation, by createExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares twenty properties in the same order as the ShowColumnInfo fields, matching the
        // 20 passed to the builder.
        ObjectSchemaBuilder builder = new ObjectSchemaBuilder("Show", 20, 0);
        // id is the only property with both of the first two flags set. It is also the column
        // whose setter rejects changes with a primary key message.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("tvdbId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("status", RealmFieldType.STRING, false, false, true);
        // The string list property is created natively and appended to the builder's property pointers.
        long genresPropertyPtr = Property.nativeCreatePersistedProperty("genres",
                Property.a(RealmFieldType.STRING_LIST, false), false, false);
        // The native pointer is placed in the next free slot and the index is advanced by hand.
        // This puts genres sixth, between status and weight, as in the ShowColumnInfo field order.
        long[] propertyPtrs = builder.persistedPropertyPtrs;
        int propertyIndex = builder.persistedPropertyIndex;
        propertyPtrs[propertyIndex] = genresPropertyPtr;
        builder.persistedPropertyIndex = propertyIndex + 1;
        builder.addPersistedProperty("weight", RealmFieldType.INTEGER, false, false, true);
        // The last flag is false only for premiered, officialSite and summary, the three string
        // columns whose setters store null instead of throwing.
        builder.addPersistedProperty("premiered", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rating", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("network", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("smallImageUrl", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("bigImageUrl", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("backgroundImageUrl", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("logo", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("officialSite", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("summary", RealmFieldType.STRING, false, false, false);
        // episodes is a list of links to "Episode" objects and nextEpisode a single link to a
        // "NextEpisode" object. These match the getModelList and getLink reads in the accessors.
        builder.addPersistedLinkProperty("episodes", RealmFieldType.LIST, "Episode");
        builder.addPersistedLinkProperty("nextEpisode", RealmFieldType.OBJECT, "NextEpisode");
        builder.addPersistedProperty("lastUpdated", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("backgroundColor", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Builds a fresh ShowColumnInfo whose constructor resolves all twenty column indices against
     * schemaInfo.
     */
    public static ShowColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ShowColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed Show2 for object. A managed object in the same realm file is returned as
     * is, and one from another thread is rejected. If update is set and a row already holds
     * object's id, that row is rewritten from object and wrapped in a proxy. Otherwise a new row
     * is inserted. The cache maps each source object to its managed proxy, so an object met twice
     * during one copy is copied only once.
     */
    public static Show2 copyOrUpdate(Realm realm, ShowColumnInfo columnInfo, Show2 object, boolean update, Map<RealmModel2, RealmEntityProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmEntityProxy && RealmObject.isManaged(object)) {
            final RealmEntityProxy objectProxy = (RealmEntityProxy) object;
            if (objectProxy.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = objectProxy.realmGet$proxyState().realm;
                // The thread check comes before the path check, so an object from another thread
                // throws even when both realms use the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object is already stored here, so no copy is
                // made. A managed object from a different file falls through and is copied field
                // by field.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContexts.get();
        // The cache is checked before any row lookup, so a Show2 reached again during the same
        // copy returns the proxy already made for it.
        RealmEntityProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Show2) cachedRealmObject;
        }

        Show2 realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(Show2.class);
            // A result of -1 is treated as no row with this id, which switches to the insert path
            // even though update was requested.
            long rowIndex = table.d(columnInfo.idColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.m(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The context is filled just before the proxy is constructed and cleared in
                    // the finally block, so a failing construction still leaves the context
                    // cleared.
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    // With acceptDefaultValue false, defaults set during construction are ignored,
                    // so building the proxy does not write to the existing row.
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    ShowRealmProxy proxy = new ShowRealmProxy();
                    realmObject = proxy;
                    // The proxy is cached before the nested copies below, so any later lookup of
                    // object in this cache during the copy returns it.
                    cache.put(object, proxy);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // On the update path every column is rewritten from object through one builder, with
        // episodes and nextEpisode replaced by managed copies. The proxy built above already
        // points at the row.
        if (canUpdate) {
            Table table = realm.schema.getTable(Show2.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.a(columnInfo.idColumnIndex, object.realmGet$id());
            builder.a(columnInfo.tvdbIdColumnIndex, object.realmGet$tvdbId());
            builder.h(columnInfo.urlColumnIndex, object.realmGet$url());
            builder.h(columnInfo.nameColumnIndex, object.realmGet$name());
            builder.h(columnInfo.statusColumnIndex, object.realmGet$status());
            builder.j(columnInfo.genresColumnIndex, object.realmGet$genres());
            builder.a(columnInfo.weightColumnIndex, object.realmGet$weight());
            builder.h(columnInfo.premieredColumnIndex, object.realmGet$premiered());
            builder.h(columnInfo.ratingColumnIndex, object.realmGet$rating());
            builder.h(columnInfo.networkColumnIndex, object.realmGet$network());
            builder.h(columnInfo.smallImageUrlColumnIndex, object.realmGet$smallImageUrl());
            builder.h(columnInfo.bigImageUrlColumnIndex, object.realmGet$bigImageUrl());
            builder.h(columnInfo.backgroundImageUrlColumnIndex, object.realmGet$backgroundImageUrl());
            builder.h(columnInfo.logoColumnIndex, object.realmGet$logo());
            builder.h(columnInfo.officialSiteColumnIndex, object.realmGet$officialSite());
            builder.h(columnInfo.summaryColumnIndex, object.realmGet$summary());

            // Each episode comes from the cache if it was already copied, and otherwise from
            // EpisodeRealmProxy.copyOrUpdate with update forced to true. A null list is written as
            // an empty list, so the column always ends up holding exactly the source's items.
            RealmList<Episode2> episodesList = object.realmGet$episodes();
            if (episodesList != null) {
                RealmList<Episode2> episodesManagedCopy = new RealmList<Episode2>();
                for (int i = 0; i < episodesList.size(); i++) {
                    Episode2 episodesItem = episodesList.get(i);
                    Episode2 cacheepisodesItem = (Episode2) cache.get(episodesItem);
                    if (cacheepisodesItem != null) {
                        episodesManagedCopy.add(cacheepisodesItem);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnIndices();
                        episodesManagedCopy.add(EpisodeRealmProxy.copyOrUpdate(realm, (EpisodeRealmProxy.EpisodeColumnInfo) schema.columnIndices.getColumnInfo(Episode2.class), episodesItem, true, cache, flags));
                    }
                }
                builder.d(columnInfo.episodesColumnIndex, episodesManagedCopy);
            } else {
                builder.d(columnInfo.episodesColumnIndex, new RealmList<Episode2>());
            }

            // A null nextEpisode is written as a null link through the builder. A non-null one is
            // taken from the cache or copied with update forced to true.
            NextEpisode nextEpisodeObj = object.realmGet$nextEpisode();
            if (nextEpisodeObj == null) {
                long nextEpisodeColumnIndex = columnInfo.nextEpisodeColumnIndex;
                OsObjectBuilder.nativeAddNull(builder.g, nextEpisodeColumnIndex);
            } else {
                NextEpisode cachenextEpisode = (NextEpisode) cache.get(nextEpisodeObj);
                if (cachenextEpisode != null) {
                    builder.b(columnInfo.nextEpisodeColumnIndex, cachenextEpisode);
                } else {
                    long nextEpisodeColumnIndex = columnInfo.nextEpisodeColumnIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkColumnIndices();
                    builder.b(nextEpisodeColumnIndex, NextEpisodeRealmProxy.copyOrUpdate(realm, (NextEpisodeRealmProxy.NextEpisodeColumnInfo) schema.columnIndices.getColumnInfo(NextEpisode.class), nextEpisodeObj, true, cache, flags));
                }
            }
            builder.h(columnInfo.lastUpdatedColumnIndex, object.realmGet$lastUpdated());
            builder.a(columnInfo.backgroundColorColumnIndex, object.realmGet$backgroundColor());
            builder.n();
            // Returns the proxy created before the builder ran, which wraps the row found for this
            // id.
            return realmObject;
        } else {
            // We could not find the row or item is newly added, so insert in realm.

            RealmEntityProxy value = cache.get(object);
            if (value != null) {
                return (Show2) value;
            }

            // On the insert path only the scalar, string and genres columns go through the
            // builder. The episodes and nextEpisode links are set afterwards through the new
            // proxy's accessors.
            Table table = realm.schema.getTable(Show2.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.a(columnInfo.idColumnIndex, object.realmGet$id());

            builder.a(columnInfo.tvdbIdColumnIndex, object.realmGet$tvdbId());

            builder.h(columnInfo.urlColumnIndex, object.realmGet$url());

            builder.h(columnInfo.nameColumnIndex, object.realmGet$name());

            builder.h(columnInfo.statusColumnIndex, object.realmGet$status());

            builder.j(columnInfo.genresColumnIndex, object.realmGet$genres());

            builder.a(columnInfo.weightColumnIndex, object.realmGet$weight());

            builder.h(columnInfo.premieredColumnIndex, object.realmGet$premiered());

            builder.h(columnInfo.ratingColumnIndex, object.realmGet$rating());

            builder.h(columnInfo.networkColumnIndex, object.realmGet$network());

            builder.h(columnInfo.smallImageUrlColumnIndex, object.realmGet$smallImageUrl());

            builder.h(columnInfo.bigImageUrlColumnIndex, object.realmGet$bigImageUrl());

            builder.h(columnInfo.backgroundImageUrlColumnIndex, object.realmGet$backgroundImageUrl());

            builder.h(columnInfo.logoColumnIndex, object.realmGet$logo());

            builder.h(columnInfo.officialSiteColumnIndex, object.realmGet$officialSite());

            builder.h(columnInfo.summaryColumnIndex, object.realmGet$summary());

            builder.h(columnInfo.lastUpdatedColumnIndex, object.realmGet$lastUpdated());

            builder.a(columnInfo.backgroundColorColumnIndex, object.realmGet$backgroundColor());

            // The resulting row is wrapped in a new proxy the same way as on the update path, but
            // using column info fetched from the schema rather than the columnInfo argument.
            UncheckedRow row = builder.l();
            BaseRealm.ObjectContext newObjectContext = BaseRealm.objectContexts.get();
            RealmSchema schema = realm.schema;
            schema.checkColumnIndices();
            ColumnInfo showColumnInfo = schema.columnIndices.getColumnInfo(Show2.class);
            List<String> excludeFields = Collections.emptyList();
            newObjectContext.realm = realm;
            newObjectContext.row = row;
            newObjectContext.columnInfo = showColumnInfo;
            newObjectContext.acceptDefaultValue = false;
            newObjectContext.excludeFields = excludeFields;
            ShowRealmProxy proxy = new ShowRealmProxy();
            realmObject = proxy;
            newObjectContext.clear();

            // Cached before the links are copied, so any later lookup of object in this cache
            // while those copies run returns this proxy.
            cache.put(object, proxy);
            RealmList<Episode2> episodesList_1 = object.realmGet$episodes();
            if (episodesList_1 != null) {
                // The proxy's list is cleared before it is filled, so the stored order matches the
                // source list exactly.
                RealmList<Episode2> episodesList_1_proxies = proxy.realmGet$episodes();
                episodesList_1_proxies.clear();
                for (int i = 0; i < episodesList_1.size(); i++) {
                    Episode2 episodesItem = episodesList_1.get(i);
                    Episode2 cacheepisodesItem = (Episode2) cache.get(episodesItem);
                    if (cacheepisodesItem != null) {
                        episodesList_1_proxies.add(cacheepisodesItem);
                    } else {
                        RealmSchema episodeSchema = realm.schema;
                        episodeSchema.checkColumnIndices();
                        // The caller's update flag is passed on here, whereas the update path
                        // forces true for nested episodes.
                        episodesList_1_proxies.add(EpisodeRealmProxy.copyOrUpdate(realm, (EpisodeRealmProxy.EpisodeColumnInfo) episodeSchema.columnIndices.getColumnInfo(Episode2.class), episodesItem, update, cache, flags));
                    }
                }
            }

            // The link is set through realmSet$nextEpisode. Null clears it; otherwise the cached
            // or freshly copied managed NextEpisode is linked by row index.
            NextEpisode nextEpisodeObj_1 = object.realmGet$nextEpisode();
            if (nextEpisodeObj_1 == null) {
                proxy.realmSet$nextEpisode(null);
            } else {
                NextEpisode cachenextEpisode_1 = (NextEpisode) cache.get(nextEpisodeObj_1);
                if (cachenextEpisode_1 != null) {
                    proxy.realmSet$nextEpisode(cachenextEpisode_1);
                } else {
                    RealmSchema nextEpisodeSchema = realm.schema;
                    nextEpisodeSchema.checkColumnIndices();
                    proxy.realmSet$nextEpisode(NextEpisodeRealmProxy.copyOrUpdate(realm, (NextEpisodeRealmProxy.NextEpisodeColumnInfo) nextEpisodeSchema.columnIndices.getColumnInfo(NextEpisode.class), nextEpisodeObj_1, update, cache, flags));
                }
            }
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged Show2 from realmObject, copying episodes and nextEpisode down to
     * maxDepth levels, and returns null once currentDepth exceeds maxDepth. The cache records each
     * copy with the smallest depth it was reached at. A copy reached again at a smaller depth is
     * refilled so its links can go deeper, and one reached at the same or a greater depth is
     * returned as is. Example: with maxDepth 1, a show at depth 0 gets its episodes copied at
     * depth 1, and a call at depth 2 returns null before the cache is checked.
     */
    public static Show2 createDetachedCopy(Show2 realmObject, int currentDepth, int maxDepth, Map<RealmModel2, RealmEntityProxy.CacheData<RealmModel2>> cache) {
        if (currentDepth > maxDepth) {
            return null;
        }
        // Check if object is already in the cache.
        RealmEntityProxy.CacheData<RealmModel2> cachedObject = cache.get(realmObject);
        Show2 unmanagedObject;
        if (cachedObject == null) {
            // Not cached yet: create the unmanaged copy.
            unmanagedObject = new Show2();
            // The copy is cached before its fields are filled, so a later call with the same
            // realmObject and this cache gets this object.
            cache.put(realmObject, new RealmEntityProxy.CacheData<RealmModel2>(currentDepth, unmanagedObject));
        } else {
            // Cached at a greater depth: reuse the copy and record the smaller depth.
            if (currentDepth < cachedObject.minDepth) {
                unmanagedObject = (Show2) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            } else {
                return (Show2)cachedObject.object;
            }
        }
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$id(((ShowRealmProxyInterface) realmObject).realmGet$id());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$tvdbId(((ShowRealmProxyInterface) realmObject).realmGet$tvdbId());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$url(((ShowRealmProxyInterface) realmObject).realmGet$url());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$name(((ShowRealmProxyInterface) realmObject).realmGet$name());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$status(((ShowRealmProxyInterface) realmObject).realmGet$status());

        ((ShowRealmProxyInterface) unmanagedObject).realmSet$genres(new RealmList<java.lang.String>());
        ((ShowRealmProxyInterface) unmanagedObject).realmGet$genres().addAll(((ShowRealmProxyInterface) realmObject).realmGet$genres());

        ((ShowRealmProxyInterface) unmanagedObject).realmSet$weight(((ShowRealmProxyInterface) realmObject).realmGet$weight());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$premiered(((ShowRealmProxyInterface) realmObject).realmGet$premiered());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$rating(((ShowRealmProxyInterface) realmObject).realmGet$rating());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$network(((ShowRealmProxyInterface) realmObject).realmGet$network());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$smallImageUrl(((ShowRealmProxyInterface) realmObject).realmGet$smallImageUrl());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$bigImageUrl(((ShowRealmProxyInterface) realmObject).realmGet$bigImageUrl());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$backgroundImageUrl(((ShowRealmProxyInterface) realmObject).realmGet$backgroundImageUrl());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$logo(((ShowRealmProxyInterface) realmObject).realmGet$logo());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$officialSite(((ShowRealmProxyInterface) realmObject).realmGet$officialSite());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$summary(((ShowRealmProxyInterface) realmObject).realmGet$summary());

        // At the depth limit the episodes list is set to null rather than to an empty list.
        // Example: with maxDepth 0, the show keeps its scalar fields and genres but has null
        // episodes.
        if (currentDepth == maxDepth) {
            ((ShowRealmProxyInterface) unmanagedObject).realmSet$episodes(null);
        } else {
            RealmList<Episode2> managedepisodesList = ((ShowRealmProxyInterface) realmObject).realmGet$episodes();
            RealmList<Episode2> unmanagedepisodesList = new RealmList<Episode2>();
            ((ShowRealmProxyInterface) unmanagedObject).realmSet$episodes(unmanagedepisodesList);
            // Each episode is copied one level deeper, and the same cache is passed down, so every
            // copy made from one top-level call shares it.
            int nextDepth = currentDepth + 1;
            int size = managedepisodesList.size();
            for (int i = 0; i < size; i++) {
                Episode2 item = EpisodeRealmProxy.createDetachedCopy(managedepisodesList.get(i), nextDepth, maxDepth, cache);
                unmanagedepisodesList.add(item);
            }
        }

        ((ShowRealmProxyInterface) unmanagedObject).realmSet$nextEpisode(NextEpisodeRealmProxy.createDetachedCopy(((ShowRealmProxyInterface) realmObject).realmGet$nextEpisode(), currentDepth + 1, maxDepth, cache));
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$lastUpdated(((ShowRealmProxyInterface) realmObject).realmGet$lastUpdated());
        ((ShowRealmProxyInterface) unmanagedObject).realmSet$backgroundColor(((ShowRealmProxyInterface) realmObject).realmGet$backgroundColor());
        // When the copy came from the cache at a greater depth, this is the same object as before,
        // now refilled from the current depth.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid fails, without reading any column.
     * Otherwise it lists every field in schema order as {name:value} pairs separated by commas
     * inside "Show = proxy[...]". For example, an object with id 7 and tvdbId 42 starts "Show =
     * proxy[{id:7},{tvdbId:42},".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Show = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tvdbId:");
        stringBuilder.append(realmGet$tvdbId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genres:");
        // Lists show only their sizes, such as RealmList<String>[3], not their contents.
        stringBuilder.append("RealmList<String>[").append(realmGet$genres().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weight:");
        stringBuilder.append(realmGet$weight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{premiered:");
        // The nullable columns print the literal text null when empty.
        stringBuilder.append(realmGet$premiered() != null ? realmGet$premiered() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating:");
        stringBuilder.append(realmGet$rating());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{network:");
        stringBuilder.append(realmGet$network());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smallImageUrl:");
        stringBuilder.append(realmGet$smallImageUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bigImageUrl:");
        stringBuilder.append(realmGet$bigImageUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backgroundImageUrl:");
        stringBuilder.append(realmGet$backgroundImageUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logo:");
        stringBuilder.append(realmGet$logo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{officialSite:");
        stringBuilder.append(realmGet$officialSite() != null ? realmGet$officialSite() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{summary:");
        stringBuilder.append(realmGet$summary() != null ? realmGet$summary() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodes:");
        stringBuilder.append("RealmList<Episode>[").append(realmGet$episodes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextEpisode:");
        // The linked object is reduced to the text NextEpisode or null, so printing does not read
        // its fields.
        stringBuilder.append(realmGet$nextEpisode() != null ? "NextEpisode" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdated:");
        stringBuilder.append(realmGet$lastUpdated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backgroundColor:");
        stringBuilder.append(realmGet$backgroundColor());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to other code. realmSet$episodes and realmSet$nextEpisode read a
     * target's row index through this method when they link it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
