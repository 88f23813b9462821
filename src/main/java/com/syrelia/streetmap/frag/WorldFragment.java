/*
 * Builds a browsing screen from three loads started in initData: two panorama grids fetched by tag
 * through NetRequestHelper, and a country grid plus a horizontal popular-country strip from
 * CountryRequestManager. Each result comes back as an EventBus event of its own type, handled on
 * the main thread by the one @Subscribe method that fills the matching adapter. The fragment is
 * registered only between onResume and onPause. initAdapters must run before the loads because the
 * handlers write straight into the adapters. Item clicks open a panorama list, a web page or
 * VipActivity, and the header links open search and full-list screens.
 */
package com.syrelia.streetmap.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.PagedList;
import com.syrelia.net.net.common.dto.SearchScenicSpotDto;
import com.syrelia.net.net.common.vo.CountryVO;
import com.syrelia.net.net.common.vo.ScenicSpotVO;
import com.syrelia.net.net.constants.FeatureEnum;
import com.syrelia.streetmap.request.CountryRequestManager;
import com.syrelia.streetmap.request.NetRequestHelper;
import com.syrelia.streetmap.acti.CountryAllListActivity;
import com.syrelia.streetmap.acti.PanoramaListActivity;
import com.syrelia.streetmap.acti.SearchAddressActivity;
import com.syrelia.streetmap.acti.VipActivity;
import com.syrelia.streetmap.acti.WebActivity;
import com.syrelia.streetmap.adapter.CountryAdapter;
import com.syrelia.streetmap.adapter.HotCountryAdapter;
import com.syrelia.streetmap.adapter.PanoramaAdapter;
import com.syrelia.streetmap.databinding.FragmentWorldBinding;
import com.syrelia.streetmap.event.StreetMessageEvent;
import com.qifan.ditu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorldFragment extends BaseFragment<FragmentWorldBinding> implements View.OnClickListener {
    /**
     * vrAdapter and guoneiAdapter are both PanoramaAdapter instances sharing one click listener;
     * only the tag and page size of the request that fills them differ.
     */
    private PanoramaAdapter vrAdapter;
    private PanoramaAdapter guoneiAdapter;
    private CountryAdapter countryAdapter;
    private HotCountryAdapter hotCountryAdapter;

    /**
     * Held as a field so both panorama adapters receive the same method reference.
     */
    private PanoramaAdapter.OnPanoramaClickListener panoramaClickListener = this::onScenicSpotClick;

    @Override
    public void initData() {
        super.initData();
        binding.tvVrMore.setOnClickListener(this);
        binding.tvGuoneiMore.setOnClickListener(this);
        binding.tvGuowaiMore.setOnClickListener(this);
        binding.searchLayout.setOnClickListener(this);

        // Adapters are created before any load because the @Subscribe handlers dereference them
        // when results are delivered.
        initAdapters();
        loadVrList();
        loadGuoneiList();
        loadCountryList();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_world;
    }

    private void initAdapters() {
//        vr
        vrAdapter = new PanoramaAdapter(getActivity());
        vrAdapter.setOnPanoramaClickListener(panoramaClickListener);
        guoneiAdapter = new PanoramaAdapter(getActivity());
        guoneiAdapter.setOnPanoramaClickListener(panoramaClickListener);
        // The two country adapters get separate callbacks, but both open
        // PanoramaListActivity.startInternational with the country's id and name.
        countryAdapter = new CountryAdapter(getActivity(), this::onCountryClick);
        hotCountryAdapter = new HotCountryAdapter(this::onHotCountryClick);

        binding.rvHotCountry.setAdapter(hotCountryAdapter);
        // The popular strip scrolls horizontally, while each of the three grids below uses two
        // columns.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvHotCountry.setLayoutManager(linearLayoutManager);

        binding.vr.setAdapter(vrAdapter);
        binding.vr.setLayoutManager(new GridLayoutManager(context, 2));
        binding.guonei.setAdapter(guoneiAdapter);
        binding.guonei.setLayoutManager(new GridLayoutManager(context, 2));
        binding.guowai.setAdapter(countryAdapter);
        binding.guowai.setLayoutManager(new GridLayoutManager(context, 2));
    }

    private void onCountryClick(CountryVO countryVO) {
        PanoramaListActivity.startInternational(context, countryVO.getId(), countryVO.getName());
    }

    private void onHotCountryClick(CountryVO countryVO) {
        PanoramaListActivity.startInternational(context, countryVO.getId(), countryVO.getName());
    }

    private void onScenicSpotClick(ScenicSpotVO scenicSpotVO) {
        // A spot is blocked only when it is VIP, payment is required and MAP_VR is not usable; the
        // VIP screen opens instead. In every other case it opens.
        if(scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)){
            context.startActivity(new Intent(context, VipActivity.class));
            return;
        }
        WebActivity.start(context, scenicSpotVO);
    }

    private void loadVrList() {
        // The request carries the tag and a page size of 4. The empty event passed with it has the
        // parameter type of the handler that fills vrAdapter.
        showLoading();
        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        searchScenicSpotDto.setTag("720yun");
        searchScenicSpotDto.setPageSize(4);
        NetRequestHelper.searchScenicSpots(searchScenicSpotDto, new StreetMessageEvent.VRListMessageEvent());
    }

    private void loadGuoneiList() {
        // Same flow as loadVrList with a different tag and 6 items, matched to the
        // GUONEIListMessageEvent handler that fills guoneiAdapter.
        showLoading();
        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        searchScenicSpotDto.setTag("baidu");
        searchScenicSpotDto.setPageSize(6);
        NetRequestHelper.searchScenicSpots(searchScenicSpotDto, new StreetMessageEvent.GUONEIListMessageEvent());
    }

    private void loadCountryList() {
        // The result is matched by type to getCountryListEvent, which fills both the country grid
        // and the popular strip.
        CountryRequestManager.requestCountryList(new StreetMessageEvent.CountryListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCountryListEvent(StreetMessageEvent.CountryListMessageEvent event) {
        // The dialog is dismissed before the null check, so a null event still clears the loading
        // state.
        dismissProgressDialog();
        if (event == null) {
            return;
        }
        List<CountryVO> data = event.response.getData();
        // A null list leaves both country adapters unchanged.
        if (data != null) {
            List<CountryVO> hotData = new ArrayList<>();
            // The grid shows at most the first 6 countries: with 10 it gets indices 0 to 5, and
            // with 4 it gets all 4. The popular strip is filtered from the full list, so a popular
            // country at index 8 still appears there.
            if (data.size() > 6) {
                List<CountryVO> list = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    list.add(data.get(i));
                }
                countryAdapter.setCountries(list);
            } else {
                countryAdapter.setCountries(data);
            }
            for (int i = 0; i < data.size(); i++) {
                CountryVO countryVO = data.get(i);
                if (countryVO.isPopular()) {
                    hotData.add(countryVO);
                }
            }
            // addCountries receives only the popular entries; if none are popular it gets an empty
            // list.
            hotCountryAdapter.addCountries(hotData);
        }
    }

    /**
     * Both spot handlers share the name getStreetListEvent, and EventBus picks between them by the
     * event's parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.VRListMessageEvent event) {
        dismissProgressDialog();
        if (event == null) {
            return;
        }
        PagedList<ScenicSpotVO> pagedList = event.response.getData();
        // A null page or null content returns without touching the adapter, so any spots already
        // shown stay in place.
        if (pagedList == null || pagedList.getContent() == null) {
            return;
        }
        List<ScenicSpotVO> data = pagedList.getContent();
        vrAdapter.setScenicSpots(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.GUONEIListMessageEvent event) {
        dismissProgressDialog();
        if (event == null) {
            return;
        }
        PagedList<ScenicSpotVO> pagedList = event.response.getData();
        // Null handling is the same as in the VR handler; only the target adapter differs.
        if (pagedList == null || pagedList.getContent() == null) {
            return;
        }
        List<ScenicSpotVO> data = pagedList.getContent();
        guoneiAdapter.setScenicSpots(data);
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        adManager.showAd(binding.adLinearLayout, getActivity());
        // The isRegistered check stops a second register call when onResume runs again, because
        // EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because of this, the handlers only run while the fragment is resumed; events posted
        // while it is paused are not delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. Each "more" link for a spot list opens PanoramaListActivity with
        // the same tag as its preview request, so the full list draws from the same source as the
        // grid.
        switch (view.getId()) {
            case R.id.search_layout:
                SearchAddressActivity.start(context);
                break;
            case R.id.tv_vr_more:
                PanoramaListActivity.startWithSearchTag(context, "720yun");
                break;
            case R.id.tv_guonei_more:
                PanoramaListActivity.startWithSearchTag(context, "baidu");
                break;
            case R.id.tv_guowai_more:
               context.startActivity(new Intent(context, CountryAllListActivity.class));
                break;
            default:
                break;
        }
    }
}
