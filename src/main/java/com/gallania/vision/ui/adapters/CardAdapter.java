/*
 * Adapter for a mixed list of card view models. Each card supplies its own layout id as the view
 * type, so one list can hold cards with different layouts. Diffing uses the cards' isTheSame and
 * compare methods, and every bind also stores the card's adapter position.
 */
package com.gallania.vision.ui.adapters;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import com.gallania.vision.viewmodels.BaseCardViewModel;

public class CardAdapter extends BaseAdapter<BaseCardViewModel> {

    private static final DiffUtil.ItemCallback<BaseCardViewModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<BaseCardViewModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull BaseCardViewModel oldItem, @NonNull BaseCardViewModel newItem) {
            return oldItem.isTheSame(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull BaseCardViewModel oldItem, @NonNull BaseCardViewModel newItem) {
            return oldItem.compare(newItem);
        }
    };

    public CardAdapter() {
        super(DIFF_CALLBACK, 0);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).layoutId;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapter.BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position is written after the base bind, so it is set on every bind, including
        // rebinds after moves.
        getItem(position).position = holder.getAdapterPosition();
    }

    @Override
    protected void setData(ViewDataBinding binding, BaseCardViewModel obj) {
        super.setData(binding, obj);
        // Here the layout variable is set before the card receives its binding, the reverse of
        // AssetAdapter's order.
        obj.setBinding(binding);
    }
}
