/*
 * Lists the game modes, each with a time value, a display label and a score image resource;
 * fromLbl turns a stored label back into its mode.
 */
package com.selravo.tapme.model;

import com.selravo.tapme.R;

/**
 * Enumeration for available game modes
 */
public enum Mode {

    _30(30L, "30s", R.drawable.scores_30),
    _60(60L, "60s", R.drawable.scores_60),
    RANDOM(60L, "RANDOM", R.drawable.scores_random);

    public static final String PARAM = "Mode";

    public long time;
    public String lbl;
    public int img;

    Mode(long time, String lbl, int img) {
        this.time = time;
        this.lbl = lbl;
        this.img = img;
    }

    /**
     * Compares against each label in declaration order, so "60s" gives _60, while an unknown or
     * null label such as "90s" falls back to _30.
     */
    public static Mode fromLbl(String v) {
        for(Mode mode : values()) if(mode.lbl.equals(v)) return mode;
        return _30;
    }
}
