package com.elnevan;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.WG.ElneVanSwipeTheLettersWordGame.Connect.Word.Puzzles";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "comWGElneVanSwipeTheLettersWordGame";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
