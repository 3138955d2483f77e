/*
 * Groups the fanart service with the scheduler set; FanartImageFetcher reads both and uses
 * settings.io for the image request.
 */
package app.show.cache;

import app.network.fanarttv.FanartTvService;
import app.util.AppRxSchedulers;

public final class FanartServices {
    public final FanartTvService fanartService;
    public final AppRxSchedulers settings;

    public FanartServices(FanartTvService fanartTvService, AppRxSchedulers appRxSchedulers) {
        this.fanartService = fanartTvService;
        this.settings = appRxSchedulers;
    }
}
