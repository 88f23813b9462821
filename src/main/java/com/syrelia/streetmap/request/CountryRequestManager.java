/*
 * Requests the country list from the API, either whole or one page. The answer arrives later as
 * the given CountryListMessageEvent on EventBus.
 */
package com.syrelia.streetmap.request;

import com.google.gson.reflect.TypeToken;
import com.syrelia.net.net.common.vo.CountryVO;
import com.syrelia.streetmap.event.StreetMessageEvent;

import java.util.Collections;
import java.util.List;

public class CountryRequestManager {

    /**
     * No body, so ApiClient sends a GET.
     */
    public static void requestCountryList(StreetMessageEvent.CountryListMessageEvent event) {
        ApiClient.request("api/country/list", null, new TypeToken<List<CountryVO>>() {
        }.getType(), event);
    }

    /**
     * One page of the list, from page 0.
     */
    public static void requestCountryList(int pageIndex, StreetMessageEvent.CountryListMessageEvent event) {
        // The index is sent as the JSON object {"pageIndex": n}, which makes this request a POST.
        ApiClient.request("api/country/list", Collections.singletonMap("pageIndex", pageIndex),
                new TypeToken<List<CountryVO>>() {
                }.getType(), event);
    }
}
