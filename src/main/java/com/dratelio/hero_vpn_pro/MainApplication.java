/*
 * Sets up the VPN SDK when the process starts and again whenever the stored host or carrier id
 * changes. onCreate records the context in the static instance and then calls initVpn. initVpn
 * creates the notification channel, builds a ClientConfig from two SharedPreferences entries,
 * registers three transports and fetches the SdkSession into vpn. saveHostAndCarrier writes or
 * removes those two entries and reruns initVpn, so new values take effect at once.
 */
package com.dratelio.hero_vpn_pro;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.dratelio.hero_vpn_prp.R;

import java.util.ArrayList;
import java.util.List;

import unified.vpn.sdk.ClientConfig;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.DefaultTransportConfig;
import unified.vpn.sdk.Environment;
import unified.vpn.sdk.NotificationConfig;
import unified.vpn.sdk.OpenVpnTransportConfig;
import unified.vpn.sdk.Sdk;
import unified.vpn.sdk.SdkSession;
import unified.vpn.sdk.TransportConfig;

/**
 * Holds the app-wide Context in instance and the SdkSession handle in vpn, both set during startup.
 */
public class MainApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null only before the Application has been
     * created.
     */
    public static Context instance;
    public SdkSession vpn;
    public static final String CHANNEL_ID =  "vpn";

    public static Context getInstance() {
        return instance;
    }

    public final void createNotificationChannel() {

        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // initVpn can run more than once; creating a channel again with the same id does not
            // add a second channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Sample VPN", importance);
            channel.setDescription("VPN notification");
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public SharedPreferences getPreferences() {
        // initVpn and saveHostAndCarrier both use this one private file, so the key strings they
        // share must match exactly.
        return getSharedPreferences("NORTHGHOST_SHAREDPREFS", Context.MODE_PRIVATE);
    }

    public void initVpn()
    {
        // The channel must exist before CHANNEL_ID is handed to Sdk.update below.
        createNotificationChannel();
        // A missing carrier id falls back to the literal default, and a missing host falls back to
        // an empty base URL.
        ClientConfig config = ClientConfig.newBuilder()
                .carrierId(getPreferences().getString("com.northghost.afvclient.CARRIER_ID_KEY", "YOUR_CARRIER_ID"))
                .baseUrl(getPreferences().getString("com.northghost.afvclient.STORED_HOST_KEY", ""))
                .build();
        List<TransportConfig> transportConfigList = new ArrayList<>();
        // The SDK default transport is registered together with OpenVPN over TCP and over UDP, and
        // the update result is ignored through CompletableCallback.EMPTY.
        transportConfigList.add(DefaultTransportConfig.create());
        transportConfigList.add(OpenVpnTransportConfig.tcp());
        transportConfigList.add(OpenVpnTransportConfig.udp());

        Sdk.update(transportConfigList, CompletableCallback.EMPTY);

        // Replaces whatever session vpn held before with the one for the current config.
        vpn = Sdk.getInstance(config,Environment.newBuilder().build());
        Sdk.update(NotificationConfig.newBuilder().title(getResources().getString(R.string.app_name)).channelId(CHANNEL_ID).build());

        Sdk.setLoggingLevel(Log.VERBOSE);

    }

    public void saveHostAndCarrier(String host,String carrierId) {
        SharedPreferences sharedPreferences = getPreferences();
        // An empty or null value removes the key, so the next initVpn uses its default instead of
        // a stored empty string.
        if(TextUtils.isEmpty(host))
            sharedPreferences.edit().remove("com.northghost.afvclient.STORED_HOST_KEY").apply();
        else
            sharedPreferences.edit().putString("com.northghost.afvclient.STORED_HOST_KEY",host).apply();

        if(TextUtils.isEmpty(carrierId))
            sharedPreferences.edit().remove("com.northghost.afvclient.CARRIER_ID_KEY").apply();
        else
            sharedPreferences.edit().putString("com.northghost.afvclient.CARRIER_ID_KEY",carrierId).apply();

        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the reads in initVpn already see the new values.
        initVpn();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned before initVpn, so getInstance already returns this context for
        // anything that runs during setup.
        instance = this;
        initVpn();
    }
}
