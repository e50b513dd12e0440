/*
 * Registers itself with the Application in its constructor, so callbacks added through register
 * fire from then on. Sdk.start hands one to VpnConfigController.
 */
package unified.vpn.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs its registered callbacks each time an activity of the app starts. */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * The list is copy-on-write, so registering from inside a running callback neither throws nor
     * changes the loop already in progress.
     */
    private final List<Runnable> callbacks = new CopyOnWriteArrayList<>();

    public AppLifecycle(@NonNull final Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void register(@NonNull final Runnable callback) {
        callbacks.add(callback);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Runs on the thread that delivers lifecycle events, in registration order. Moving from
        // one activity to another starts the second one and so runs every callback again.
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
