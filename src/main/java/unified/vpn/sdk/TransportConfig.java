/*
 * Holds an immutable, named pairing of a transport class spec and a credentials-source class spec,
 * with Gson names for the serialized fields. The two factories either wrap plain classes in class
 * specs or take ready-made specs. Both end in the same constructor, and the getters return the
 * stored values unchanged.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import spec.ClassSpec;

public class TransportConfig {

    @NonNull
    @SerializedName("name")
    private final String name;

    @NonNull
    @SerializedName("transport")
    private final ClassSpec<? extends Transport> transportSpec;

    @NonNull
    @SerializedName("credentials")
    private final ClassSpec<? extends CredentialsSource> credentialsSpec;

    /**
     * Stores the arguments as given; nothing here checks them against the non-null annotations.
     */
    public TransportConfig(@NonNull final String name,
            @NonNull final ClassSpec<? extends Transport> transportSpec,
            @NonNull final ClassSpec<? extends CredentialsSource> credentialsSpec) {
        this.name = name;
        this.transportSpec = transportSpec;
        this.credentialsSpec = credentialsSpec;
    }

    @NonNull
    public static TransportConfig of(@NonNull final String name,
            @NonNull final Class<? extends Transport> transport,
            @NonNull final Class<? extends CredentialsSource> credentials) {
        // ClassSpec.of wraps each class. So of(name, A.class, B.class) gives the same fields as
        // ofSpecs(name, ClassSpec.of(A.class), ClassSpec.of(B.class)).
        return new TransportConfig(name, ClassSpec.of(transport), ClassSpec.of(credentials));
    }

    @NonNull
    public static TransportConfig ofSpecs(@NonNull final String name,
            @NonNull final ClassSpec<? extends Transport> vpnTransport,
            @NonNull final ClassSpec<? extends CredentialsSource> credentialsSource) {
        return new TransportConfig(name, vpnTransport, credentialsSource);
    }

    @NonNull
    public ClassSpec<? extends CredentialsSource> getCredentialsSpec() {
        return credentialsSpec;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public ClassSpec<? extends Transport> getTransportSpec() {
        return transportSpec;
    }

    @Override
    public String toString() {
        // The labels here differ from the serialized names "transport" and "credentials", so this
        // text does not match the JSON form.
        return "TransportConfig{"
                + "name='" + name + '\''
                + ", vpnTransportClassSpec=" + transportSpec
                + ", credentialsSourceClassSpec=" + credentialsSpec
                + '}';
    }
}
