/*
 * Checked wrapper for any failure to load or instantiate a class by name.
 */
package spec;

public class ClassLoadException extends Exception {
    public ClassLoadException(Throwable cause) {
        super(cause);
    }
}
