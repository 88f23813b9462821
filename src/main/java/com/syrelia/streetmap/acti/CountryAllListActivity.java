/*
 * Shows countries in a two-column grid and opens a country's panorama list when one is tapped.
 * Loading goes through CountryRequestManager, whose reply arrives on the main thread as a
 * CountryListMessageEvent. pageIndex decides whether that reply replaces or extends the adapter's
 * data. Pull-to-refresh resets to page zero, load-more is switched off in setupRecyclerView, and
 * the search icon opens the panorama search.
 */
package com.syrelia.streetmap.acti;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.syrelia.net.net.common.vo.CountryVO;
import com.syrelia.streetmap.adapter.CountryAdapter;
import com.syrelia.streetmap.databinding.ActivityCountryAllListBinding;
import com.syrelia.streetmap.event.StreetMessageEvent;
import com.syrelia.streetmap.request.CountryRequestManager;
import com.qifan.ditu.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountryAllListActivity extends BaseActivity<ActivityCountryAllListBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private CountryAdapter adapter;
    /**
     * Zero means the first page, whose result replaces the list; any higher value appends to it.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_country_all_list;
    }

    @Override
    public void initData() {
        super.initData();
        binding.ivSearch.setOnClickListener(this);
        binding.tvTitle.setText("更多国家景点");
        setupRecyclerView();
        loadCountryList();
    }

    private void setupRecyclerView() {
        // Taps pass the tapped country to openCountryPanorama.
        adapter = new CountryAdapter(this, this::openCountryPanorama);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.refreshLayout.setEnableAutoLoadMore(false);
        // With load-more off, the layout does not trigger onLoadMore, so after the first load only
        // refreshes reach loadCountryList.
        binding.refreshLayout.setEnableLoadMore(false);
    }

    private void openCountryPanorama(CountryVO countryVO) {
        PanoramaListActivity.startInternational(this, countryVO.getId(), countryVO.getName());
    }

    /**
     * Lets BaseActivity register this screen so that getStreetListEvent receives the replies.
     */
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    private void loadCountryList() {
        // Shows the shared progress dialog, which the reply handler dismisses.
        showLoading();
        CountryRequestManager.requestCountryList(pageIndex, new StreetMessageEvent.CountryListMessageEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.showAd(binding.adLinearLayout,this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.CountryListMessageEvent event) {
        // The dialog is closed even when the event or its list is null.
        dismissProgressDialog();

        if (event != null) {
            List<CountryVO> list = event.response.getData();
            // A null list leaves the adapter untouched, but the refresh and load-more animations
            // are still stopped below.
            if (list != null) {
                if (pageIndex == 0) {
                    adapter.setCountries(list);
                } else {
                    adapter.addCountries(list);
                }
            }

            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so its reply is appended; for example, after
        // page 0 one load-more requests page 1.
        pageIndex++;
        loadCountryList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads from the first page, so the result replaces the list.
        pageIndex = 0;
        loadCountryList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSearch) {
            SearchPanoramaActivity.start(this, true, "google");
        }
    }
}
