/*
 * Exposes one public int constant, layoutId, as a plain compile-time value.
 */
package com.jalvilix.contentpack.common;

public final class LayoutResIds {
    public static final int layoutId = 2130903040;
}
