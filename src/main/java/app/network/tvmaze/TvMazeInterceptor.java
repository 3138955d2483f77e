/*
 * OkHttp interceptor that adds HTTP basic authentication to TVmaze requests while the user is
 * logged in. It uses the username and token saved in shared preferences. Requests to other hosts,
 * requests made while logged out and requests sent while either credential is empty go out
 * unchanged.
 */
package app.network.tvmaze;

import android.content.SharedPreferences;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.network.ApiUrls;
import app.util.EpisodeSyncManager;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TvMazeInterceptor implements Interceptor {
    public final EpisodeSyncManager config;
    public final SharedPreferences prefs;

    public TvMazeInterceptor(EpisodeSyncManager config, SharedPreferences prefs) {
        this.config = config;
        this.prefs = prefs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only TVmaze requests get the basic auth header
        if (!this.config.isLoggedIn() || !chain.request().url().toString().startsWith(ApiUrls.tvMaze())) {
            Response response = chain.proceed(chain.request());
            return response;
        }
        // Both values are read on every call, so newly saved credentials take effect on the next
        // request.
        boolean missingCredentials = false;
        String username = this.prefs.getString("pref_tvmaze_username", "");
        String token = this.prefs.getString("pref_tvmaze_token", "");
        if ((username == null || username.length() == 0) || (token == null || token.length() == 0)) {
            missingCredentials = true;
        }
        if (missingCredentials) {
            Response response = chain.proceed(chain.request());
            return response;
        }
        // Credentials.basic joins username and token with a colon, encodes the text as ISO-8859-1
        // then Base64, and adds the "Basic " prefix; for example, user a with token b gives "Basic
        // YTpi".
        String basic = Credentials.basic(username, token, StandardCharsets.ISO_8859_1);
        // header() replaces any Authorization header already on the request.
        Request request = chain.request().newBuilder().header("Authorization", basic).build();
        Response response = chain.proceed(request);
        return response;
    }
}
