package com.jalvilix.contentpack.common;

final class StringIds {
    static final int includeOptions = R.string.include_options;
    static final int installGStomper = R.string.install_gstomper;
    static final int installRhythm = R.string.install_rhythm;
    static final int installVabeast = R.string.install_vabeast;
    static final int marketUrl = R.string.market_url;
    static final int storeUrl = R.string.store_url;
}
