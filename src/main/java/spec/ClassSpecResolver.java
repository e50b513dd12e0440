/*
 * Turns a ClassSpec back into a class or a new instance by reflection, and wraps every failure in
 * ClassLoadException.
 */
package spec;

import androidx.annotation.NonNull;

public class ClassSpecResolver {
    private static final ClassSpecResolver INSTANCE = new ClassSpecResolver();

    @NonNull
    public static ClassSpecResolver getInstance() {
        return INSTANCE;
    }

    @NonNull
    public static Class<?> load(@NonNull final ClassSpec<?> spec) throws ClassLoadException {
        try {
            // Class.forName initializes the class, so its static initializers run here.
            return Class.forName(spec.getType());
        } catch (ClassNotFoundException e) {
            throw new ClassLoadException(e);
        }
    }

    /** Loads the named class and calls its no-argument constructor; any failure is a ClassLoadException. */
    @NonNull
    @SuppressWarnings("unchecked")
    public <T> T create(@NonNull final ClassSpec<? extends T> spec) throws ClassLoadException {
        try {
            // The class must have a no-argument constructor; a missing one, an abstract class or a
            // constructor that throws each end up as ClassLoadException.
            return (T) load(spec).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new ClassLoadException(e);
        }
    }
}
