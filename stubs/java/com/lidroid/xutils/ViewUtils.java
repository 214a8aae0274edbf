/*
 * Replacement for xUtils 2 (com.lidroid.xutils, not served): sets the @ViewInject fields of a
 * holder object with the views found by id under a root view.
 */
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Object handler, View view) {
        Class<?> type = handler.getClass();
        while (type != null && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot set " + field, e);
                }
            }
            type = type.getSuperclass();
        }
    }
}
