package belrovik.andrew.lifecounterfree.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
