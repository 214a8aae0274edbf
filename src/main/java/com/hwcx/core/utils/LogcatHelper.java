package com.hwcx.core.utils;

/**
 * Logcat capture helper. The app only declares a field of this type and never calls it, so it
 * has no members.
 */
public class LogcatHelper {
}
