package com.sylara.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI.AutoTrackEventType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analytics SDK is set up once per app, at MainActivity's first start. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSetupTest {

    @Before
    public void setUp() throws Exception {
        // The SDK keeps one instance per application in a static map, and sharedInstance() gives
        // any of them. A process has one application, so each test starts with the map empty.
        Field instances = SensorsDataAPI.class.getDeclaredField("sInstanceMap");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    private static String serverUrl() throws Exception {
        Method getServerUrl = SensorsDataAPI.class.getDeclaredMethod("getServerUrl");
        getServerUrl.setAccessible(true);
        return (String) getServerUrl.invoke(SensorsDataAPI.sharedInstance());
    }

    @Test
    public void aReleaseAppTracksOnlyAppStartAndEndToProduction() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        SensorsDataAPI analytics = SensorsDataAPI.sharedInstance();

        assertFalse(analytics.isDebugMode());
        assertEquals(MainActivity.SA_SERVER_URL_RELEASE, serverUrl());
        assertFalse(analytics.isAutoTrackEventTypeIgnored(AutoTrackEventType.APP_START));
        assertFalse(analytics.isAutoTrackEventTypeIgnored(AutoTrackEventType.APP_END));
        assertTrue(analytics.isAutoTrackEventTypeIgnored(AutoTrackEventType.APP_CLICK));
        assertTrue(analytics.isAutoTrackEventTypeIgnored(AutoTrackEventType.APP_VIEW_SCREEN));
    }

    @Test
    public void aDebuggableAppDebugsToTheDefaultProject() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(SensorsDataAPI.sharedInstance().isDebugMode());
        // In debug mode the SDK sends to the debug path of the same project.
        assertTrue(serverUrl().endsWith("?project=default"));
    }
}
