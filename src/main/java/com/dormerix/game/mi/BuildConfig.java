package com.dormerix.game.mi;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
