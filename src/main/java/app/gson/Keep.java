/*
 * Marker interface carrying the androidx Keep annotation, so code shrinking leaves it in place.
 */
package app.gson;

@androidx.annotation.Keep
public interface Keep {
}
