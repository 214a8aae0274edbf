/*
 * Replacement for xUtils 3 (org.xutils, not served): the callbacks of an HTTP request. They are
 * called on the main thread.
 */
package org.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {

        void onSuccess(ResultType result);

        /**
         * @param isOnCallback true when the error was thrown by onSuccess itself rather than by
         *                     the request
         */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        /** Called last, after onSuccess, onError or onCancelled. */
        void onFinished();
    }

    class CancelledException extends RuntimeException {
    }
}
