/*
 * Lists selectable strings in one row layout. Rows with equal values are treated as the same item,
 * and a row is redrawn when its selected flag changes, so toggling a selection rebinds only the
 * rows that changed.
 */
package com.gallania.vision.ui.adapters;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.gallania.vision.R;
import com.gallania.vision.utils.model.SelectString;

public class SelectStringAdapter extends BaseAdapter<SelectString> {

    private static final DiffUtil.ItemCallback<SelectString> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull SelectString oldItem, @SuppressLint("RecyclerView") @NonNull SelectString newItem) {
            // Value is the only identity, so two entries with equal values are taken as the same
            // item by the diff.
            return oldItem.value.equals(newItem.value);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SelectString oldItem, @NonNull SelectString newItem) {
            return oldItem.value.equals(newItem.value) &&
                    oldItem.selected == newItem.selected;
        }
    };

    public SelectStringAdapter() {
        super(DIFF_CALLBACK, R.layout.fragment_login_select_client_item);
    }
}
