/*
 * RecyclerView adapter that shows CountryVO rows, each with a short name, a scenic-count badge and
 * an icon. Taps on a row's background view are forwarded to an OnCountryClickListener.
 * setCountries replaces the whole list and addCountries appends to it, and both redraw every row.
 */
package com.syrelia.streetmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.net.net.CacheUtils;
import com.syrelia.net.net.common.vo.CountryVO;
import com.syrelia.streetmap.utils.ImageLoader;
import com.qifan.ditu.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private OnCountryClickListener listener;
    private List<CountryVO> countries;
    private String imageUrlPrefix = "https://api.example/static/mapvr/";

    public CountryAdapter(Context context, OnCountryClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.example/static/mapvr/");
    }

    public void setCountries(List<CountryVO> data) {
        // Keeps the caller's list reference, and null is accepted: getItemCount then reports 0. A
        // later addCountries appends to this same list object.
        this.countries = data;
        notifyDataSetChanged();
    }

    public void addCountries(List<CountryVO> data) {
        // A null or empty batch returns without a refresh. A list is created on first use if none
        // was set.
        if (data == null || data.isEmpty())
            return;
        if (countries == null)
            countries = new ArrayList<>();
        countries.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new CountryViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        final CountryVO item = countries.get(position);
        holder.nameView.setText(item.getShortName());
        // The badge is hidden when the count is 0, but its text is still set.
        holder.countView.setVisibility(item.getScenicCount() == 0 ? View.GONE : View.VISIBLE);
        // Concatenating with "" turns the int into text. Passing the int straight to setText would
        // pick the resource-id overload.
        holder.countView.setText(item.getScenicCount() + "");
        // The icon address is used exactly as getPicimage returns it, with nothing prepended.
        ImageLoader.load(holder.iconView.getContext(), item.getPicimage(), holder.iconView);
        // A new listener is set on every bind, so a recycled holder reports the item it shows now.
        holder.backgroundView.setOnClickListener(v -> dispatchClick(item, v));
    }

    private void dispatchClick(final CountryVO item, final View view) {
        if (this.listener != null){
            this.listener.onCountryClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return countries == null ? 0 : countries.size();
    }

    public interface OnCountryClickListener {
        void onCountryClick(CountryVO item);
    }

    static class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView countView;
        private ImageView iconView;
        private View itemLayout;
        private View backgroundView;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.countView = itemView.findViewById(R.id.mTVCount);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.itemLayout = itemView.findViewById(R.id.item_layout);
            this.backgroundView = itemView.findViewById(R.id.llBackground);
        }
    }
}
