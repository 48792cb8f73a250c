package com.ralretec.lysq.game.mi;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
