/*
 * Checks the network layer against LocalApiServer, with ApiUrls pointed at it through a system
 * property set before each test. get() takes the app's own OkHttpClient from the DI component,
 * adds a recording interceptor behind the app's interceptors, and returns only the status code.
 * sent therefore holds each request as those interceptors let it through, including retried
 * attempts. The tests cover four things: which auth and key headers each service gets,
 * cache-control set by URL, retry and offline behaviour, and mapping of the fetched show JSON.
 * Each test starts online with a fresh server, which tearDown stops.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.preference.PreferenceManager;

import com.fendania.nextepisode.base.EpisodeGuide;
import com.fendania.nextepisode.network.models.tvmaze.shows.ExternalsJsonAdapter;
import com.fendania.nextepisode.network.models.tvmaze.shows.Image;
import com.fendania.nextepisode.network.models.tvmaze.shows.PersonJsonAdapter;
import com.google.gson.Gson;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.di.SingletonComponent;
import app.di.SingletonSwitchingProvider;
import app.model.Show2;
import app.network.interceptor.NoConnectionException;
import localapi.LocalApiServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The rules under every TVmaze and fanart.tv call: the app's own OkHttp client (its interceptors as DI joins them)
 * and the show save of ShowRepository, against the local API server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    private EpisodeGuide app;
    private SingletonComponent component;
    private SharedPreferences prefs;
    private String base;
    /**
     * This list is shared by every get() in a test. The indices in the assertions count every
     * request that got past the app's interceptors, in order.
     */
    private final List<Request> sent = new ArrayList<>();

    @Before
    public void setUp() {
        // The base URL returned here is also used below to predict the rewritten image URLs.
        base = LocalApiServer.start(0);
        System.setProperty(ApiUrls.PROPERTY, base);
        app = (EpisodeGuide) RuntimeEnvironment.getApplication();
        component = (SingletonComponent) app.generatedComponent();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Each test starts with a network that has internet capability. Tests that go offline call
        // online(false) themselves.
        online(true);
    }

    @After
    public void tearDown() {
        LocalApiServer.stop();
    }

    /**
     * This replaces the active network's capabilities with a fresh set. With internet false, the
     * set stays empty, so the app should see no usable connection.
     */
    private void online(boolean internet) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
    }

    /** Sends a GET through the app's client; records each request the app's interceptors pass on. */
    private int get(String url) throws IOException {
        // newBuilder keeps the app's client setup and interceptors. The recorder added here runs
        // after them, so it sees their headers and cache-control and one entry per retry.
        OkHttpClient client = new SingletonSwitchingProvider<OkHttpClient>(component, 3).get().newBuilder()
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        // Try-with-resources closes the response body. Only the code is needed.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void tvMazeAuthOnlyWhenLoggedInAndFanartKeysOnlyWhenEnabled() throws IOException {
        // Logged out and with fanart.tv disabled, both servers answer 401.
        assertEquals(401, get(ApiUrls.tvMaze() + "v1/user/follows/shows"));
        assertEquals(401, get(ApiUrls.fanartTv() + "tv/310001"));
        // A stored but wrong token still gets 401 from TVmaze.
        prefs.edit().putString("pref_tvmaze_username", "demo").putString("pref_tvmaze_token", "wrong").commit();
        assertEquals(401, get(ApiUrls.tvMaze() + "v1/user/follows/shows"));
        // With fanart.tv enabled but no client key set, the request still fails with 401.
        prefs.edit().putString("pref_tvmaze_token", "local-demo-key").putBoolean("pref_fanarttv_enable", true).commit();
        assertEquals(401, get(ApiUrls.fanartTv() + "tv/310001"));
        prefs.edit().putString("pref_fanarttv_client_key", "local-client").commit();
        assertEquals(200, get(ApiUrls.tvMaze() + "v1/user/follows/shows"));
        assertEquals(200, get(ApiUrls.fanartTv() + "tv/310001"));

        // None of the six calls is retried, since HTTP errors are answers. So indices 4 and 5 are
        // the two successful calls.
        Request tvMaze = sent.get(4);
        Request fanart = sent.get(5);
        // This is the expected Basic value for the stored user and token. Each service gets only
        // its own credential.
        assertEquals("Basic ZGVtbzpsb2NhbC1kZW1vLWtleQ==", tvMaze.header("Authorization"));
        assertNull(tvMaze.header("client-key"));
        assertNull(fanart.header("Authorization"));
        assertEquals("local-client", fanart.header("client-key"));
        // The first logged-out call carried no Authorization. The fanart call made while enabled
        // but keyless carried no client-key.
        assertNull(sent.get(0).header("Authorization"));
        assertNull(sent.get(3).header("client-key"));
    }

    @Test
    public void cacheTimeFollowsTheUrl() throws IOException {
        get(ApiUrls.tvMaze() + "shows/13?embed[]=episodes");
        get(ApiUrls.fanartTv() + "tv/310006");
        get(ApiUrls.tvMaze() + "v1/user/follows/shows");
        get(ApiUrls.tvMaze() + "search/shows?q=harbor");
        // A show fetched with embedded episodes may be cached for one day (86400 s) and also
        // served stale for a day.
        assertEquals(86400, sent.get(0).cacheControl().maxAgeSeconds());
        assertEquals(86400, sent.get(0).cacheControl().maxStaleSeconds());
        // Fanart.tv lookups keep for 30 days, that is 2592000 s.
        assertEquals(30 * 86400, sent.get(1).cacheControl().maxAgeSeconds());
        // OkHttp reports -1 when the directive is absent. The follows list and search get no
        // max-age.
        assertEquals(-1, sent.get(2).cacheControl().maxAgeSeconds());
        assertEquals(-1, sent.get(3).cacheControl().maxAgeSeconds());
    }

    @Test
    public void retriesFailedConnectionsButNotHttpErrorsAndStopsOffline() throws IOException {
        // A 401 is an answer, not a failed connection, so it is sent exactly once.
        assertEquals(401, get(ApiUrls.tvMaze() + "v1/user/follows/shows"));
        assertEquals(1, sent.size());

        // With the server gone, the call fails after 4 attempts, so 1 + 4 = 5 are recorded. The
        // elapsed time shows the attempts are spaced at least 3 s apart in total.
        LocalApiServer.stop();
        long start = System.currentTimeMillis();
        assertThrows(IOException.class, () -> get(ApiUrls.tvMaze() + "search/shows?q=harbor"));
        assertEquals(1 + 4, sent.size());
        assertTrue(System.currentTimeMillis() - start >= 3 * 1000);

        // Offline, the call fails with NoConnectionException before reaching the recorder, so the
        // count stays at 5.
        online(false);
        IOException offline = assertThrows(NoConnectionException.class, () -> get(ApiUrls.tvMaze() + "search/shows?q=harbor"));
        assertEquals("Please check your internet connection.", offline.getMessage());
        assertEquals(1 + 4, sent.size());
    }

    @Test
    public void savesTheShowMappedFromTvMazeJson() {
        // Fanart.tv is enabled with a key so that fetching the show also fills in its logo.
        prefs.edit().putBoolean("pref_fanarttv_enable", true).putString("pref_fanarttv_client_key", "local-client").commit();
        Show2 show = component.getDataRepository().fetchShow(90003).blockingFirst();
        assertEquals(90003, show.getShowId());
        assertEquals(310008, show.getTvdbId());
        assertEquals("Lanterns in the Fog", show.getName());
        assertEquals("StreamBox", show.getNetwork());
        assertEquals(List.of("Horror", "Thriller"), new ArrayList<>(show.getGenres()));
        assertEquals(80, show.getWeight());
        // Only the shape of the rating is checked, one digit, a point and one digit, not its
        // value.
        assertTrue(show.getRating(), show.getRating().matches("\\d\\.\\d"));
        assertTrue(show.getSummary(), !show.getSummary().contains("<p>") && !show.getSummary().isEmpty());
        // Image URLs are built on the local server's base, which the test started.
        assertEquals(base + "/images/medium/show/90003.png", show.getSmallImageUrl());
        assertEquals(base + "/images/original/show/90003.png", show.getBigImageUrl());
        assertEquals(base + "/images/background/90003.png", show.getBackgroundImageUrl());
        assertEquals(base + "/images/logo/310008-en.png", show.getLogo());
        // Embedded episodes are saved with the id of the show they came with.
        assertTrue(show.getEpisodes().get(0).getId() == 90003101 && show.getEpisodes().get(0).getShowId() == 90003);

        // A show without a TheTVDB id gets 0 there and an empty logo, with no fanart lookup
        // result.
        Show2 noTvdb = component.getDataRepository().fetchShow(90001).blockingFirst();
        assertEquals(0, noTvdb.getTvdbId());
        assertEquals("", noTvdb.getLogo());

        // With the property cleared, Image's getters run without the local base. The http medium
        // URL comes back as https.
        System.clearProperty(ApiUrls.PROPERTY);
        Image image = new Gson().fromJson("{\"medium\":\"http://static.tvmaze.com/m.jpg\",\"original\":\"https://static.tvmaze.com/o.jpg\"}", Image.class);
        assertEquals("https://static.tvmaze.com/m.jpg", image.getMediumImage());
        assertEquals("https://static.tvmaze.com/o.jpg", image.getOriginalImage());
    }

    /** The JSON adapters keep the nulls TVmaze sends for a person's unknown gender and a show's missing TheTVDB id. */
    @Test
    public void jsonAdaptersKeepExplicitNulls() throws IOException {
        Moshi moshi = new Moshi.Builder().build();
        assertNull(new PersonJsonAdapter(moshi).fromJson("{\"id\":\"1\",\"url\":\"u\",\"name\":\"N\",\"gender\":null}").getGender());
        assertNull(new ExternalsJsonAdapter(moshi).fromJson("{\"thetvdb\":null}").getThetvdb());
    }
}
