/*
 * Names a class by its binary name so it can be loaded later through ClassSpecResolver. Two specs
 * are equal when their names match, whatever their type parameter, so of(A.class) held as
 * ClassSpec<Object> equals one held as ClassSpec<A>.
 */
package spec;

import androidx.annotation.NonNull;

public class ClassSpec<T> {
    private final String type;

    private ClassSpec(@NonNull final String type) {
        this.type = type;
    }

    @NonNull
    public static <T> ClassSpec<T> of(@NonNull final Class<? extends T> type) {
        return new ClassSpec<>(type.getName());
    }

    @NonNull
    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClassSpec && type.equals(((ClassSpec<?>) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return "ClassSpec{" + type + '}';
    }
}
