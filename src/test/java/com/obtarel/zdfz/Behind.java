package com.obtarel.zdfz;

import cn.welrivel.sdk.http.ErrorCallback;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.http.ResponseCallback;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.abs.NafApi;

/**
 * Behind the main API address (a hidden string, so the request has no host): the request the
 * program sent goes to the server stand-in instead, for the listener the program builds for it.
 * Most of those listeners are package-private, so they are built here by name.
 */
public final class Behind {
    private Behind() {
    }

    /**
     * A channel request (ApiService's address, sent by HttpManager), for the listener named.
     */
    public static void channel(String query, String listener, Object... args) {
        HttpManager.getInstance().request(HttpManager.HttpMethod.POST, CommonParams.getInstance().getUrl() + "?" + query,
                null, (ResponseCallback<String>) make(listener, args), new Unanswered());
        GameStart.idle();
    }

    /**
     * A fusion-layer request (NafApi), for the listener named.
     */
    public static void fusion(String query, String listener, Object... args) {
        NafApi.postRequest(CommonParams.getInstance().getUrl() + "?" + query, null, (ResponseCallback) make(listener, args),
                new Unanswered());
        GameStart.idle();
    }

    /**
     * The program's class of that name, built with these arguments.
     */
    public static Object make(String className, Object... args) {
        try {
            for (Constructor<?> constructor : Class.forName(className).getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                boolean fits = types.length == args.length;
                for (int i = 0; fits && i < types.length; i++) {
                    fits = args[i] == null ? !types[i].isPrimitive()
                            : MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]);
                }
                if (fits) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no constructor of " + className + " fits");
    }

    /**
     * A field the program keeps package-private (a page's presenter, say).
     */
    public static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static class Unanswered implements ErrorCallback {
        @Override
        public void onErrorResponse(Exception error) {
            throw new AssertionError("the server stand-in did not answer", error);
        }
    }
}
