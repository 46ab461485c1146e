// Stand-in for the host SDK's params: the game's key-value settings.
package com.welretia.sdk;

import java.util.Map;

public class SDKParams {
    private final Map<String, String> values;

    public SDKParams(Map<String, String> values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        return "true".equals(values.get(key));
    }
}
