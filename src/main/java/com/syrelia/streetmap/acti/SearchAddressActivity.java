/*
 * Lets the user type a place name and lists matches from the platform Geocoder. search runs the
 * lookup on the single network thread, turns each Address into a PoiBean and posts the list back
 * to the UI thread. There showResult fills the adapter and shows a tip when nothing was found.
 * isWorld is the one piece of state shared by the toggle, the hint and the search.
 */
package com.syrelia.streetmap.acti;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrelia.net.net.AppExecutors;
import com.syrelia.net.net.util.PublicUtil;
import com.syrelia.streetmap.adapter.SearchAddressAdapter;
import com.syrelia.streetmap.bean.PoiBean;
import com.syrelia.streetmap.databinding.ActivitySearchAddressBinding;
import com.qifan.ditu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地点搜索：按关键字用系统 Geocoder 查地点，国内或全球由 tvChange 切换，点击结果打开 PoiActivity
 */
public class SearchAddressActivity extends BaseActivity<ActivitySearchAddressBinding> implements View.OnClickListener {
    private SearchAddressAdapter adapter;
    /**
     * false means a domestic search; tvChange flips it, and each search reads it once when it
     * starts.
     */
    private boolean isWorld = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchAddressActivity.class));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search_address;
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new SearchAddressAdapter();
        // Tapping a result passes its PoiBean to PoiActivity.
        adapter.setOnPoiClickListener(poi -> PoiActivity.start(this, poi));
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setAdapter(adapter);
        // The geocoder answers in one piece, so there is nothing to pull or page.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);

        binding.tvChange.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the box holds text.
                binding.ivClear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Hardware Enter also searches; keyEvent is null when the keyboard sends an
                // action, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PublicUtil.closeKeyboard(binding.etSearch, SearchAddressActivity.this);
                    search();
                    // Returning true consumes the action so it is not handled any further.
                    return true;
                }
                return false;
            }
        });
        showScope();
    }

    private void showScope() {
        binding.tvChange.setText(isWorld ? "全球" : "国内");
        binding.etSearch.setHint(isWorld ? "搜索全球地点" : "搜索国内地点");
    }

    private void search() {
        // Trimmed, so a keyword of only spaces counts as empty.
        final String keyword = binding.etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            binding.tvSearchTips.setText("请输入要搜索的地点");
            binding.tvSearchTips.setVisibility(View.VISIBLE);
            return;
        }
        // Without a geocoder backend the lookup cannot work, so the user gets a tip instead.
        if (!Geocoder.isPresent()) {
            binding.tvSearchTips.setText("当前设备不支持地点搜索");
            binding.tvSearchTips.setVisibility(View.VISIBLE);
            return;
        }
        // The scope is read now, so switching while a search runs does not mark its results.
        final boolean world = isWorld;
        // showResult dismisses this loading; the background task always reaches it, even after an
        // error.
        showLoading();
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                // Filled on the worker thread and read only after being posted to the UI thread.
                final List<PoiBean> pois = new ArrayList<>();
                try {
                    // Locale.CHINA asks for results in Chinese whatever the device language. Both
                    // calls take at most 20 matches. The domestic call's numbers are the
                    // lower-left latitude and longitude, then the upper-right latitude and
                    // longitude.
                    Geocoder geocoder = new Geocoder(SearchAddressActivity.this, Locale.CHINA);
                    // Domestic searches are held to China's bounding box.
                    List<Address> addresses = world ? geocoder.getFromLocationName(keyword, 20)
                            : geocoder.getFromLocationName(keyword, 20, 18.0, 73.5, 53.6, 135.1);
                    // A null list and an empty list both end as no results.
                    if (addresses != null) {
                        for (Address address : addresses) {
                            pois.add(toPoi(address, keyword, world));
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as an IOException from the geocoder service, is only
                    // logged and leaves pois empty, so the user sees the no-results tip.
                    e.printStackTrace();
                }
                // Views may only be touched on the UI thread.
                runOnUiThread(() -> showResult(pois));
            }
        });
    }

    private PoiBean toPoi(Address address, String keyword, boolean world) {
        PoiBean poi = new PoiBean();
        // A blank feature name falls back to the typed keyword, so every row has a title.
        poi.setName(TextUtils.isEmpty(address.getFeatureName()) ? keyword : address.getFeatureName());
        // getMaxAddressLineIndex is -1 when there are no address lines; otherwise the first line
        // serves as the address.
        poi.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
        // Locality first, then the admin area; the city can still be null if both are missing.
        poi.setCity(TextUtils.isEmpty(address.getLocality()) ? address.getAdminArea() : address.getLocality());
        poi.setLatitude(address.getLatitude());
        poi.setLongitude(address.getLongitude());
        // Stores the scope captured when the search started.
        poi.setWorld(world);
        return poi;
    }

    private void showResult(List<PoiBean> pois) {
        // The answer can arrive after the user has left; a finishing activity is not updated.
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        adapter.setPois(pois);
        // The text is reset every time and visibility alone decides whether it shows, so it also
        // replaces an earlier input or device tip.
        binding.tvSearchTips.setText("没有搜索到相关地点");
        binding.tvSearchTips.setVisibility(pois.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvChange:
                // Only the label and hint change; current results stay until the next search.
                isWorld = !isWorld;
                showScope();
                break;
            case R.id.btn_search:
                PublicUtil.closeKeyboard(binding.etSearch, this);
                search();
                break;
            case R.id.iv_clear:
                // Clearing fires afterTextChanged, which hides the clear icon.
                binding.etSearch.setText("");
                break;
        }
    }
}
