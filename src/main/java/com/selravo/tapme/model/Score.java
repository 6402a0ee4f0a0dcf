/*
 * Holds one score record as the raw points, the mode label and the date text, with public mutable
 * fields.
 */
package com.selravo.tapme.model;

/**
 * Entity that represents a score
 */
public class Score {

    public int score;
    public String mode;
    public String date;

    public Score(int score, String mode, String date) {
        this.score = score;
        this.mode = mode;
        this.date = date;
    }
}
