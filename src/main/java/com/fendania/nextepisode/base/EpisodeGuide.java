/*
 * Runs the app's startup and supplies WorkManager's configuration. onCreate stops early if
 * required splits are missing. Otherwise it applies the stored night mode, sets Realm's default
 * configuration and configures Remote Config with one-hour fetching and XML defaults before
 * fetching. It then installs CrashReporter for RxJava errors and creates notification channels.
 */
package com.fendania.nextepisode.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.fendania.nextepisode.R;

import java.io.IOException;
import java.util.HashMap;

import app.di.BaseApplication;
import app.util.NotificationChannels;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import kotlin.LazyKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EpisodeGuide extends BaseApplication implements Configuration.Provider {

	public final kotlin.Lazy rxScheduler = LazyKt.lazy(SchedulerFactory.INSTANCE);

	public SharedPreferences sharedPreferences;

	public HiltWorkerFactory activityCallback;

	public FirebaseRemoteConfig firebaseRemoteConfig;

	@Override
	public void onCreate() {
		// Stop startup when split APKs required by the install are missing: the manager disables
		// the app, shows Play's missing-splits screen and exits. A normal start that finds every
		// non-activity component still disabled resets them and exits, so the next start runs with
		// them restored.
		if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
			return;
		}

		super.onCreate();

		// This line runs after super.onCreate, so sharedPreferences must be set by then. A missing
		// key gives "1", which takes the else branch.
		final String darkTheme = sharedPreferences.getString("pref_dark_theme", "1");
		// Values map straight to AppCompatDelegate night modes: "2" forces night, "-1" follows the
		// system, and any other string forces day.
		if ("2".equals(darkTheme)) {
			AppCompatDelegate.setDefaultNightMode(2);
		} else if ("-1".equals(darkTheme)) {
			AppCompatDelegate.setDefaultNightMode(-1);
		} else {
			AppCompatDelegate.setDefaultNightMode(1);
		}

		// Realm.init must come before the default configuration is set. The first getValue builds
		// that configuration through SchedulerFactory.
		Realm.init(this);
		Realm.setDefaultConfiguration((RealmConfiguration) rxScheduler.getValue());

		final FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
		// Fetches are throttled to one per 3600 seconds (one hour); calls within that window reuse
		// the last fetched values.
		settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
		final FirebaseRemoteConfigSettings remoteConfigSettings = settingsBuilder.build();
		firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings);

		// Load the in-app default Remote Config values from XML
		final Context context = this;

		final HashMap<String, Object> values = new HashMap<>();

		try {
			final Resources resources = context.getResources();
			if (resources != null) {
				final XmlResourceParser xpp = resources.getXml(R.xml.remote_config_defaults);
				try {

				// Each entry element holds a key and a value. For example, an entry with key "a"
				// and value "b" yields "a" mapped to "b". An entry lacking either is dropped, and
				// each END_TAG clears currentElement so whitespace between tags is not read as
				// text.
				String currentElement = null;
				String defaultKey = null;
				String defaultValue = null;

				int event = xpp.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {

					if (event == XmlPullParser.START_TAG) {

						currentElement = xpp.getName();

					} else if (event == XmlPullParser.END_TAG) {

						String name = xpp.getName();
						if (name.equals("entry")) {
							if (defaultKey != null && defaultValue != null) {
								values.put(defaultKey, defaultValue);
							}

							defaultKey = null;
							defaultValue = null;
						}

						currentElement = null;

					} else if (currentElement != null && event == XmlPullParser.TEXT) {

						switch (currentElement) {
							case "key":
								defaultKey = xpp.getText();
								break;

							case "value":
								defaultValue = xpp.getText();
								break;
						}
					}

					event = xpp.next();
				}
				} finally {
					xpp.close();
				}
			}
		} catch (XmlPullParserException | IOException e) {
		}

		// This runs even if parsing failed partway or resources was null, so the defaults can be
		// partial or empty.
		firebaseRemoteConfig.setDefaultsAsync(values);

		// Called after the defaults are queued; once activated, fetched values take precedence
		// over them.
		firebaseRemoteConfig.fetchAndActivate();

		// With this handler set, undeliverable Rx errors go to CrashReporter instead of the
		// thread's uncaught-exception handler.
		RxJavaPlugins.setErrorHandler(CrashReporter.INSTANCE);

		NotificationChannels.INSTANCE.createChannels(getApplicationContext());
	}

	/**
	 * WorkManager starts on demand with this configuration, so every worker is built by the
	 * injected worker factory.
	 */
	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder()
				.setWorkerFactory(activityCallback)
				.build();
	}
}
