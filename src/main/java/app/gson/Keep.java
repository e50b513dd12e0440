package app.gson;

import e6.a_2;

/**
 * Marker with no members; any effect it has comes from its annotation.
 */
@a_2
public interface Keep {
}
