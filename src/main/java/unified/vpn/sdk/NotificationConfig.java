/*
 * Notification title and channel id, built with Builder and stored on Sdk by Sdk.update.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class NotificationConfig {
    final String title;
    final String channelId;

    NotificationConfig(final String title, final String channelId) {
        this.title = title;
        this.channelId = channelId;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String title;
        private String channelId;

        @NonNull
        public Builder title(@NonNull final String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public Builder channelId(@NonNull final String channelId) {
            this.channelId = channelId;
            return this;
        }

        @NonNull
        public NotificationConfig build() {
            // Fields that were never set are passed as null, so a config built without calling
            // title has a null title.
            return new NotificationConfig(title, channelId);
        }
    }
}
