package com.jalvilix.contentpack.common;

final class ResIds {
    static final int appName = R.id.appName;
    static final int description = R.id.description;
    static final int removeButton = R.id.removeButton;
    static final int installButton = R.id.installButton;
    static final int startButton = R.id.startButton;
}
