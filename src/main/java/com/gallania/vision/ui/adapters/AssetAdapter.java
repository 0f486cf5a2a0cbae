/*
 * RecyclerView adapter for asset list items. Items are diffed with their own isTheSame and compare
 * methods. Each row's layout comes from the item itself, so the layout id 0 passed to the base
 * constructor is never used for inflation.
 */
package com.gallania.vision.ui.adapters;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import com.gallania.vision.viewmodels.BaseCardViewModel;
import com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel;

public class AssetAdapter extends BaseAdapter<AssetListItemViewModel> {

    private static final DiffUtil.ItemCallback<AssetListItemViewModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<AssetListItemViewModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull AssetListItemViewModel oldItem, @NonNull AssetListItemViewModel newItem) {
            return oldItem.isTheSame(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull AssetListItemViewModel oldItem, @NonNull AssetListItemViewModel newItem) {
            return oldItem.compare(newItem);
        }
    };

    public AssetAdapter() {
        super(DIFF_CALLBACK, 0);
    }

    @Override
    public int getItemViewType(int position) {
        var item = (BaseCardViewModel)getItem(position);
        // Looking up the view type also stores the item's current adapter position on it, so the
        // position is refreshed whenever the view type is requested.
        item.position = position;
        return  item.layoutId;
    }

    @Override
    protected void setData(ViewDataBinding binding, AssetListItemViewModel obj) {
        // The item receives its binding before the base class sets it as the layout variable, the
        // reverse of CardAdapter's order.
        obj.setBinding(binding);
        super.setData(binding, obj);
    }
}
