/*
 * Search request filled only through setters. countryId and pageSize are boxed, so they stay null
 * until their setter runs. The int and boolean fields default to 0 and false instead. pageIndex is
 * counted from 0, as SearchPanoramaActivity shows.
 */
package com.syrelia.net.net.common.dto;

/**
 * Spot search: unset countryId and pageSize are left to the API (no country filter, 20 a page).
 */
public class SearchScenicSpotDto {
    private boolean international;
    private boolean userUpload;
    private String keyword;
    private Long countryId;
    private String tag;
    private int pageIndex;
    private Integer pageSize;

    public void setInternational(boolean international) {
        this.international = international;
    }

    public void setUserUpload(boolean userUpload) {
        this.userUpload = userUpload;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
