// Stand-in for the publisher SDK (FNSDK core, not served here): the key-value parameters of invoke and its answers.
package com.lanvelor.fnsdk.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class SsjjFNParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void add(String key, String value) {
        values.put(key, value);
    }

    public void addObj(String key, Object value) {
        values.put(key, value);
    }

    public String get(String key) {
        return (String) values.get(key);
    }

    public Object getObj(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
