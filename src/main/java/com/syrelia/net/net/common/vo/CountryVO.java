/*
 * Country record with no setters, so the shown code only reads it; id is a long and scenicCount an
 * int, each 0 when unset.
 */
package com.syrelia.net.net.common.vo;

public class CountryVO {
    private long id;
    private String name;
    private String shortName;
    private String picimage;
    private int scenicCount;
    private boolean popular;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getPicimage() {
        return picimage;
    }

    public int getScenicCount() {
        return scenicCount;
    }

    public boolean isPopular() {
        return popular;
    }
}
