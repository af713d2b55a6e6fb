/*
 * Mutable statics shared across the app; the tests overwrite BASE_URL and reset USER_STAT before
 * each run.
 */
package com.Midenix.semibigolive.utils;

/**
 * The channel server's address and the user status it reported. USER_STAT is set from the
 * server's info.json while the app runs; the adapters read it on every bind.
 */
public class Constant {
    public static String BASE_URL = "http://localhost:8080/";
    public static String BASE_FOLDER = "tv";
    public static String USER_STAT = "";
}
