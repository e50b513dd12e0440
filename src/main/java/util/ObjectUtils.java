/*
 * Null-handling helpers over java.util.Objects: requireNonNull throws NullPointerException on
 * null, and equals counts two nulls as equal.
 */
package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ObjectUtils {
    @NonNull
    public static <T> T requireNonNull(@Nullable final T value) {
        return Objects.requireNonNull(value);
    }

    public static boolean equals(@Nullable final Object a, @Nullable final Object b) {
        return Objects.equals(a, b);
    }
}
