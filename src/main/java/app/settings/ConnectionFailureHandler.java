/*
 * Shows a long failure toast for the connection test no matter what value it receives, so it can
 * serve as a subscription's error callback.
 */
package app.settings;

import android.content.Context;
import android.widget.Toast;

import com.fendania.nextepisode.R;

import io.reactivex.rxjava3.functions.Consumer;

public final class ConnectionFailureHandler<T> implements Consumer<T> {
  public final Context context;

  @Override
  public void accept(T result) {
    Toast.makeText(
      context,
      context.getString(R.string.pref_tvmaze_test_failed),
      Toast.LENGTH_LONG
    ).show();
  }

  public ConnectionFailureHandler(Context context) {
    this.context = context;
  }
}
