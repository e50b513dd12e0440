/*
 * Tagged logger whose threshold is a single static level shared by all instances.
 */
package unified.vpn.sdk;

import android.util.Log;

import androidx.annotation.NonNull;

/** Writes to android.util.Log what is at or above the level that Sdk.setLoggingLevel sets. */
public class Logger {
    /**
     * Log priorities rise from VERBOSE to ERROR. At the default INFO, debug messages are dropped
     * because INFO is above DEBUG, while warnings and errors pass.
     */
    static int level = Log.INFO;

    private final String tag;

    private Logger(@NonNull final String tag) {
        this.tag = tag;
    }

    @NonNull
    public static Logger create(@NonNull final String tag) {
        return new Logger(tag);
    }

    public void debug(final String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void warning(final Throwable t) {
        if (level <= Log.WARN) {
            Log.w(tag, t);
        }
    }

    public void error(final Throwable t) {
        if (level <= Log.ERROR) {
            Log.e(tag, t.getMessage(), t);
        }
    }
}
