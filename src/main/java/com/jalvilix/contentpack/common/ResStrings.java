package com.jalvilix.contentpack.common;

final class ResStrings {
    static final int yes = R.string.yes;
    static final int no = R.string.no;
    static final int permissionTitle = R.string.permission_title;
    static final int permissionMessage = R.string.permission_message;
    static final int permissionContinue = R.string.permission_continue;
    static final int permissionRetry = R.string.permission_retry;
    static final int hostMissingTitle = R.string.host_missing_title;
    static final int exitTitle = R.string.exit_title;
    static final int linkTitle = R.string.link_title;
    static final int linkPositive = R.string.link_positive;
    static final int linkNegative = R.string.link_negative;
    static final int dataFolder = R.string.data_folder;
    static final int hostMinVersionCode = R.string.host_min_version_code;
    static final int hostVersionName = R.string.host_version_name;
}
