package com.jalvilix.contentpack.common;

public final class DrawableIds {
    public static final int progressHorizontal = R.drawable.progress_horizontal;
    public static final int progressHorizontalProgress = R.drawable.progress_horizontal_progress;
    public static final int progressHorizontalSecondary = R.drawable.progress_horizontal_secondary;
    public static final int progressHorizontalBackground = R.drawable.progress_horizontal_background;
}
