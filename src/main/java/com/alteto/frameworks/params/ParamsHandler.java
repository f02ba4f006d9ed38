/*
 * Builds JSON text for request parameters with one shared Gson instance, in two forms. The first
 * serializes the arguments as a positional array. The second finds ParamKey-annotated methods on a
 * class by name and writes a one-object array, pairing each declared key with the argument at the
 * same position.
 */
package com.alteto.frameworks.params;

import com.google.gson.Gson;

import java.lang.reflect.Method;

public class ParamsHandler {

    private static Gson sGson = new Gson();

    private ParamsHandler() {
        // Throwing here keeps the class from being instantiated, even through reflection.
        throw new IllegalArgumentException("I don't need to init.");
    }

    /**
     * For example ("a", 1) gives ["a",1], and no arguments gives [].
     */
    public static String handleParams(Object... params) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("[");
        for (int i = 0, size = params.length; i < size; ++i) {
            if (i > 0) {
                sBuilder.append(",");
            }
            sBuilder.append(sGson.toJson(params[i]));
        }
        sBuilder.append("]");
        return sBuilder.toString();
    }

    /**
     * Keys {"id","name"} with arguments (5, "x") give [{"id":5,"name":"x"}]. params must hold at
     * least as many entries as keys, or indexing throws. Keys are written raw between quotes
     * without escaping, and no matching method yields [{}].
     */
    public static String handleParams(Class<?> cls, String methodName, Object... params) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("[{");
        Method[] methods = cls.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ParamKey.class)) {
                ParamKey annotation = method.getAnnotation(ParamKey.class);
                String[] keys = annotation.keys();
                for (int i = 0, size = keys.length; i < size; ++i) {
                    if (i > 0) {
                        sBuilder.append(",");
                    }
                    sBuilder.append("\"");
                    sBuilder.append(keys[i]);
                    sBuilder.append("\"");
                    sBuilder.append(":");
                    sBuilder.append(sGson.toJson(params[i]));
                }
            }
        }
        sBuilder.append("}]");
        return sBuilder.toString();
    }
}
