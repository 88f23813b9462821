/*
 * Shows a two-column grid of scenic spots that match a typed keyword, with the international flag
 * and tag fixed by the launching intent. searchSpots builds a SearchScenicSpotDto for searchPage
 * and passes it to NetRequestHelper together with a new event. The answer arrives through EventBus
 * at getSearchStreetListEvent on the main thread, which fills or extends the adapter and stops
 * both spinners. searchPage and searching are shared between the request and its answer, so only
 * one search is in flight at a time.
 */
package com.syrelia.streetmap.acti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.PagedList;
import com.syrelia.net.net.common.dto.SearchScenicSpotDto;
import com.syrelia.net.net.common.vo.ScenicSpotVO;
import com.syrelia.net.net.constants.FeatureEnum;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.streetmap.adapter.PanoramaAdapter;
import com.syrelia.streetmap.databinding.ActivitySearchPanoramaBinding;
import com.syrelia.streetmap.event.StreetMessageEvent;
import com.syrelia.streetmap.request.NetRequestHelper;
import com.qifan.ditu.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches scenic spots by keyword with a fixed international flag and tag, 20 to a page.
 */
public class SearchPanoramaActivity extends BaseActivity<ActivitySearchPanoramaBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private PanoramaAdapter adapter;
    /**
     * Page of the latest request, counted from 0; at 0 the next answer replaces the list instead
     * of extending it.
     */
    private int searchPage = 0;
    private boolean isInternational = false;
    private String searchTag;
    /**
     * Set while a request is out and cleared when its event arrives, so repeated triggers in
     * between are dropped.
     */
    private boolean searching = false;

    public static void start(Context context, boolean isInternational, String searchTag) {
        Intent intent = new Intent(context, SearchPanoramaActivity.class);
        intent.putExtra("isInternational", isInternational);
        intent.putExtra("searchTag", searchTag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle bundle) {
        return R.layout.activity_search_panorama;
    }

    @Override
    public void initData() {
        super.initData();
        // Missing extras leave the search domestic and the tag null.
        if (getIntent() != null) {
            this.isInternational = getIntent().getBooleanExtra("isInternational", false);
            this.searchTag = getIntent().getStringExtra("searchTag");
        }
        setupRecyclerView();
        setupSearchBox();
    }

    private void setupRecyclerView() {
        adapter = new PanoramaAdapter(this);
        adapter.setOnPanoramaClickListener(this::onSpotClicked);
        binding.hometownRecyclerview.setAdapter(adapter);
        binding.hometownRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        binding.hometownRefreshLayout.setOnRefreshListener(this);
        binding.hometownRefreshLayout.setOnLoadMoreListener(this);
        // Further pages load only when the user pulls up, never automatically at the end of the
        // list.
        binding.hometownRefreshLayout.setEnableAutoLoadMore(false);
    }

    private void onSpotClicked(ScenicSpotVO scenicSpotVO) {
        // Non-VIP spots always open. A VIP spot opens only when the config turns paying off or the
        // user holds MAP_VR; otherwise VipActivity opens instead.
        if(scenicSpotVO.isVip()){
            if(CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)){
                startActivity(new Intent(this, VipActivity.class));
                return;
            }
        }
        WebActivity.start(this,scenicSpotVO);
    }

    private void setupSearchBox() {
        binding.ivClear.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.ivClear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // DONE and hardware Enter search too; keyEvent is null when the keyboard sends an
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PublicUtil.closeKeyboard(binding.etSearch, SearchPanoramaActivity.this);
                    searchSpots(false);
                    return true;
                }
                return false;
            }
        });
    }

    private void searchSpots(boolean isMore) {
        if (!isMore) {
            // A new search starts again from the first page.
            this.searchPage = 0;
        }
        // The untrimmed text is sent; trimming is only used to reject blank input.
        String keyword = this.binding.etSearch.getText().toString();
        if (TextUtils.isEmpty(keyword.trim())) {
            // With nothing to search, both spinners are stopped so a pull does not hang.
            this.binding.hometownRefreshLayout.finishRefresh();
            this.binding.hometownRefreshLayout.finishLoadMore();
        } else if (!this.searching) {
            this.searching = true;
            showLoading();
            SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
            searchScenicSpotDto.setInternational(this.isInternational);
            searchScenicSpotDto.setKeyword(keyword);
            searchScenicSpotDto.setTag(this.searchTag);
            searchScenicSpotDto.setPageIndex(this.searchPage);
            // The answer is handled by getSearchStreetListEvent, which subscribes to this event
            // type.
            NetRequestHelper.searchScenicSpots(searchScenicSpotDto, new StreetMessageEvent.SearchHometownListMessageEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchStreetListEvent(StreetMessageEvent.SearchHometownListMessageEvent searchHometownListMessageEvent) {
        // The loading and the in-flight guard are reset first, whatever the answer holds.
        dismissProgressDialog();
        this.searching = false;
        if (searchHometownListMessageEvent != null) {
            PagedList<ScenicSpotVO> data = searchHometownListMessageEvent.response.getData();
            // Missing data empties the list, even when a later page was asked for.
            if (data == null || data.getContent() == null) {
                this.adapter.setScenicSpots(null);
            } else {
                List<ScenicSpotVO> content = data.getContent();
                // Page 0 replaces the results; later pages append to them.
                if (this.searchPage == 0) {
                    this.adapter.setScenicSpots(content);
                } else {
                    this.adapter.addScenicSpots(content);
                }
                // A full page of 20 keeps load-more on; a shorter page, such as 13 results, means
                // the end and turns it off.
                binding.hometownRefreshLayout.setEnableLoadMore(content.size() >= 20);
            }
        }
        // The grid and llEmpty swap depending on whether the adapter holds anything after the
        // update.
        this.binding.hometownRefreshLayout.setVisibility(this.adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        this.binding.llEmpty.setVisibility(this.adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        // Both spinners are stopped because the answer may follow either a pull-to-refresh or a
        // load-more.
        this.binding.hometownRefreshLayout.finishRefresh();
        this.binding.hometownRefreshLayout.finishLoadMore();
    }

    @Override
    public boolean isEventBusEnabled() {
        // Opts this screen in to EventBus, on which the search answer arrives.
        return true;
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is shown again in adLinearLayout on every resume.
        adManager.showAd(binding.adLinearLayout, this);
    }

    // Load the next page of the results
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the search so the request asks for the next page; isMore keeps
        // searchSpots from resetting it to 0.
        this.searchPage += 1;
        searchSpots(true);
    }

    // Reload the first page of the results
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset here and again in searchSpots(false); the answer for page 0 replaces the list.
        this.searchPage = 0;
        searchSpots(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Same as the keyboard's search action: hide the keyboard, then search from page
                // 0.
                PublicUtil.closeKeyboard(binding.etSearch, this);
                searchSpots(false);
                break;

            case R.id.iv_clear:
                // Clearing fires afterTextChanged, which hides the clear icon; the grid keeps its
                // results.
                binding.etSearch.setText("");
                break;
        }
    }
}
