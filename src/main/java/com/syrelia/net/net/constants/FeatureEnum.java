/*
 * Features an account can hold; CacheUtils.canUse looks for one in LoginData.
 */
package com.syrelia.net.net.constants;

public enum FeatureEnum {
    MAP_VR
}
