/*
 * Lists scenic spots in a two-column grid in two modes. List mode pages through spots for the mode
 * chosen by the starting intent, and search mode pages through keyword results. Both send a
 * SearchScenicSpotDto through NetRequestHelper and get results back as EventBus events on the main
 * thread, one event type per mode. List pages accumulate in cachedSpots, while search pages go
 * straight into the adapter, so leaving search mode can restore the list without a new request.
 * The visibility of searchLayout decides which mode refresh and load-more act on.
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
import com.syrelia.net.net.constants.SysConfigEnum;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.streetmap.request.NetRequestHelper;
import com.syrelia.streetmap.adapter.PanoramaAdapter;
import com.syrelia.streetmap.databinding.ActivityPanoramaListBinding;
import com.syrelia.streetmap.event.StreetMessageEvent;
import com.qifan.ditu.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PanoramaListActivity extends BaseActivity<ActivityPanoramaListBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private PanoramaAdapter adapter;
    /**
     * List mode and search mode keep separate page counters. Each is reset to 0 on refresh and
     * incremented before a load-more request.
     */
    private int listPage = 0;
    private int searchPage = 0;
    private boolean isInternational = false;
    private boolean isHometown = false;
    /**
     * Holds whether the last non-empty list page was full, meaning 20 or more items.
     * toggleSearchBar reuses it when returning to list mode.
     */
    private boolean hasMore = true;
    private String searchTag;
    private String countryName;
    private long countryId;
    /**
     * Set while a search request is pending. Further searchSpots calls send nothing until
     * getSearchStreetListEvent clears it.
     */
    private boolean searching = false;
    /**
     * Holds every list-mode page loaded since the last page-0 load. It is also the very list
     * handed to the adapter in list mode.
     */
    private List<ScenicSpotVO> cachedSpots = new ArrayList<>();

    /**
     * Opens list mode with isInternational and isHometown both false and the given tag.
     */
    public static void startWithSearchTag(Context context, String searchTag) {
        startList(context, false, searchTag, false);
    }

    /**
     * Uses a fixed search tag and carries the country. Its name becomes the title and its id is
     * sent with every request.
     */
    public static void startInternational(Context context, long countryId, String countryName) {
        Intent intent = new Intent(context, PanoramaListActivity.class);
        intent.putExtra("isInternational", true);
        intent.putExtra("isHometown", false);
        intent.putExtra("searchTag", "google");
        intent.putExtra("countryId", countryId);
        intent.putExtra("countryName", countryName);
        context.startActivity(intent);
    }

    public static void startList(Context context, boolean isInternational, String searchTag, boolean isHometown) {
        Intent intent = new Intent(context, PanoramaListActivity.class);
        intent.putExtra("isInternational", isInternational);
        intent.putExtra("isHometown", isHometown);
        intent.putExtra("searchTag", searchTag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(Bundle bundle) {
        return R.layout.activity_panorama_list;
    }

    @Override
    public void initData() {
        super.initData();
        // Missing extras fall back to false, null and 0. That gives the non-international,
        // non-hometown list with no country filter.
        if (getIntent() != null) {
            this.isInternational = getIntent().getBooleanExtra("isInternational", false);
            this.isHometown = getIntent().getBooleanExtra("isHometown", false);
            this.searchTag = getIntent().getStringExtra("searchTag");
            this.countryName = getIntent().getStringExtra("countryName");
            this.countryId = getIntent().getLongExtra("countryId", 0);
        }

        // The title is chosen in priority order: hometown first, then the special tag, then
        // domestic. Last comes the country name, or a generic international title when the name is
        // empty.
        if (this.isHometown) {
            binding.tvTitle.setText("家乡街景");
        } else if ("720yun".equals(this.searchTag)) {
            binding.tvTitle.setText("VR景点");
        } else if (!this.isInternational) {
            binding.tvTitle.setText("国内景点");
        } else {
            binding.tvTitle.setText(TextUtils.isEmpty(this.countryName) ? "全球景点" : this.countryName);
        }

        binding.ivSearch.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);

        setupRecyclerView();
        setupSearchBox();
        // Requests list page 0 at once; the results arrive in getStreetListEvent.
        loadPanoramas();
    }


    private void setupRecyclerView() {
        adapter = new PanoramaAdapter(this);
        adapter.setOnPanoramaClickListener(this::onSpotClicked);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        // With auto load-more off, the next page is requested only when the user pulls up, not
        // when scrolling reaches the end.
        binding.refreshLayout.setEnableAutoLoadMore(false);
    }

    private void onSpotClicked(ScenicSpotVO scenicSpotVO) {
        // Only VIP spots are gated. When payment is needed and MAP_VR is not usable, the VIP
        // screen opens and the spot is not opened.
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
                // The clear icon shows only while the field has text. Clearing the field through
                // iv_clear hides the icon again through this watcher.
                binding.ivClear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts the keyboard's search or done action, or a hardware Enter key. keyEvent
                // is null for pure IME actions, hence the null check. Returning true consumes the
                // event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PublicUtil.closeKeyboard(binding.etSearch, PanoramaListActivity.this);
                    searchSpots(false);

                    return true;
                }
                return false;
            }
        });
    }

    private void searchSpots(boolean isMore) {
        // A fresh search restarts at page 0. A "more" search keeps the page that onLoadMore already
        // incremented.
        if (!isMore) {
            this.searchPage = 0;
        }
        String keyword = this.binding.etSearch.getText().toString();
        // A blank keyword sends no request, but still makes the same finishRefresh()/finishLoadMore() calls that end the
        // result handlers.
        if (TextUtils.isEmpty(keyword.trim())) {
            this.binding.refreshLayout.finishRefresh();
            this.binding.refreshLayout.finishLoadMore();
        } else if (!this.searching) {
            this.searching = true;
            showLoading();
            SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
            // International as in loadPanoramas, so the search matches the shown list.
            searchScenicSpotDto.setInternational(this.countryId != CacheUtils.getConfigInt(SysConfigEnum.MAPVR_CHINA_ID) && this.isInternational);
            searchScenicSpotDto.setUserUpload(this.isHometown);
            searchScenicSpotDto.setKeyword(keyword);
            // loadPanoramas sends only positive ids, but here any non-zero id is sent.
            if (this.countryId != 0) {
                searchScenicSpotDto.setCountryId(this.countryId);
            }

            searchScenicSpotDto.setTag(this.searchTag);
            // Page index 0 makes getSearchStreetListEvent replace the adapter contents. A higher
            // index makes it append.
            searchScenicSpotDto.setPageIndex(this.searchPage);
            // A new SearchHometownListMessageEvent is passed because getSearchStreetListEvent
            // subscribes to that type. This keeps search responses apart from list responses.
            NetRequestHelper.searchScenicSpots(searchScenicSpotDto, new StreetMessageEvent.SearchHometownListMessageEvent());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchStreetListEvent(StreetMessageEvent.SearchHometownListMessageEvent searchHometownListMessageEvent) {
        // The pending flag is cleared before anything else, so a later search can be sent even
        // when this response has no data.
        dismissProgressDialog();
        this.searching = false;
        if (searchHometownListMessageEvent != null) {
            PagedList<ScenicSpotVO> data = searchHometownListMessageEvent.response.getData();
            if (data == null || data.getContent() == null) {
                // Without data the adapter is given null. The visibility lines below then follow
                // whatever getItemCount reports.
                this.adapter.setScenicSpots(null);
            } else {
                List<ScenicSpotVO> content = data.getContent();
                if (this.searchPage == 0) {
                    this.adapter.setScenicSpots(content);
                } else {
                    this.adapter.addScenicSpots(content);
                }
                // A page of at least 20 items enables load-more: 20 results leave it on, while 13
                // turn it off. Unlike list mode, the result is not stored in hasMore.
                binding.refreshLayout.setEnableLoadMore(content.size() >= 20);
            }
        }
        // Shows the grid when the adapter has items and the empty view otherwise.
        this.binding.refreshLayout.setVisibility(this.adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        this.binding.llEmpty.setVisibility(this.adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        this.binding.refreshLayout.finishRefresh();
        this.binding.refreshLayout.finishLoadMore();
    }


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }



    /**
     * International is sent only when the intent asked for it and countryId differs from the
     * configured MAPVR_CHINA_ID. For example, isInternational true with countryId equal to that
     * config value sends false. The keyword is empty, so only the tag, country and upload filters
     * apply.
     */
    private void loadPanoramas() {
        showLoading();
        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        boolean international = false;
        if(countryId != CacheUtils.getConfigInt(SysConfigEnum.MAPVR_CHINA_ID) && isInternational){
            international = true;
        }
        searchScenicSpotDto.setInternational(international);
        searchScenicSpotDto.setUserUpload(this.isHometown);
        searchScenicSpotDto.setKeyword("");
        searchScenicSpotDto.setTag(this.searchTag);
        searchScenicSpotDto.setPageIndex(this.listPage);
        if(countryId > 0){
            searchScenicSpotDto.setCountryId(countryId);
        }
        NetRequestHelper.searchScenicSpots(searchScenicSpotDto, new StreetMessageEvent.PanoramaListMessageEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.showAd(binding.adLinearLayout, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.PanoramaListMessageEvent streetListMessageEvent) {
        // Unlike the search handler, this one ignores a null event entirely, including the
        // visibility and finishRefresh calls.
        dismissProgressDialog();
        if (streetListMessageEvent != null) {
            PagedList<ScenicSpotVO> data = streetListMessageEvent.response.getData();
            if (data != null && data.getContent() != null) {
                List<ScenicSpotVO> content = data.getContent();
                // Page 0 starts over, so a refresh replaces the accumulated spots instead of
                // appending to them.
                if (listPage == 0) {
                    this.cachedSpots.clear();
                }
                // An empty page changes neither cachedSpots, the adapter nor hasMore, so load-more
                // keeps its previous state.
                if (content != null && !content.isEmpty()) {
                    this.cachedSpots.addAll(content);
                    // The adapter receives cachedSpots itself on every page. toggleSearchBar
                    // compares against that reference to tell list results from search results.
                    adapter.setScenicSpots(cachedSpots);
                    // The page-full test is both applied and stored in hasMore. A page of 20 items
                    // keeps load-more on, and a page of 7 turns it off.
                    binding.refreshLayout.setEnableLoadMore(hasMore = content.size() >= 20);
                }
            }
            binding.refreshLayout.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            binding.llEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        }
    }

    // Load the next page of either the full list or the search results
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // toggleSearchBar only ever sets searchLayout to VISIBLE or INVISIBLE, and INVISIBLE means
        // list mode. The page is incremented before loadPanoramas or searchSpots builds the
        // request that reads it.
        if (binding.searchLayout.getVisibility() == View.INVISIBLE) {
            listPage += 1;
            loadPanoramas();
        } else {
            this.searchPage += 1;
            searchSpots(true);
        }
    }

    // Reload the first page of either the full list or the search results
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Uses the same mode test as onLoadMore.
        if (binding.searchLayout.getVisibility() == View.INVISIBLE) {
            listPage = 0;
            loadPanoramas();
        } else {
            this.searchPage = 0;
            searchSpots(false);
        }
    }


    @Override
    public void onClick(View v) {
        // btn_search runs a fresh search and iv_clear empties the field. ivSearch and tvCancel
        // open and close the search bar.
        switch (v.getId()) {
            case R.id.btn_search:
                PublicUtil.closeKeyboard(binding.etSearch, this);
                searchSpots(false);
                break;

            case R.id.iv_clear:
                // Empties the field, and the text watcher then hides the clear icon. No new search
                // is sent.
                binding.etSearch.setText("");
                break;

            case R.id.ivSearch:
                toggleSearchBar(true);
                break;

            case R.id.tvCancel:
                toggleSearchBar(false);
                break;
        }
    }

    private void toggleSearchBar(boolean show) {
        // The search bar and the top bar swap places, and the field is cleared in both directions.
        binding.searchLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        binding.topLayout.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        binding.etSearch.setText("");
        // While searching, setEnableLoadMore always receives true. In list mode it receives the last stored
        // hasMore.
        binding.refreshLayout.setEnableLoadMore(show || hasMore);
        if (!show) {
            List<ScenicSpotVO> currentSpots = adapter.getScenicSpots();
            // Compared by reference: if the adapter holds anything other than cachedSpots itself,
            // search results are showing. The list-mode spots are then put back and the empty view
            // recomputed, without a new request.
            if (currentSpots != cachedSpots) {
                // Resets the search counter so the next search starts from the first page.
                searchPage = 0;
                adapter.setScenicSpots(cachedSpots);
                binding.refreshLayout.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                binding.llEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
