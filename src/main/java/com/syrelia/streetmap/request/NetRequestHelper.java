/*
 * Posts a spot search with the dto as the JSON body and delivers the parsed page through EventBus.
 */
package com.syrelia.streetmap.request;

import com.google.gson.reflect.TypeToken;
import com.syrelia.net.net.PagedList;
import com.syrelia.net.net.common.dto.SearchScenicSpotDto;
import com.syrelia.net.net.common.vo.ScenicSpotVO;
import com.syrelia.streetmap.event.StreetMessageEvent;

public class NetRequestHelper {

    /**
     * Searches spots; the page arrives as the given event.
     */
    public static void searchScenicSpots(SearchScenicSpotDto dto, StreetMessageEvent<PagedList<ScenicSpotVO>> event) {
        // Any of the four paged event subclasses can be passed, and that subclass decides which
        // subscriber receives the page.
        ApiClient.request("api/scenicspot/search", dto,
                TypeToken.getParameterized(PagedList.class, ScenicSpotVO.class).getType(), event);
    }
}
