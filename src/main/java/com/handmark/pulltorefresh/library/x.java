package com.handmark.pulltorefresh.library;

/**
 * Every value is a compile-time constant, so code using these names has the number copied in at
 * build time; changing one here needs those callers rebuilt too.
 */
public final class x {
    public static final int both = 2131099651;
    public static final int disabled = 2131099652;
    public static final int fl_inner = 2131100092;
    public static final int flip = 2131099658;
    public static final int gridview = 2131099648;
    public static final int manualOnly = 2131099653;
    public static final int pullDownFromTop = 2131099654;
    public static final int pullFromEnd = 2131099655;
    public static final int pullFromStart = 2131099656;
    public static final int pullUpFromBottom = 2131099657;
    public static final int pull_to_refresh_image = 2131100093;
    public static final int pull_to_refresh_progress = 2131100094;
    public static final int pull_to_refresh_sub_text = 2131100096;
    public static final int pull_to_refresh_text = 2131100095;
    public static final int rotate = 2131099659;
    public static final int scrollview = 2131099650;
    public static final int webview = 2131099649;
}
