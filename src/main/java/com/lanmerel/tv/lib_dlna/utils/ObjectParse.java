/*
 * Creates the target with its no-argument constructor. Then, for each non-static field the class
 * itself declares, it scans every map entry; inherited fields are not visited. Null values, and
 * values whose type fits neither rule, leave the field at its default.
 */
package com.lanmerel.tv.lib_dlna.utils;

import android.util.Log;

import com.google.common.primitives.Primitives;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 把 "名字 -> 值" 的 Map 填进一个对象: 名字按字段名匹配 (忽略大小写), String 字段取值的文字,
 * 其他字段只接受同类型的值. 类不能实例化时返回 null.
 */
public final class ObjectParse {

    private static final String TAG = "ObjectParse";

    private ObjectParse() {
    }

    public static <T> T parseMapToObject(Map<String, Object> map, Class<T> clazz) {
        if (map == null || clazz == null) {
            return null;
        }
        T object;
        try {
            object = clazz.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "can not create " + clazz + ": " + e);
            return null;
        }
        // Each field scans the whole map, so keys that differ only in case can both match, and the
        // later one in map iteration order wins.
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value == null || !field.getName().equalsIgnoreCase(entry.getKey())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // A String field takes any value's toString, so a Boolean value becomes "true"
                    // or "false".
                    if (field.getType() == String.class) {
                        field.set(object, value.toString());
                    } else if (Primitives.wrap(field.getType()).isInstance(value)) {
                        // Primitives.wrap lets an int field take an Integer value, but an Integer
                        // value for a long field does not match and that field keeps its default.
                        field.set(object, value);
                    }
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "can not set " + field + ": " + e);
                }
            }
        }
        return object;
    }
}
