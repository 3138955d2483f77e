/*
 * Retrofit API for TVmaze. It covers public lookups of shows, schedules and people, and user
 * endpoints under v1/user for followed shows, marked episodes and episode votes. Reads return
 * RxJava Single values and writes return Completable, so a request is only sent when something
 * subscribes to it.
 */
package app.network.tvmaze;

import com.fendania.nextepisode.network.models.tvmaze.images.Image;
import com.fendania.nextepisode.network.models.tvmaze.person.CastCredits;
import com.fendania.nextepisode.network.models.tvmaze.premium.EpisodeId;
import com.fendania.nextepisode.network.models.tvmaze.premium.MarkEpisode;
import com.fendania.nextepisode.network.models.tvmaze.premium.MarkVoteEpisode;
import com.fendania.nextepisode.network.models.tvmaze.premium.ShowId;
import com.fendania.nextepisode.network.models.tvmaze.shows.CastItem;
import com.fendania.nextepisode.network.models.tvmaze.shows.Person;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.http.PUT;

public interface TvMazeService {

    @GET("shows/{id}/images")
    Single<List<Image>> getShowImages(@Path("id") String id);

    @GET("search/shows")
    Single<List<ShowItem>> searchShows(@Query("q") String search);

    /**
     * The fixed embed parameter asks for the show's episode list in the same response, so one call
     * returns both the show and its episodes.
     */
    @GET("shows/{id}?embed[]=episodes")
    Single<Show> getShow(@Path("id") String id);

    @GET("shows/{id}/cast")
    Single<List<CastItem>> getShowCast(@Path("id") String id);

    /**
     * Retrofit appends country and date after the fixed primetime filter, and leaves out any query
     * parameter whose argument is null.
     */
    @GET("schedule?filter=primetime")
    Single<List<ShowItem>> getSchedule(@Query("country") String country, @Query("date") String date);


    @GET("people/{id}")
    Single<Person> getPerson(@Path("id") String id);

    @GET("people/{id}/castcredits?embed=show")
    Single<List<CastCredits>> getPersonCastCredits(@Path("id") String id);

    @GET("v1/user/follows/shows")
    Single<ArrayList<ShowId>> getFollowedShows();

    @PUT("v1/user/follows/shows/{id}")
    Completable followShow(@Path("id") String id);

    @DELETE("v1/user/follows/shows/{id}")
    Completable unfollowShow(@Path("id") String id);

    /**
     * show_id limits the user's marked episodes to those of one show.
     */
    @GET("v1/user/episodes")
    Single<ArrayList<EpisodeId>> getUserEpisodes(@Query("show_id") String showId);

    /**
     * Sends the MarkEpisode body with PUT to the episode's path; unmarkEpisode sends DELETE to the
     * same path.
     */
    @PUT("v1/user/episodes/{id}")
    Completable markEpisode(@Body MarkEpisode markEpisode, @Path("id") String id);

    @DELETE("v1/user/episodes/{id}")
    Completable unmarkEpisode(@Path("id") String id);

    @GET("v1/user/votes/episodes/{id}")
    Single<MarkVoteEpisode> getEpisodeVote(@Path("id") String id);

    /**
     * Sends the vote body to the same path that getEpisodeVote reads from.
     */
    @PUT("v1/user/votes/episodes/{id}")
    Completable voteEpisode(@Body MarkVoteEpisode markVoteEpisode, @Path("id") String id);
}
