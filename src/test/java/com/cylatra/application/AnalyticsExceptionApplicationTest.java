/*
 * Checks that the test runtime starts AnalyticsExceptionApplication, which registers itself with
 * ContextCarrier and sets up analytics. It also checks that an uncaught exception reaches the
 * application's handler and is then passed to the handler that was the default when onCreate ran.
 */
package com.cylatra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsExceptionApplicationTest {

    @Test
    public void startSetsUpAnalyticsAndTheContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(AnalyticsExceptionApplication.class, app.getClass());
        assertSame(app, ContextCarrier.get());
        assertNotNull(AnalyticsExceptionApplication.getAnalytics());
        // Only checks that tracking an event does not throw.
        AnalyticsExceptionApplication.track("App opened", "open", "settings");
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() {
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn.add(e);
            }
        });
        // onCreate runs again after the recording handler is set, so the handler installed there
        // has the recording handler as the one to pass exceptions on to.
        RuntimeEnvironment.getApplication().onCreate();
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(Collections.singletonList(crash), handedOn);
        // The account is blank, so Mail.send returns false without connecting.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TAG");
        // The test expects the last entry under tag TAG to be the application's message for a mail
        // that was not sent.
        assertEquals("email stuff fucked up", logs.get(logs.size() - 1).msg);
    }
}
