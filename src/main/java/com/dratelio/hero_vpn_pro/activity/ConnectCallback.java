package com.dratelio.hero_vpn_pro.activity;

import androidx.annotation.NonNull;

import unified.vpn.sdk.cv;
import unified.vpn.sdk.gr;
import unified.vpn.sdk.i0_2;
import unified.vpn.sdk.pu;

/**
 * Reports a server to callback when a connect attempt ends. CONNECTED hands a ConnectedCallback to
 * gr.l; any other status reports getCurrentServer.
 */
public class ConnectCallback implements i0_2<cv> {
    public final MainActivity mainActivity;
    public final i0_2 callback;

    public ConnectCallback(MainActivity activity, i0_2 callback) {
        this.mainActivity = activity;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull pu e) {
        // Errors pass straight through to callback.
        callback.a(e);
    }

    @Override
    public void b(@NonNull cv connectionStatus) {
        if (connectionStatus == cv.CONNECTED) {
            gr.l(new ConnectedCallback(this));
        } else {
            callback.b(MainActivity.getCurrentServer(mainActivity));
        }
    }
}
