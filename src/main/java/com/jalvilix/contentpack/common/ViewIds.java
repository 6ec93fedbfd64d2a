package com.jalvilix.contentpack.common;

final class ViewIds {
    static final int helpText = R.id.helpText;
    static final int infoScrollView = R.id.infoScrollView;
}
