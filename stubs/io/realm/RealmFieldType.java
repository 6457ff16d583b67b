// Stand-in for Realm (io.realm): type of a field in a RealmObjectSchema.
package io.realm;

import java.util.Date;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    DATE,
    DOUBLE,
    OBJECT,
    LIST;

    static RealmFieldType of(Class<?> type) {
        if (type == String.class) return STRING;
        if (type == Boolean.TYPE || type == Boolean.class) return BOOLEAN;
        if (type == Date.class) return DATE;
        // Float fields report DOUBLE here, unlike Realm, which has FLOAT.
        if (type == Double.TYPE || type == Double.class || type == Float.TYPE || type == Float.class) return DOUBLE;
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) return INTEGER;
        throw new IllegalArgumentException("Realm doesn't support this field type: " + type.getName());
    }
}
