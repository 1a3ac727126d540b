/*
 * Sets up app-wide analytics and crash reporting when the process starts. onCreate builds the
 * tracker, stores the application in ContextCarrier, then installs a default uncaught-exception
 * handler. That handler builds and sends a Mail holding the stack trace, then passes the crash on
 * to the handler that was installed before it. Screens log events through the static track method.
 */
package com.cylatra.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cylatra.mail.Mail;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AnalyticsExceptionApplication extends Application {

	private static GoogleAnalytics sAnalytics;
	private static Tracker sTracker;

	public static GoogleAnalytics getAnalytics() {
		return sAnalytics;
	}

	private static Tracker getTracker() {
		return sTracker;
	}

	/**
	 * Sends one event hit; before onCreate runs, the tracker is null and this call fails.
	 */
	public static void track(String category, String action, String event) {
		getTracker().send(new HitBuilders.EventBuilder()
		                    .setCategory(category)
							.setAction(action)
							.setLabel(event)
								.build());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setupAnalytics();
		ContextCarrier.set(this);
		setupExceptionTracking();
	}

	private void setupAnalytics() {
		sAnalytics = GoogleAnalytics.getInstance(this);
		sTracker = sAnalytics.newTracker("UA-00000000-0");
		sTracker.enableAdvertisingIdCollection(true);

	}

	private void setupExceptionTracking() {
		// Kept so the crash still reaches the earlier default handler once the report has been
		// sent.
		final Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				handleUncaughtException(t, e);
				exceptionHandler.uncaughtException(t,e);
			}
		});
	}

	public void handleUncaughtException(Thread thread, Throwable e) {
		// Build up the message with the stack trace
		final StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		final Mail m = new Mail(
				"",
				"MAIL_PASSWORD");
		String[] toArr = {"",""};
		m.setTo(toArr);
		m.setFrom("");

		// Stays "0" when the package lookup fails, so the subject can still be built.
		String versionName = "0";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// Version 1.2 gives "#crash v.1.2 <package>: <message>"; a null exception message prints
		// as "null".
		m.setSubject("#crash v."+ versionName+" " +getPackageName()+ ": " + e.getMessage());
		m.setBody(sw.toString());

		// Calling run instead of start executes on the crashing thread, so sending ends before the
		// earlier handler takes over.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//Just run the email send to same thread
				//This allows network access on the current thread

				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				try {
					// Send failures and exceptions are only logged, so the crash path goes on
					// either way.
					if(m.send()) {
						Log.d("TAG", "email stuff sent succ");
					} else {
						Log.d("TAG", "email stuff fucked up");
					}
				} catch(Exception ex) {
					Log.d("TAG", "email stuff fucked up with exception");
					Log.d("TAG", "email stuff: "+sw.toString());
					ex.printStackTrace();
				}
			}
		}).run();
	}
}
