/*
 * Typed EventBus payloads: ApiClient.request fills response on a network thread and then posts the
 * event. Subscribers tell requests apart by subclass, so the four requests sharing the paged
 * spot-list shape still reach different handlers.
 */
package com.syrelia.streetmap.event;

import com.syrelia.net.net.ApiResponse;
import com.syrelia.net.net.PagedList;
import com.syrelia.net.net.common.vo.CountryVO;
import com.syrelia.net.net.common.vo.ScenicSpotVO;

import java.util.List;

/**
 * An API answer posted through EventBus; each request has its own event type. response is never
 * null once posted; a failed request leaves its data null.
 */
public class StreetMessageEvent<T> {
    public ApiResponse<T> response;

    public static class CountryListMessageEvent extends StreetMessageEvent<List<CountryVO>> {
    }

    public static class VRListMessageEvent extends StreetMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class GUONEIListMessageEvent extends StreetMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class PanoramaListMessageEvent extends StreetMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class SearchHometownListMessageEvent extends StreetMessageEvent<PagedList<ScenicSpotVO>> {
    }

    /**
     * The street-view lookup's raw answer.
     */
    public static class BaiduLocationMessageEvent {
        public boolean success;
        public String result;
    }
}
