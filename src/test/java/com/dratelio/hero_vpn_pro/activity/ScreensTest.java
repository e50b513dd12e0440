/*
 * Runs the main and choose-server screens against a local Backend that knows two servers in "de"
 * and one in "us". Before building the main screen, each test points the app at that backend with
 * carrier "acme", and it stops the backend afterwards. Loading and connecting finish on other
 * threads, so results are awaited with Wait.
 */
package com.dratelio.hero_vpn_pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.dratelio.hero_vpn_pro.AppRunner;
import com.dratelio.hero_vpn_pro.MainApplication;
import com.dratelio.hero_vpn_pro.Wait;
import com.dratelio.hero_vpn_prp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import backend.Backend;
import unified.vpn.sdk.ConnectionStatus;
import unified.vpn.sdk.Sdk;
import unified.vpn.sdk.SessionInfo;

/** The main and choose-server screens against the backend stand-in. */
@RunWith(AppRunner.class)
public class ScreensTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private Backend backend;
    private MainActivity main;

    @Before
    public void start() throws IOException {
        // TreeMap keeps the locations sorted, so lists come back as "de" then "us".
        backend = new Backend(new TreeMap<>(Map.of("de", 2, "us", 1)));
        app.saveHostAndCarrier(backend.url(), "acme");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Clicks the toggle and waits until the status text equals the format string filled with text,
     * e.g. status_connected with "de".
     */
    private void clickConnectUntil(int status, String text) throws InterruptedException {
        main.connectButton.performClick();
        Wait.until(() -> main.statusView.getText().toString().equals(main.getString(status, text)));
    }

    @Test
    public void chooseServerListsTheLocationsAndReturnsTheTappedOne() throws Exception {
        main.findViewById(R.id.btn_server).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<ChooseServerActivity> controller = Robolectric.buildActivity(ChooseServerActivity.class, intent).setup();
        ChooseServerActivity choose = controller.get();
        assertEquals(View.VISIBLE, choose.regionsProgressBar.getVisibility());
        // Waits until the loaded countries have been given to the list as an adapter.
        Wait.until(() -> choose.regionsRecyclerView.getAdapter() != null);
        assertEquals(View.GONE, choose.regionsProgressBar.getVisibility());

        // Lays the list out so its rows exist as children; row 1 is "us", the second sorted
        // location.
        choose.regionsRecyclerView.layout(0, 0, 600, 800);
        choose.regionsRecyclerView.getChildAt(1).performClick();
        assertTrue(choose.isFinishing());
        // Hands the chooser's result back to the main screen by hand, because the two activities
        // are built separately.
        shadowOf(main).receiveResult(intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("us", MainActivity.getCurrentServer(main));

        controller.destroy();
        // The binding was already released on destroy, so a second unbind throws.
        assertThrows(IllegalStateException.class, choose.unbinder::unbind);
    }

    @Test
    public void chooseServerShowsAFailureAndHidesTheProgress() throws Exception {
        // An empty host leaves the client without an Api, so loading fails with "No backend host".
        app.saveHostAndCarrier("", "acme");
        ChooseServerActivity choose = Robolectric.buildActivity(ChooseServerActivity.class).setup().get();
        Wait.until(() -> choose.regionsProgressBar.getVisibility() == View.GONE);
        assertEquals("No backend host", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectsThenDisconnects() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        clickConnectUntil(R.string.status_connected, "de");
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification uses the "vpn" channel and the app name as its title, both from the
        // SDK's notification config.
        assertEquals("vpn", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));

        // The second click disconnects, which cancels the notification.
        clickConnectUntil(R.string.status_idle, "");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aLocationWithoutServersShowsTheFailure() throws Exception {
        // The backend has no "fr" servers, so Vpn.start reports the IndexOutOfBoundsException
        // raised when it picks the first server.
        main.selectedServer = "fr";
        clickConnectUntil(R.string.status_idle, "java.lang.IndexOutOfBoundsException: Index: 0, Size: 0");
        // The status stays IDLE because the failure came before connect.
        assertEquals(ConnectionStatus.IDLE, ((SessionInfo) Wait.answer(Sdk::getStatus)).status);
    }
}
