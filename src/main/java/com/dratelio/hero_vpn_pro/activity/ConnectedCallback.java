/*
 * Second step of a connect report, run after ConnectCallback sees CONNECTED. On success it
 * forwards the session's location; if the status lookup fails, it falls back to
 * MainActivity.getCurrentServer. Both paths call success on the wrapped callback, so a lookup
 * failure never reaches its failure method.
 */
package com.dratelio.hero_vpn_pro.activity;

import androidx.annotation.NonNull;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.SessionInfo;
import unified.vpn.sdk.VpnException;

public class ConnectedCallback implements Callback<SessionInfo> {

    public final ConnectCallback connectCallback;

    public ConnectedCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void failure(@NonNull VpnException e) {
        connectCallback.callback.success(MainActivity.getCurrentServer(connectCallback.mainActivity));
    }

    @Override
    public void success(@NonNull SessionInfo sessionInfo) {
        connectCallback.callback.success(sessionInfo.getSession().getLocation());
    }
}
