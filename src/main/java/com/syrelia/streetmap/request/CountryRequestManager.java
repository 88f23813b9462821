package com.syrelia.streetmap.request;

import com.google.gson.reflect.TypeToken;
import com.syrelia.net.net.common.vo.CountryVO;
import com.syrelia.streetmap.event.StreetMessageEvent;

import java.util.List;

public class CountryRequestManager {

    public static void requestCountryList(StreetMessageEvent.CountryListMessageEvent event) {
        ApiClient.request("api/country/list", null, new TypeToken<List<CountryVO>>() {
        }.getType(), event);
    }
}
