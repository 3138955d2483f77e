package app.network;

/**
 * The base URLs of the TVmaze and fanart.tv web APIs, read in one place. Unset, the system property
 * {@link #PROPERTY} leaves the real addresses; set to a server root such as "http://127.0.0.1:8080"
 * (the local replacement of both APIs), TVmaze is served under "/tvmaze/" and fanart.tv under
 * "/fanart/v3/" of that server.
 */
public final class ApiUrls {

    public static final String PROPERTY = "nextepisode.api.url";

    private ApiUrls() {
    }

    /**
     * The TVmaze base URL, ending in "/".
     */
    public static String tvMaze() {
        String local = System.getProperty(PROPERTY);
        return local == null ? "https://api.tvmaze.com/" : local + "/tvmaze/";
    }

    /**
     * The fanart.tv base URL, ending in "/v3/".
     */
    public static String fanartTv() {
        String local = System.getProperty(PROPERTY);
        return local == null ? "https://webservice.fanart.tv/v3/" : local + "/fanart/v3/";
    }

    /**
     * Image links of the real APIs are turned from http to https; a local server's links stay as
     * they are.
     */
    public static String secureImage(String url) {
        return System.getProperty(PROPERTY) == null ? url.replace("http:", "https:") : url;
    }
}
