/*
 * Boots the application under the custom runner and checks what its startup leaves behind: the
 * notification channel, the SDK session and its client id, the stored transports, the log level
 * and the notification settings. It then starts a local HTTP backend, saves its address in the
 * app, and builds the intro activity to check its first slide and dot count.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;

import com.dratelio.hero_vpn_pro.AppRunner;
import com.dratelio.hero_vpn_pro.MainApplication;
import com.dratelio.hero_vpn_pro.activity.StepActivity;
import com.dratelio.hero_vpn_prp.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;

/** The app's start as Android runs it; the README's start command. */
@RunWith(AppRunner.class)
public class StartTest {
    @Test
    public void startsTheSdkAndOpensTheIntro() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // If startup never created a channel with id vpn, the lookup gives null and getId throws
        // before the assertion runs.
        assertEquals("vpn", app.getSystemService(NotificationManager.class).getNotificationChannel("vpn").getId());
        assertEquals("YOUR_CARRIER_ID", app.vpn.getClientId());
        // The app's field and Sdk.session must be one and the same object, not merely equal ones.
        assertSame(Sdk.session, app.vpn);
        // Mode 0 is Context.MODE_PRIVATE. If the key is missing, getString gives null, Gson
        // returns null for it, and the size() call below throws.
        JsonArray stored = new Gson().fromJson(app.getSharedPreferences("vpn_sdk", 0).getString("transports", null), JsonArray.class);
        assertEquals(3, stored.size());
        // This needs the keys in this exact order, which holds because Gson keeps a JSON object's
        // keys in the order it parsed them.
        assertEquals("[name, transport, credentials]", stored.get(2).getAsJsonObject().keySet().toString());
        assertEquals(2, Logger.level);
        assertEquals(app.getString(R.string.app_name), Sdk.getInstance().notificationConfig.title);
        assertEquals("vpn", Sdk.getInstance().notificationConfig.channelId);

        // Sets up one location, de, with two servers; the server binds an ephemeral loopback port,
        // so its URL is only known once it is built.
        Backend backend = new Backend(Map.of("de", 2));
        app.saveHostAndCarrier(backend.url(), "demo");
        StepActivity step = Robolectric.buildActivity(StepActivity.class).setup().get();
        // setup() takes the activity through create, start and resume, so these checks see the
        // views as first shown.
        assertEquals(0, step.viewPager.getCurrentItem());
        assertEquals(3, step.dotsLayout.getChildCount());
        System.out.println("StepActivity shows slide " + (step.viewPager.getCurrentItem() + 1) + " of "
                + step.adapter.getCount() + " with " + step.dotsLayout.getChildCount() + " dots and "
                + step.skipButton.getText() + " / " + step.nextButton.getText() + "; backend stand-in at " + backend.url());
        // stop(0) shuts the server down without waiting for exchanges still in progress.
        backend.stop();
    }
}
