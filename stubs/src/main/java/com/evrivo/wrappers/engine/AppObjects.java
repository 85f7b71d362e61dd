package com.evrivo.wrappers.engine;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Makes the app's objects the way the native engine makes them through JNI: by class name, with the
 * public no-argument constructor, then public fields set or public setters called by name.
 */
final class AppObjects {
    private AppObjects() {
    }

    /**
     * @param fields values by field name; a String goes into an enum field as the constant of that
     *               name
     */
    static Object withFields(String className, Map<String, Object> fields) {
        try {
            Object object = Class.forName(className, true, AppObjects.class.getClassLoader()).newInstance();
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                Field field = object.getClass().getField(entry.getKey());
                Object value = entry.getValue();
                if (field.getType().isEnum() && value instanceof String) {
                    value = Enum.valueOf((Class) field.getType(), (String) value);
                }
                field.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + className, e);
        }
    }

    /**
     * @param values text values by property name, each given to set&lt;Name&gt; as an int (hexadecimal
     *               after '#', a packed code for four letters)
     */
    static Object withSetters(String className, Map<String, String> values) {
        try {
            Object object = Class.forName(className, true, AppObjects.class.getClassLoader()).newInstance();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String name = "set" + Character.toUpperCase(entry.getKey().charAt(0)) + entry.getKey().substring(1);
                String text = entry.getValue();
                for (Method method : object.getClass().getMethods()) {
                    if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                        method.invoke(object, Integer.valueOf(text.startsWith("#") ? (int) Long.parseLong(text.substring(1), 16)
                                : text.matches("[a-z]{4}") ? EngineText.pack(text) : Integer.parseInt(text)));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + className, e);
        }
    }

    /**
     * Calls the public one-argument method by name and returns its boolean result.
     */
    static boolean call(Object target, String name, Object argument) {
        try {
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(argument)) {
                    return ((Boolean) method.invoke(target, argument)).booleanValue();
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot call " + name, e);
        }
    }
}
