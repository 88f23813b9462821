/*
 * One page of results; SearchPanoramaActivity treats null content as no results.
 */
package com.syrelia.net.net;

import java.util.List;

public class PagedList<T> {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
