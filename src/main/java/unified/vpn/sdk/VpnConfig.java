/*
 * Bundles the specs that a Vpn's parts are built from with the config section. It crosses a Parcel
 * as one JSON string: writeToParcel serializes the whole object with Gson, and CREATOR parses that
 * string back. Every field must therefore be something Gson can map both ways.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import spec.ClassSpec;

/** The class specs and section a Vpn is built from; it travels in a Parcel as JSON. */
public class VpnConfig implements Parcelable {
    private final ClassSpec<? extends Transport> transportSpec;
    /**
     * No constructor or setter here assigns these two; they are set only when Gson reads them from
     * JSON, and otherwise stay null.
     */
    private ClassSpec<? extends NetworkProbeFactory> networkProbeSpec;
    private ClassSpec<? extends SetupAction> setupActionSpec;
    private final ConfigSection configSection;

    public VpnConfig(@NonNull final ClassSpec<? extends Transport> transportSpec,
            @NonNull final ConfigSection configSection) {
        this.transportSpec = transportSpec;
        this.configSection = configSection;
    }

    @NonNull
    public ClassSpec<? extends Transport> getTransportSpec() {
        return transportSpec;
    }

    @Nullable
    public ClassSpec<? extends NetworkProbeFactory> getNetworkProbeSpec() {
        return networkProbeSpec;
    }

    @Nullable
    public ClassSpec<? extends SetupAction> getSetupActionSpec() {
        return setupActionSpec;
    }

    @NonNull
    public ConfigSection getConfigSection() {
        return configSection;
    }

    @Override
    public int describeContents() {
        // Nothing but one string is written, so there are no file descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<VpnConfig> CREATOR = new Creator<VpnConfig>() {
        @Override
        public VpnConfig createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), VpnConfig.class);
        }

        @Override
        public VpnConfig[] newArray(int size) {
            return new VpnConfig[size];
        }
    };
}
