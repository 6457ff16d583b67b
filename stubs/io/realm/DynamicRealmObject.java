// Stand-in for Realm (io.realm): an object of a DynamicRealm, its fields read and set by name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    private final Map<String, Object> values = new HashMap<>();

    public String getString(String fieldName) {
        return (String) values.get(fieldName);
    }

    public void setBoolean(String fieldName, boolean value) {
        values.put(fieldName, value);
    }
}
