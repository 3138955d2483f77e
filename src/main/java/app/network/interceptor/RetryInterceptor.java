package app.network.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.fendania.nextepisode.R;

import java.io.IOException;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Custom interceptor that we can use to add dynamic network retry logic to our network calls.
 */
public final class RetryInterceptor implements Interceptor {

        /**
         * When this is null, every request fails as offline.
         */
        public final ConnectivityManager connectivityManager;
        public final int maxRetries;
        public final FirebaseRemoteConfig remoteConfig;
        public final Context context;

        /**
         * Ensure we have Internet prior to making a network call.
         *
         * Request strategy: Request, wait "retry_timeout" ms. from remote config, request again up to
         * maxRetries times. Retries only happen when the request failed with an exception.
         */
        @Override
        public Response intercept(Chain chain) {

            FirebaseRemoteConfig remoteConfig = this.remoteConfig;

                boolean isConnected = true;

                // The device counts as offline if any step is missing: no manager, no active
                // network, no capabilities, or no internet capability.
                if (connectivityManager != null) {
                    Network networkId = connectivityManager.getActiveNetwork();
                    if (networkId != null) {

                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(networkId);
                        if (capabilities != null) {

                            isConnected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        } else {
                            isConnected = false;
                        }
                    } else {
                        isConnected = false;
                    }
                } else {
                    isConnected = false;
                }

                if (!isConnected) {
                    // Thrown without a throws clause. Callers still receive an IOException
                    // subtype.
                    throw sneakyThrow(new NoConnectionException(this.context.getString(R.string.please_check_your_internet_connection)));


                } else {
                    Request request = chain.request();
                    // We first attempt to execute the request outside the loop. If the response isn't received correctly,
                    // we'll enter the loop and begin executing retries. This will force the first request to execute before
                    // the loop.

                    Response response = executeRequest(chain, request);

                    // evaluate whether or not we'll want to retry the request
                    if (response == null || response.isSuccessful()) {
                        int retries = 0;

                        // With maxRetries at 3, at most 4 requests are sent in total.
                        while (response == null && retries < this.maxRetries) {
                            // There're more retries available, execute a retry attempt.

                            try {
                                // The activated value is used first, then the default. If neither
                                // exists the wait is 0 ms and the retry runs immediately.
                                long retryTimeout = remoteConfig.getLong("retry_timeout");
                                // Blocks the thread running the chain for the whole wait.
                                Thread.sleep(retryTimeout);

                            } catch (InterruptedException e) {
                                // Fails the call outright if crash reporting is not registered in the app.
                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.recordException(e);
                            }


                            ++retries;
                            new StringBuilder("Request failed - ").append(retries).append(" ").append(request.url()).toString();
                            response = executeRequest(chain, request);

                        }

                        if (response == null) {

                            // Every attempt threw (each went to Crashlytics). The caller gets the
                            // no-connection message, so the screens have an error to show.
                            throw sneakyThrow(new IOException(this.context.getString(R.string.please_check_your_internet_connection)));
                        } else {


                            // Either a retry succeeded or the request got through on the first attempt.
                            return response;
                        }

                    } else {
                        new StringBuilder("Request failed http error not retrying: ").append(response.code()).append(" ").append(request.url()).toString();
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

                        // Recorded as a log line rather than an exception report.
                        crashlytics.log("Request failed http error not retrying: " + response.code() + ' ' + request.url());
                        // HTTP errors are not retried.
                        return response;
                    }
                }

        }


        /**
         * Helper for executing the request from the chain. A thrown exception is recorded and
         * turns into a null response, so that retries can follow.
         */
        public final Response executeRequest(Chain chain, Request request) {
            Response response;

            try {
                // Catching Exception turns any failure, including runtime ones, into a null
                // response. Errors that are not an Exception still propagate.
                response = chain.proceed(request);
            } catch (Exception e) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(e);
                response = null;
            }

            return response;
        }

        /**
         * Constructor that lets you easily inject your own dependencies into the interceptor.
         *
         * @param remoteConfig remote config holding the retry timeout.
         * @param context Android context for this session.
         */
        public RetryInterceptor(FirebaseRemoteConfig remoteConfig, Context context) {
            this.remoteConfig = remoteConfig;
            this.context = context;
            this.connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
            // Fixed here, so it cannot be injected.
            this.maxRetries = 3;

        }

        // Throws a checked exception through a method that doesn't declare it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased, so the original throwable is thrown unchanged. The return type
            // only lets callers write throw.
            throw (T) thrown;
        }


}
