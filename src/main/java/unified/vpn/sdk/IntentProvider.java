/*
 * Declares one method that builds an optional Intent from a given Context.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IntentProvider {
    @Nullable
    Intent getIntent(@NonNull Context context);
}
