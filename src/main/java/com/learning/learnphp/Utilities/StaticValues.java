/*
 * Shared constants: int codes for title, summary, path and icon types, plus string keys named for
 * a title and a path.
 */
package com.learning.learnphp.Utilities;

public class StaticValues {

    public static final int TYPE_SUMMARY = 1;
    public static final int TYPE_PATH = 2;
    public static final int TYPE_ICON = 3;
    public static final int TYPE_TITLE = 0;
    public static final String PUT_TITLE_KEY = "put_title";
    public static final String PUT_PATH_KEY = "put_path";

}
