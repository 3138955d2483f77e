package com.fendania.nextepisode.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;
import com.fendania.nextepisode.R;

import j0.b.k.n;
import j0.c0.c;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import k0.d.a.d.a.g.b;
import k0.d.a.d.a.g.d;
import k0.d.c.y.f;
import k0.d.c.y.g;
import k0.d.c.y.m;
import k0.d.c.y.t.i;

import app.di.BaseApplication;
import app.util.NotificationChannels;

import n0.a.a.g.a;
import app.episode.db.d0;
import app.episode.db.m0_2;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EpisodeGuide extends BaseApplication implements c {

	public final p0.c rxScheduler = a.F(SchedulerFactory.INSTANCE);

	public SharedPreferences sharedPreferences;

	public j0.n.b.a activityCallback;

	public g firebaseRemoteConfig;

	/**
	 * The split check runs before super.onCreate(), so when splits are missing nothing else in
	 * this method runs.
	 */
	@Override
	public void onCreate() {
		// Stop startup when split APKs required by the install are missing
		d splitsManager = (d) b.a(this);
		boolean missingRequiredSplits;
		// The result is stored in d under its lock, so the check runs once and later calls reuse
		// it.
		synchronized (splitsManager.d) {
			if (splitsManager.d.get() == null) {
				PackageManager packageManager = splitsManager.a.getPackageManager();
				boolean splitsRequired = false;
				try {
					// Flag 128 asks for meta-data; without it metaData would be null and splits
					// never counted as required.
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(splitsManager.a.getPackageName(),
							128);
					// Only a Boolean TRUE value marks splits as required; a missing key or any
					// other value does not.
					splitsRequired = applicationInfo != null && applicationInfo.metaData != null
							&& Boolean.TRUE.equals(applicationInfo.metaData.get("com.android.vending.splits.required"));
				} catch (PackageManager.NameNotFoundException e) {
					d.e.a(5, "App '%s' is not found in the PackageManager",
							new Object[]{splitsManager.a.getPackageName()});
				}
				boolean splitsMissing = false;
				if (splitsRequired) {
					Set<String> splitNames;
					try {
						PackageInfo packageInfo = splitsManager.a.getPackageManager()
								.getPackageInfo(splitsManager.a.getPackageName(), 0);
						splitNames = new HashSet<>();
						if (packageInfo != null && packageInfo.splitNames != null) {
							Collections.addAll(splitNames, packageInfo.splitNames);
						}
					} catch (PackageManager.NameNotFoundException e) {
						d.e.a(5, "App '%s' is not found in PackageManager",
								new Object[]{splitsManager.a.getPackageName()});
						// A failed lookup leaves the set empty, which counts as missing splits.
						splitNames = Collections.emptySet();
					}
					// No split names, or only the empty name, means the required splits are
					// absent.
					splitsMissing = splitNames.isEmpty() || splitNames.size() == 1 && splitNames.contains("");
				}
				splitsManager.d.set(splitsMissing);
			}
			missingRequiredSplits = splitsManager.d.get().booleanValue();
		}

		if (missingRequiredSplits) {
			boolean alreadyShowing = false;
			// If the missing-splits screen already roots a task, it is not started again.
			for (ActivityManager.AppTask task : splitsManager.a()) {
				if (task.getTaskInfo() == null || task.getTaskInfo().baseIntent == null
						|| task.getTaskInfo().baseIntent.getComponent() == null) {
					continue;
				}
				String className = task.getTaskInfo().baseIntent.getComponent().getClassName();
				if (PlayCoreMissingSplitsActivity.class.getName().equals(className)) {
					alreadyShowing = true;
					break;
				}
			}
			if (!alreadyShowing) {
				// Finds whether any task's base class descends from Activity, which decides below
				// whether the missing-splits screen is shown.
				boolean hasActivityTask = false;
				taskLoop:
				for (ActivityManager.AppTask task : splitsManager.a()) {
					ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
					if (taskInfo == null) {
						continue;
					}
					Intent baseIntent = taskInfo.baseIntent;
					if (baseIntent == null || baseIntent.getComponent() == null) {
						continue;
					}
					ComponentName component = taskInfo.baseIntent.getComponent();
					String className = component.getClassName();
					Class<?> taskClass;
					try {
						taskClass = Class.forName(className);
					} catch (ClassNotFoundException e) {
						d.e.a(5, "ClassNotFoundException when scanning class hierarchy of '%s'",
								new Object[]{className});
						try {
							// A class that cannot be loaded still counts if the package manager
							// knows it as an activity.
							if (splitsManager.a.getPackageManager().getActivityInfo(component, 0) != null) {
								hasActivityTask = true;
								break taskLoop;
							}
						} catch (PackageManager.NameNotFoundException notFound) {
							// not an activity of this app
						}
						continue;
					}
					while (taskClass != null) {
						if (taskClass.equals(Activity.class)) {
							hasActivityTask = true;
							break taskLoop;
						}
						Class<?> superclass = taskClass.getSuperclass();
						// Stops at the top of the hierarchy, where getSuperclass() returns null.
						taskClass = superclass != taskClass ? superclass : null;
					}
				}

				k0.d.a.d.a.g.c componentToggler = splitsManager.c;
				k0.d.a.d.a.g.c.c.a(4, "Disabling all non-activity components", new Object[0]);
				// State 2 disables every non-activity component before tasks are removed and the
				// process exits.
				componentToggler.a(componentToggler.b(), 2);
				for (ActivityManager.AppTask task : splitsManager.a()) {
					task.finishAndRemoveTask();
				}
				// The screen is enabled and launched only when some task had an activity base.
				if (hasActivityTask) {
					splitsManager.a.getPackageManager()
							.setComponentEnabledSetting(new ComponentName(splitsManager.a, PlayCoreMissingSplitsActivity.class),
									1, 1);
					Intent intent = new Intent(splitsManager.a, PlayCoreMissingSplitsActivity.class).addFlags(884998144);
					splitsManager.a.startActivity(intent);
				}
				splitsManager.b.exit(0);
			}
			return;
		}

		// A normal start that finds every non-activity component still disabled resets them to
		// state 0 and exits, so the next start runs with them restored.
		k0.d.a.d.a.g.c componentToggler = splitsManager.c;
		boolean allDisabled = true;
		for (ComponentInfo info : componentToggler.b()) {
			if (componentToggler.b.getComponentEnabledSetting(new ComponentName(info.packageName, info.name)) != 2) {
				k0.d.a.d.a.g.c.c.a(3, "Not all non-activity components are disabled", new Object[0]);
				allDisabled = false;
				break;
			}
		}
		if (allDisabled) {
			k0.d.a.d.a.g.c.c.a(3, "All non-activity components are disabled", new Object[0]);
			k0.d.a.d.a.g.c.c.a(4, "Resetting enabled state of all non-activity components", new Object[0]);
			componentToggler.a(componentToggler.b(), 0);
			splitsManager.b.exit(0);
		}

		// sharedPreferences and firebaseRemoteConfig are only read after super.onCreate().
		super.onCreate();

		// A missing preference gives "1"; any value other than "2" or "-1" also ends up as 1.
		final String darkTheme = sharedPreferences.getString("pref_dark_theme", "1");
		if ("2".equals(darkTheme)) {
			n.p(2);
		} else if ("-1".equals(darkTheme)) {
			n.p(-1);
		} else {
			n.p(1);
		}

		d0.F(this);
		d0.I((m0_2) rxScheduler.getValue());

		final m settingsBuilder = new m();
		settingsBuilder.a(3600L);
		final k0.d.c.y.n remoteConfigSettings = new k0.d.c.y.n(settingsBuilder, null);
		k0.d.a.b.e.t.d.u(firebaseRemoteConfig.c, new f(firebaseRemoteConfig, remoteConfigSettings));

		// Load the in-app default Remote Config values from XML
		final Context context = firebaseRemoteConfig.a;

		// Gathers key/value text from each entry element; an entry lacking either is dropped, and
		// a repeated key keeps its last value.
		final HashMap<String, String> values = new HashMap<>();

		try {
			final Resources resources = context.getResources();
			if (resources != null) {
				final XmlResourceParser xpp = resources.getXml(R.xml.remote_config_defaults);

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

						// Cleared on every end tag so text between elements is not taken as a key
						// or value.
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
			}
		} catch (XmlPullParserException | IOException e) {
		}

		i defaults = null;
		try {
			final i.a defaultsBuilder = i.b();
			defaultsBuilder.a = new JSONObject(values);
			defaults = defaultsBuilder.a();
		} catch (JSONException ignore) {
			k0.d.a.b.e.t.d.j0(null);
		}
		// Defaults are applied only when building them succeeded.
		if (defaults != null) {
			firebaseRemoteConfig.f.e(defaults).o(k0.d.c.y.a.a);
		}

		firebaseRemoteConfig.a();

		a.a_3 = CrashReporter.INSTANCE;

		NotificationChannels.createChannels(getApplicationContext());
	}
}
