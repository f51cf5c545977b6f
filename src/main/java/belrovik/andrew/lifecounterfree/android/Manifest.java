/*
 * An empty final class in the Android package, with no members.
 */
package belrovik.andrew.lifecounterfree.android;

public final class Manifest {
}
