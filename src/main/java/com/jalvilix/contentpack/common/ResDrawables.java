package com.jalvilix.contentpack.common;

final class ResDrawables {
    static final int alertIcon = R.drawable.alert_icon;
}
