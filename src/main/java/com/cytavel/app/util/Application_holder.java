/*
 * Re-exposes the Constants.LOGCAT log tag under this class's name.
 */
package com.cytavel.app.util;

public class Application_holder {
    public static final String LOGCAT =Constants.LOGCAT;
}
