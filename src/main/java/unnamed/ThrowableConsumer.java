/*
 * Rx error callback that reports the Throwable to Crashlytics and, for most kinds, turns it into a
 * failed result for a screen's view model. Kinds 0, 1 and 3 to 8 post a Resource with ERROR
 * status, null data and the throwable to a LiveData on the target view model. Kind 2 shows a toast
 * from the vote dialog instead.
 */
package unnamed;

import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.detail.DetailsViewModel;
import com.fendania.nextepisode.feature.discover.ShowDiscoverViewModel;
import com.fendania.nextepisode.feature.person.PersonViewModel;
import com.fendania.nextepisode.feature.search.SearchViewModel;
import com.fendania.nextepisode.feature.userlist.ShowListViewModel;
import com.fendania.nextepisode.feature.watchlist.WatchListViewModel;
import core.result.Resource;
import core.result.Status;
import app.episode.dialog.VoteRatingChangeListener;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.functions.Consumer;

// Error handler shared by several screens; kind selects the target and what gets reported.
public final class ThrowableConsumer<T> implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public ThrowableConsumer(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Fetched once for all kinds; kind 2 does not use it.
        Status errorStatus = Status.ERROR;
        switch (this.kind) {
            case 0:
                // The value is cast to Throwable in each case, so a non-Throwable argument fails
                // with ClassCastException.
                Throwable th = (Throwable) obj;
                FirebaseCrashlytics.getInstance().recordException(th);
                ((DetailsViewModel) this.target).showState.postValue(new Resource<>(errorStatus, null, th));
                return;
            case 1:
                Throwable th2 = (Throwable) obj;
                ShowDiscoverViewModel showDiscoverViewModel = (ShowDiscoverViewModel) this.target;
                // Here the state is posted before the exception is recorded, the reverse of case
                // 0, but both steps still run.
                showDiscoverViewModel.discoverState.postValue(new Resource<>(errorStatus, null, th2));
                FirebaseCrashlytics.getInstance().recordException(th2);
                return;
            case 2:
                Throwable th3 = (Throwable) obj;
                // A failed vote only shows a short toast and is reported; no state is posted.
                Toast.makeText(((VoteRatingChangeListener) this.target).fragment.requireContext(), ((VoteRatingChangeListener) this.target).fragment.getString(R.string.episode_vote_failed_toast), Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(th3);
                return;
            case 3:
                Throwable th4 = (Throwable) obj;
                FirebaseCrashlytics.getInstance().recordException(th4);
                ((PersonViewModel) this.target).creditsState.postValue(new Resource<>(errorStatus, null, th4));
                return;
            case 4:
                Throwable th5 = (Throwable) obj;
                FirebaseCrashlytics.getInstance().recordException(th5);
                ((PersonViewModel) this.target).personState.postValue(new Resource<>(errorStatus, null, th5));
                return;
            case 5:
                Throwable th6 = (Throwable) obj;
                FirebaseCrashlytics.getInstance().recordException(th6);
                ((SearchViewModel) this.target).searchResults.postValue(new Resource<>(errorStatus, null, th6));
                return;
            case 6:
                Throwable th7 = (Throwable) obj;
                // Kinds 6 and 7 both post to showsResult; they differ only in whether the
                // exception is recorded before or after the post.
                MutableLiveData showsResult = ((ShowListViewModel) this.target).showsResult;
                showsResult.postValue(new Resource<>(errorStatus, null, th7));
                FirebaseCrashlytics.getInstance().recordException(th7);
                return;
            case 7:
                Throwable th8 = (Throwable) obj;
                FirebaseCrashlytics.getInstance().recordException(th8);
                ((ShowListViewModel) this.target).showsResult.postValue(new Resource<>(errorStatus, null, th8));
                return;
            case 8:
                Throwable th9 = (Throwable) obj;
                FirebaseCrashlytics.getInstance().recordException(th9);
                ((WatchListViewModel) this.target).showsResult.postValue(new Resource<>(errorStatus, null, th9));
                return;
            default:
                // Any kind outside 0 to 8 throws a NullPointerException.
                throw null;
        }
    }
}
