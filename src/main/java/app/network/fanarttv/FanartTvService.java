/*
 * Retrofit API for fanart.tv TV images, returning one ImageResult per id as an RxJava Single.
 */
package app.network.fanarttv;

import com.fendania.nextepisode.network.models.fanarttv.ImageResult;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FanartTvService {

    @GET("tv/{id}")
    Single<ImageResult> getTvImages(@Path("id") String id);
}
