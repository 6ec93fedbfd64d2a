/*
 * Declares a public final class with no members.
 */
package com.jalvilix.contentpack.common;

public final class ContentPackUtils {
}
