/*
 * Generic ListAdapter that inflates each row with data binding, using the view type as the layout
 * resource id, and binds each item into its layout under variable id 41. A click on a row records
 * that item as activeItem and passes it to the callback set by onItemClick. When a row holding the
 * active item is bound again, the callback set by onViewClick receives that row's view. Subclasses
 * choose layouts by overriding getItemViewType and can extend setData to do more on each bind.
 */
package com.gallania.vision.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gallania.vision.utils.BasicCallback;

public abstract class BaseAdapter<TModel> extends ListAdapter<TModel, BaseAdapter.BaseViewHolder> {
    protected BasicCallback callback;
    protected BasicCallback viewClickCallback;
    protected int layoutId;
    protected TModel activeItem;
    protected RecyclerView recyclerView;

    public BaseAdapter(@NonNull DiffUtil.ItemCallback<TModel> diffCallBack, int layoutId) {
        super(diffCallBack);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed straight to the inflater as a layout id, so getItemViewType must
        // return a valid layout resource for every position.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new BaseViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapter.BaseViewHolder holder, int position) {
        holder.bind(getItem(position));
        // The match uses equals, so after the list is replaced, an item equal to the clicked one
        // still counts as active.
        if (activeItem != null && getItem(position).equals(activeItem)) {
            if (viewClickCallback != null) {
                viewClickCallback.onResponse(holder.itemView);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return layoutId;
    }

    public void onItemClick(BasicCallback<TModel> callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void onViewClick(BasicCallback<View> callback) {
        this.viewClickCallback = callback;
    }

    /**
     * @param position Index of item in adapter list.
     * @return Item on provided position, or null when the position is past the end of the list.
     */
    public TModel getItemAtPosition(int position) {
        // Example: with 3 items, positions 0 to 2 return the item and 3 or more return null; with
        // an empty list every position returns null.
        if (getItemCount() > 0 && position <= getItemCount() - 1) {
            return getItem(position);
        }
        return null;
    }

    protected void setData(ViewDataBinding binding, TModel obj) {
        // ViewDataBinding.setVariable binds nothing and returns false when the layout declares no
        // variable with id 41, so each row layout used here must declare one.
        binding.setVariable(41, obj);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public BaseViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener((v) -> {
                // The position check skips clicks on a row whose adapter position is NO_POSITION,
                // as happens while it is being removed or before it is laid out.
                if (callback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    activeItem = getItem(getAdapterPosition());
                    callback.onResponse(activeItem);
                }
            });
        }

        public void bind(TModel obj) {
            setData(binding, obj);
            // executePendingBindings applies the new values immediately instead of on the next
            // frame, so the row shows the right item as soon as it is laid out.
            binding.executePendingBindings();
        }
    }
}
