/*
 * Replacement for xUtils 3 (org.xutils, not served): the entry point. The application registers
 * itself with x.Ext.init; x.http() gives the HTTP manager.
 */
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;

public final class x {

    private static Application app;
    private static HttpManager http;

    private x() {
    }

    public static Application app() {
        return app;
    }

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}
