/*
 * Delivers each posted object to every subscriber in turn, on the posting thread. subscribe
 * returns a handle whose cancel removes that subscriber again.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus {
    public interface Subscription {
        void cancel();
    }

    private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();

    @NonNull
    public Subscription subscribe(@NonNull final Consumer<Object> subscriber) {
        subscribers.add(subscriber);
        // Subscribing the same consumer twice delivers each event twice, and each cancel removes
        // one of the two entries.
        return () -> subscribers.remove(subscriber);
    }

    public void post(@NonNull final Object event) {
        for (Consumer<Object> subscriber : subscribers) {
            subscriber.accept(event);
        }
    }
}
