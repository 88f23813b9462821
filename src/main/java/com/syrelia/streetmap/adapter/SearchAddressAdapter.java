/*
 * Shows PoiBean results as name-and-address rows and reports a tapped row to one
 * OnPoiClickListener. setPois replaces the whole list and redraws every row. The listener setter
 * returns the adapter so calls can be chained.
 */
package com.syrelia.streetmap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.streetmap.bean.PoiBean;
import com.qifan.ditu.R;

import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.PoiViewHolder> {
    private OnPoiClickListener listener;
    private List<PoiBean> pois;

    public SearchAddressAdapter setOnPoiClickListener(OnPoiClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Keeps the caller's list reference itself. Passing null is allowed and yields zero rows.
     */
    public void setPois(List<PoiBean> data) {
        this.pois = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_address, parent, false);
        return new PoiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiViewHolder holder, int position) {
        // The item is captured at bind time, so a recycled holder's click reports the item last
        // bound to it.
        final PoiBean item = this.pois.get(position);
        holder.nameView.setText(item.getName());
        holder.addressView.setText(item.getAddress());
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, so one set after binding still gets
            // clicks. With none set, taps are ignored.
            if (listener != null) {
                listener.onPoiClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setPois or after setPois(null), reports 0 rows, so onBindViewHolder
        // is never reached.
        return this.pois == null ? 0 : this.pois.size();
    }

    public interface OnPoiClickListener {
        void onPoiClick(PoiBean poi);
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView addressView;

        public PoiViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.addressView = itemView.findViewById(R.id.tv_address);
        }
    }
}
