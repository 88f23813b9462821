// Stand-in for the Baidu map SDK's UiSettings: switches for the map's built-in controls.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        // Only stores the flag, and no compass is drawn, unlike the Baidu SDK.
        compassEnabled = enabled;
    }
}
