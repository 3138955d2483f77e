/*
 * Drives the episode dialog of a show's details screen against the local server that
 * LocalServerTest provides. Each test opens show 28276, taps the episode row at index 3 (S2 E3)
 * and checks one path: the watched toggle while logged out, the toggle twice while logged in, or a
 * vote. The private helpers open that dialog, read both summary views, cast a vote and wait for a
 * toast. onServer asks the server whether episode 28276203 is among the user's watched episodes.
 * Login, details, rows, texts and waiting come from LocalServerTest's helpers.
 */
package app.episode.dialog;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.data.model.Episode2;

import com.fendania.nextepisode.LocalServerTest;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.detail.DetailsActivity;
import com.fendania.nextepisode.network.models.tvmaze.premium.EpisodeId;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EpisodeDialogTest extends LocalServerTest {

    /**
     * A tap on an episode row opens that episode (S2 E3). Logged out: no vote, the hidden summary shows once
     * watched, the toggle stays local and the season redraws.
     */
    @Test
    public void episodeRowOpensTheDialogAndTheToggleMarksItLocally() throws Exception {
        // commit() writes synchronously, so the dialog opened next already sees the hidden-summary
        // setting and shows the placeholder text instead of the summary.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_hide_summary", true).commit();
        DetailsActivity details = openDetails("28276");
        View dialog = openDialog(details);
        assertEquals("Deep Water", text(dialog, R.id.title_text));
        assertTrue(text(dialog, R.id.season_episode_text).startsWith("S2 E3 - "));
        assertEquals("Channel 9 East", text(dialog, R.id.network_text));
        // Logged out, the rating indicator is GONE, so no vote can start from it.
        assertEquals(View.GONE, dialog.findViewById(R.id.episode_rating_bar_indicate).getVisibility());
        assertEquals(details.getString(R.string.episode_summary_hidden), summary(dialog).trim());
        dialog.findViewById(R.id.watched_toggle).performClick();
        // The condition holds at once, so this call is there only for waitFor's own pass, letting
        // the click's work settle before the checks.
        waitFor(() -> true);
        assertTrue(Episode2.isEpisodeWatched(28276203));
        assertEquals(details.getString(R.string.watched_toast), ShadowToast.getTextOfLatestToast());
        // Once the episode is watched, the hidden summary gives way to the real text. summary()
        // joins both switcher children, so contains() finds it in either one.
        assertTrue(summary(dialog).contains("Harbor Lights, season 2, episode 3."));
        assertTrue(((Checkable) row(details, 3).findViewById(R.id.watched_toggle)).isChecked());
        // The season row at index 0 counts watched episodes: this one toggle gives 1 of the
        // season's 6.
        assertEquals("1/6", text(row(details, 0), R.id.season_watched));
        // Logging in only now lets onServer query with a valid key. The false result shows that
        // the logged-out toggle stayed local and never reached the server.
        login("local-demo-key");
        assertFalse(onServer(details));
    }

    /** Logged in, toggling twice marks the episode on the server (PUT), then unmarks it (DELETE), locally too. */
    @Test
    public void loggedInToggleTwiceLeavesTheEpisodeUnwatchedLocallyAndOnTheServer() throws Exception {
        login("local-demo-key");
        DetailsActivity details = openDetails("28276");
        View toggle = openDialog(details).findViewById(R.id.watched_toggle);
        toggle.performClick();
        // Waiting for the toast keeps the assertions from running before the toggle has ended.
        // Both the local store and the server must then hold the mark.
        waitForToast(details.getString(R.string.watched_toast));
        assertTrue(Episode2.isEpisodeWatched(28276203) && onServer(details));
        // The same toggle view is clicked again, so the second click undoes the first, both
        // locally and with a DELETE.
        toggle.performClick();
        waitForToast(details.getString(R.string.not_watched_toast));
        assertFalse(Episode2.isEpisodeWatched(28276203) || onServer(details));
    }

    /** Logged in, 3.5 stars go to the server as 7 and show again on reopening; a refused vote says so. */
    @Test
    public void voteIsSentOnTheTenPointScaleAndReadBack() throws Exception {
        login("local-demo-key");
        DetailsActivity details = openDetails("28276");
        vote(openDialog(details), 3.5f);
        waitForToast(details.getString(R.string.episode_vote_cast_toast));
        // A 3.5-star rating, doubled to the ten-point scale, is read back from the server as 7.
        assertEquals(7, details.tvMazeUser.premiumRepo.tvMazeService.getEpisodeVote("28276203").blockingGet().getVote());
        View dialog = openDialog(details);
        RatingBar indicator = dialog.findViewById(R.id.episode_rating_bar_indicate);
        // The reopened dialog loads the vote asynchronously, so the test polls until the indicator
        // shows 7 / 2 = 3.5 stars.
        waitFor(() -> indicator.getRating() == 3.5f);
        assertEquals(3.5f, indicator.getRating(), 0f);
        // With a wrong key the next vote is refused, which must raise the failed-vote toast. The
        // dialog view opened before is reused.
        login("wrong-key");
        vote(dialog, 1f);
        waitForToast(details.getString(R.string.episode_vote_failed_toast));
    }

    private static void vote(View dialog, float stars) {
        // A touch down on the indicator bar swaps in the vote bar. The assertion below checks that
        // it became visible before its rating is set.
        dialog.findViewById(R.id.episode_rating_bar_indicate)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        RatingBar bar = dialog.findViewById(R.id.episode_rating_bar_vote);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setRating(stars);
    }

    private static View openDialog(DetailsActivity details) throws InterruptedException {
        // The row at index 3 is the episode that the first test checks as S2 E3.
        row(details, 3).findViewById(R.id.episode_container).performClick();
        waitFor(() -> true);
        // The dialog is found by its fragment tag. requireView throws if the fragment has no view
        // yet.
        return ((EpisodeDialog) details.getSupportFragmentManager().findFragmentByTag("episodeDialog")).requireView();
    }

    /** The texts of both switcher views (Robolectric's ViewAnimator does not say which one a text went to). */
    private static String summary(View dialog) {
        ViewGroup switcher = dialog.findViewById(R.id.desc_text);
        return ((TextView) switcher.getChildAt(0)).getText() + " " + ((TextView) switcher.getChildAt(1)).getText();
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // This repeats the check so that a wait that ended without the toast fails here, with both
        // texts in the message.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static boolean onServer(DetailsActivity details) {
        // This is a blocking call through the activity's own service, so its result depends on
        // whichever key was last used to log in.
        return details.tvMazeUser.premiumRepo.tvMazeService.getUserEpisodes("28276").blockingGet().stream()
                .map(EpisodeId::getEpisodeId).anyMatch("28276203"::equals);
    }
}
