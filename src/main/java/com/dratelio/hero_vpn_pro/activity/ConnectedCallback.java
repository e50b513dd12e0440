package com.dratelio.hero_vpn_pro.activity;

import androidx.annotation.NonNull;

import unified.vpn.sdk.i0_2;
import unified.vpn.sdk.mo;
import unified.vpn.sdk.pu;

/**
 * Second stage of ConnectCallback; it answers through the same outer callback.
 */
public class ConnectedCallback implements i0_2<mo> {

    public final ConnectCallback connectCallback;

    public ConnectedCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void a(@NonNull pu e) {
        ConnectCallback outer = connectCallback;
        outer.callback.b(MainActivity.getCurrentServer(outer.mainActivity));
    }

    @Override
    public void b(@NonNull mo vpnState) {
        connectCallback.callback.b(vpnState.f().f());
    }
}
