/*
 * Defines constant screen-name strings; these are plain labels and none of the types shown here
 * refer to them.
 */
package com.selravo.tapme.utils;

/**
 * Holds the name of all screens
 */
public class ScreenNames {

	public static final String MAIN = "Main";
	public static final String GAME = "Game";
	public static final String RANDOM = "Random";
	public static final String PREFS = "Prefs";
	public static final String SCORES = "Scores";
	public static final String SCORES_DETAILS = "ScoresDetails";
}
