// Stand-in for Firebase Realtime Database (not served by the registry): an in-memory tree shared by
// the process. This maps values between the app's objects and the tree as the real client does:
// maps and lists become children (a list's keys are its indexes), whole numbers become Long, other
// numbers Double; a model object stores its public getters and public fields (named by
// @PropertyName where given, left out when @Exclude or null). Reading back, a node whose keys are
// all 0..n (more than half present) is a List, other nodes are Maps, and a model class gets each
// key through its setter or field of that name (by @PropertyName where given; any visibility),
// converting Long/Double/String/Boolean/List/Map/enum/nested models to the declared type.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class CustomClassMapper {
    private static final Map<Class<?>, BeanMapper<?>> mappers = new ConcurrentHashMap<>();

    private CustomClassMapper() {
    }

    /** An app value (model, map, list, boxed primitive, String) as a tree node; null when it holds nothing. */
    static Object toNode(Object value) {
        Object plain = serialize(value);
        return node(plain);
    }

    private static Object node(Object plain) {
        if (plain instanceof Map) {
            TreeMap<String, Object> children = new TreeMap<>(Repo.KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
                Object child = node(entry.getValue());
                if (child != null) {
                    children.put((String) entry.getKey(), child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        if (plain instanceof List) {
            TreeMap<String, Object> children = new TreeMap<>(Repo.KEY_ORDER);
            List<?> list = (List<?>) plain;
            for (int i = 0; i < list.size(); i++) {
                Object child = node(list.get(i));
                if (child != null) {
                    children.put(String.valueOf(i), child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        return plain;
    }

    /** A tree node as plain Java: HashMap, ArrayList, String, Long, Double, Boolean or null. */
    static Object toJava(Object node) {
        if (!(node instanceof TreeMap)) {
            return node;
        }
        Map<?, ?> children = (Map<?, ?>) node;
        int max = -1;
        boolean allIntegerKeys = true;
        for (Object key : children.keySet()) {
            Integer index = Repo.intKey((String) key);
            if (index == null || index < 0) {
                allIntegerKeys = false;
                break;
            }
            max = Math.max(max, index);
        }
        if (allIntegerKeys && max < 2 * children.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toJava(children.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : children.entrySet()) {
            map.put((String) entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }

    static <T> T convertToCustomClass(Object plain, Class<T> clazz) {
        return deserialize(plain, clazz);
    }

    private static Object serialize(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) {
            return o;
        }
        if (o instanceof Number) {
            // Short and Byte values are stored as Long in this stub. The Firebase client accepts
            // only Integer, Long, Double and Float as numbers and throws a DatabaseException for
            // Short and Byte.
            if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
                return ((Number) o).longValue();
            }
            if (o instanceof Double || o instanceof Float) {
                return ((Number) o).doubleValue();
            }
            throw new DatabaseException("Numbers of type " + o.getClass().getSimpleName()
                    + " are not supported, please use an int, long, float or double");
        }
        if (o instanceof Character) {
            throw new DatabaseException("Characters are not supported, please use Strings");
        }
        if (o instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                result.put((String) entry.getKey(), serialize(entry.getValue()));
            }
            return result;
        }
        if (o instanceof Collection) {
            if (!(o instanceof List)) {
                throw new DatabaseException("Serializing Collections is not supported, please use Lists instead");
            }
            List<Object> result = new ArrayList<>();
            for (Object item : (List<?>) o) {
                result.add(serialize(item));
            }
            return result;
        }
        if (o.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        return mapper(o.getClass()).serialize(o);
    }

    @SuppressWarnings("unchecked")
    private static <T> T deserialize(Object o, Type type) {
        if (o == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (List.class.isAssignableFrom(raw)) {
                if (!(o instanceof List)) {
                    throw new DatabaseException("Expected a List while deserializing, but got a " + o.getClass());
                }
                List<Object> result = new ArrayList<>();
                for (Object item : (List<?>) o) {
                    result.add(deserialize(item, parameterized.getActualTypeArguments()[0]));
                }
                return (T) result;
            }
            // This stub does not check the declared key type of the map and keys every value by
            // its String key. The Firebase client throws a DatabaseException when a Map's declared
            // key type is not String.
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> result = new HashMap<>();
                for (Map.Entry<String, Object> entry : asMap(o).entrySet()) {
                    result.put(entry.getKey(), deserialize(entry.getValue(), parameterized.getActualTypeArguments()[1]));
                }
                return (T) result;
            }
            return (T) deserialize(o, raw);
        }
        // In this stub, a wildcard or generic array type returns the value unconverted. The
        // Firebase client throws a DatabaseException for wildcard and generic array types.
        if (!(type instanceof Class)) {
            return (T) o;
        }
        Class<?> clazz = (Class<?>) type;
        if (clazz == Object.class) {
            return (T) o;
        }
        if (clazz.isPrimitive() || Number.class.isAssignableFrom(clazz) || clazz == Boolean.class
                || clazz == String.class || clazz == Character.class) {
            return (T) primitive(o, clazz);
        }
        if (clazz.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (clazz.isEnum()) {
            if (!(o instanceof String)) {
                throw new DatabaseException("Expected a String while deserializing to enum " + clazz + " but got a "
                        + o.getClass());
            }
            for (Object constant : clazz.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(o)) {
                    return (T) constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + clazz.getName() + " for value \"" + o + "\"");
        }
        if (List.class.isAssignableFrom(clazz)) {
            if (!(o instanceof List)) {
                throw new DatabaseException("Expected a List while deserializing, but got a " + o.getClass());
            }
            return (T) o;
        }
        if (Map.class.isAssignableFrom(clazz)) {
            return (T) asMap(o);
        }
        return (T) mapper(clazz).deserialize(asMap(o));
    }

    private static Object primitive(Object o, Class<?> clazz) {
        if (clazz == String.class) {
            if (o instanceof String) {
                return o;
            }
        } else if (clazz == Boolean.class || clazz == boolean.class) {
            if (o instanceof Boolean) {
                return o;
            }
        } else if (clazz == Integer.class || clazz == int.class) {
            if (o instanceof Long || o instanceof Double) {
                double value = ((Number) o).doubleValue();
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return ((Number) o).intValue();
                }
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + value
                        + ". Did you mean to use a long or double instead of an int?");
            }
        } else if (clazz == Long.class || clazz == long.class) {
            if (o instanceof Long) {
                return o;
            }
            if (o instanceof Double) {
                double value = (Double) o;
                if (value >= Long.MIN_VALUE && value <= Long.MAX_VALUE) {
                    return (long) value;
                }
                throw new DatabaseException("Numeric value out of 64-bit long range: " + value
                        + ". Did you mean to use a double instead of a long?");
            }
        } else if (clazz == Double.class || clazz == double.class) {
            if (o instanceof Long || o instanceof Double) {
                return ((Number) o).doubleValue();
            }
        } else if (clazz == Float.class || clazz == float.class) {
            if (o instanceof Long || o instanceof Double) {
                return ((Number) o).floatValue();
            }
        } else {
            throw new DatabaseException("Deserializing values to " + clazz.getSimpleName() + " is not supported");
        }
        throw new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to "
                + clazz.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        if (o instanceof Map) {
            return (Map<String, Object>) o;
        }
        if (o instanceof List) {
            Map<String, Object> map = new HashMap<>();
            List<?> list = (List<?>) o;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    map.put(String.valueOf(i), list.get(i));
                }
            }
            return map;
        }
        throw new DatabaseException("Expected a Map while deserializing, but got a " + o.getClass());
    }

    @SuppressWarnings("unchecked")
    private static <T> BeanMapper<T> mapper(Class<T> clazz) {
        BeanMapper<T> mapper = (BeanMapper<T>) mappers.get(clazz);
        if (mapper == null) {
            mapper = new BeanMapper<>(clazz);
            mappers.put(clazz, mapper);
        }
        return mapper;
    }

    private static final class BeanMapper<T> {
        private final Class<T> clazz;
        private final Constructor<T> constructor;
        /** lower-case name -> name */
        private final Map<String, String> properties = new LinkedHashMap<>();
        private final Map<String, Method> getters = new HashMap<>();
        private final Map<String, Method> setters = new HashMap<>();
        private final Map<String, Field> fields = new HashMap<>();

        BeanMapper(Class<T> clazz) {
            this.clazz = clazz;
            Constructor<T> noArgs;
            try {
                noArgs = clazz.getDeclaredConstructor();
                noArgs.setAccessible(true);
            } catch (NoSuchMethodException e) {
                noArgs = null;
            }
            constructor = noArgs;
            for (Method method : clazz.getMethods()) {
                if (isGetter(method)) {
                    String name = propertyName(method);
                    addProperty(name);
                    method.setAccessible(true);
                    getters.put(name, method);
                }
            }
            for (Field field : clazz.getFields()) {
                if (field.getDeclaringClass() != Object.class && !Modifier.isStatic(field.getModifiers())
                        && !Modifier.isTransient(field.getModifiers()) && !field.isAnnotationPresent(Exclude.class)) {
                    addProperty(propertyName(field));
                }
            }
            // Known properties may be written through setters and fields of any visibility.
            Class<?> current = clazz;
            while (current != null && current != Object.class) {
                for (Method method : current.getDeclaredMethods()) {
                    if (isSetter(method)) {
                        String name = propertyName(method);
                        if (properties.containsKey(name.toLowerCase(Locale.US)) && !setters.containsKey(name)) {
                            method.setAccessible(true);
                            setters.put(name, method);
                        }
                    }
                }
                for (Field field : current.getDeclaredFields()) {
                    String name = propertyName(field);
                    if (properties.containsKey(name.toLowerCase(Locale.US)) && !fields.containsKey(name)
                            && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.put(name, field);
                    }
                }
                current = current.getSuperclass();
            }
        }

        private void addProperty(String name) {
            String old = properties.put(name.toLowerCase(Locale.US), name);
            if (old != null && !old.equals(name)) {
                throw new DatabaseException("Found two getters or fields with conflicting case sensitivity for property: "
                        + name.toLowerCase(Locale.US));
            }
        }

        Map<String, Object> serialize(Object object) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (String name : properties.values()) {
                Object value;
                try {
                    if (getters.containsKey(name)) {
                        value = getters.get(name).invoke(object);
                    } else {
                        Field field = fields.get(name);
                        if (field == null) {
                            throw new IllegalStateException("Bean property without field or getter: " + name);
                        }
                        value = field.get(object);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException("Failed to read " + name + " of " + clazz.getName(), e);
                }
                result.put(name, CustomClassMapper.serialize(value));
            }
            return result;
        }

        T deserialize(Map<String, Object> values) {
            if (constructor == null) {
                throw new DatabaseException("Class " + clazz.getName() + " does not define a no-argument constructor."
                        + " If you are using ProGuard, make sure these constructors are not stripped.");
            }
            T instance;
            try {
                instance = constructor.newInstance();
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    String name = entry.getKey();
                    if (setters.containsKey(name)) {
                        Method setter = setters.get(name);
                        setter.invoke(instance,
                                CustomClassMapper.deserialize(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    } else if (fields.containsKey(name)) {
                        Field field = fields.get(name);
                        field.set(instance, CustomClassMapper.deserialize(entry.getValue(), field.getGenericType()));
                    } else {
                        Log.w("ClassMapper", "No setter/field for " + name + " found on class " + clazz.getName());
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to map onto " + clazz.getName(), e);
            }
            return instance;
        }

        private static boolean isGetter(Method method) {
            String name = method.getName();
            return (name.startsWith("get") || name.startsWith("is")) && !name.equals("getClass")
                    && method.getDeclaringClass() != Object.class && Modifier.isPublic(method.getModifiers())
                    && !Modifier.isStatic(method.getModifiers()) && method.getReturnType() != Void.TYPE
                    && method.getParameterTypes().length == 0 && !method.isBridge() && !method.isSynthetic()
                    && !method.isAnnotationPresent(Exclude.class);
        }

        private static boolean isSetter(Method method) {
            return method.getName().startsWith("set") && method.getDeclaringClass() != Object.class
                    && !Modifier.isStatic(method.getModifiers()) && method.getReturnType() == Void.TYPE
                    && method.getParameterTypes().length == 1 && !method.isBridge() && !method.isSynthetic()
                    && !method.isAnnotationPresent(Exclude.class);
        }

        private static String propertyName(Field field) {
            PropertyName annotation = field.getAnnotation(PropertyName.class);
            return annotation != null ? annotation.value() : field.getName();
        }

        private static String propertyName(Method method) {
            PropertyName annotation = method.getAnnotation(PropertyName.class);
            if (annotation != null) {
                return annotation.value();
            }
            String name = method.getName();
            String prefix = name.startsWith("get") || name.startsWith("set") ? name.substring(0, 3) : "is";
            char[] chars = name.substring(prefix.length()).toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                chars[i] = Character.toLowerCase(chars[i]);
            }
            return new String(chars);
        }
    }
}
