package asha.marcus.flyeffectphotoeditorflycamera;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
