package com.dratelio.hero_vpn_pro.activity;

import androidx.annotation.NonNull;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.ConnectionStatus;
import unified.vpn.sdk.Sdk;
import unified.vpn.sdk.VpnException;

/**
 * Reports a server to callback when a connect attempt ends. CONNECTED hands a ConnectedCallback to
 * Sdk.getStatus; any other status reports getCurrentServer.
 */
public class ConnectCallback implements Callback<ConnectionStatus> {
    public final MainActivity mainActivity;
    public final Callback callback;

    public ConnectCallback(MainActivity activity, Callback callback) {
        this.mainActivity = activity;
        this.callback = callback;
    }

    @Override
    public void failure(@NonNull VpnException e) {
        // Errors pass straight through to callback.
        callback.failure(e);
    }

    @Override
    public void success(@NonNull ConnectionStatus connectionStatus) {
        if (connectionStatus == ConnectionStatus.CONNECTED) {
            Sdk.getStatus(new ConnectedCallback(this));
        } else {
            callback.success(MainActivity.getCurrentServer(mainActivity));
        }
    }
}
