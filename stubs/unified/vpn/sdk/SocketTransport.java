package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.Socket;

/**
 * Stand-in for the native VPN protocol engines, which can't be had here: it opens a TCP connection
 * to the server's address and port, and closes it on disconnect.
 */
public class SocketTransport implements Transport {
    private Socket socket;

    @Override
    public void connect(@NonNull final Server server) throws VpnException {
        try {
            socket = new Socket(server.address, server.port);
        } catch (IOException e) {
            throw new VpnException(e);
        }
    }

    @Override
    public void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // closing is all there is to do
        }
    }
}
