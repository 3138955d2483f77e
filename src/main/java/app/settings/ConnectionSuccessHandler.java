package app.settings;

import android.content.Context;
import android.widget.Toast;

import com.fendania.nextepisode.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;

public final class ConnectionSuccessHandler<T> implements Consumer<T> {
  public final Context context;

  @Override
  public void accept(T result) {
    // The result must be an ArrayList or null. Any list, even an empty one (an account that
    // follows no shows), means the user name and key were accepted; a null result counts as failed.
    Collection<?> collection = (ArrayList<?>) result;
    if (collection != null) {
      Toast.makeText(context, context.getString(R.string.pref_tvmaze_test_successful), Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(context, context.getString(R.string.pref_tvmaze_test_failed), Toast.LENGTH_LONG).show();
    }
  }

  public ConnectionSuccessHandler(Context context) {
    this.context = context;
  }
}
