/*
 * Main screen that toggles the VPN connection and shows its status. The server button opens
 * ChooseServerActivity for a result, and the chosen location is kept in selectedServer and later
 * passed to the controller's start. The connect button starts or stops the session through the
 * controller from MainApplication. The connected flag changes only when start or stop completes,
 * and showStatus renders both the status text and the button label from it on the UI thread.
 */
package com.dratelio.hero_vpn_pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dratelio.hero_vpn_pro.MainApplication;
import com.dratelio.hero_vpn_prp.R;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.Controller;
import unified.vpn.sdk.Threads;
import unified.vpn.sdk.VpnException;

public class MainActivity extends AppCompatActivity {

    public String selectedServer = "";
    /**
     * True only after a start has completed and false after a stop has completed; errors leave it
     * as it was.
     */
    public boolean connected;
    public TextView statusView;
    public Button connectButton;

    /** Shows what a connect or disconnect ends with: a server, or a failure's message. */
    public final Callback<String> statusCallback = new Callback<String>() {
        @Override
        public void success(@NonNull String server) {
            showStatus(server);
        }

        @Override
        public void failure(@NonNull VpnException e) {
            showStatus(e.getMessage());
        }
    };

    /** The location chosen in ChooseServerActivity; "" until one is chosen. */
    public static String getCurrentServer(MainActivity activity) {
        return activity.selectedServer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        statusView = findViewById(R.id.status);
        connectButton = findViewById(R.id.btn_connect);
        connectButton.setOnClickListener(v -> toggleConnection());
        findViewById(R.id.btn_server).setOnClickListener(v ->
                startActivityForResult(new Intent(this, ChooseServerActivity.class), 1));
        findViewById(R.id.btn_terms).setOnClickListener(v ->
                startActivity(new Intent(this, TermsToUseActivity.class)));
        // Before any server is chosen this shows the idle text with an empty server name.
        showStatus(selectedServer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ChooseServerActivity is started for a result here, so only the result code is
        // checked; a cancelled pick keeps the previous server.
        if (resultCode == RESULT_OK) {
            selectedServer = data.getStringExtra(ChooseServerActivity.LOCATION);
            showStatus(selectedServer);
        }
    }

    public final void toggleConnection() {
        // The target state is fixed before the asynchronous call, so complete() stores what was
        // asked for. For example, with connected false, connect is true, start runs, and
        // complete() sets connected to true.
        final boolean connect = !connected;
        CompletableCallback callback = new CompletableCallback() {
            @Override
            public void complete() {
                connected = connect;
                // The flag is stored first, so any showStatus reached from here renders the new
                // state; statusCallback is handed to ConnectCallback through Threads.getStatus.
                Threads.getStatus(new ConnectCallback(MainActivity.this, statusCallback));
            }

            @Override
            public void error(@NonNull VpnException e) {
                // An error goes straight to the status line, and connected keeps its old value.
                statusCallback.failure(e);
            }
        };
        Controller controller = ((MainApplication) getApplication()).vpn.getControllerApi();
        if (connect) {
            controller.start(selectedServer, callback);
        } else {
            controller.stop(callback);
        }
    }

    public final void showStatus(String text) {
        runOnUiThread(() -> {
            // getString fills the status format with text, which is either the server or an error
            // message.
            statusView.setText(getString(connected ? R.string.status_connected : R.string.status_idle, text));
            connectButton.setText(connected ? R.string.disconnect : R.string.connect);
        });
    }
}
