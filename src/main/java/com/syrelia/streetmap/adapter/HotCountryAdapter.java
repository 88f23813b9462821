/*
 * RecyclerView adapter that lists CountryVO full names as text rows and forwards taps on a name to
 * an OnHotCountryClickListener. Rows can only be added, through addCountries, which appends to the
 * end and redraws every row.
 */
package com.syrelia.streetmap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.net.net.common.vo.CountryVO;
import com.qifan.ditu.R;

import java.util.ArrayList;
import java.util.List;

public class HotCountryAdapter extends RecyclerView.Adapter<HotCountryAdapter.HotCountryViewHolder> {
    private OnHotCountryClickListener listener;
    private List<CountryVO> countries;

    public HotCountryAdapter(OnHotCountryClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public void addCountries(List<CountryVO> data) {
        // A null or empty batch changes nothing and triggers no refresh.
        if (data == null || data.isEmpty())
            return;
        if (countries == null)
            countries = new ArrayList<>();
        countries.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotCountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_country, parent, false);
        return new HotCountryViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull HotCountryViewHolder holder, int position) {
        final CountryVO item = countries.get(position);
        // Shows getName(), while CountryAdapter shows getShortName().
        holder.nameView.setText(item.getName());
        // The listener is set on the name view itself and replaced on each bind, so a recycled row
        // reports its current item.
        holder.nameView.setOnClickListener(v -> dispatchClick(item, v));
    }

    private void dispatchClick(final CountryVO item, final View view) {
        if (this.listener != null){
            this.listener.onCountryClick(item);
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 until the first non-empty addCountries creates the list.
        return countries == null ? 0 : countries.size();
    }

    public interface OnHotCountryClickListener {
        void onCountryClick(CountryVO item);
    }

    static class HotCountryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public HotCountryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
