/*
 * Binds a toolbar layout of five views (a root LinearLayout, a back button, a tab strip, a text
 * label and a calendar button) to eight nullable variables. Each setter stores its value, ORs one
 * bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits in
 * one locked step and pushes only the affected values to the views. The invalidate-all bit 0x100
 * is part of every mask there, so a full invalidation refreshes every view, and the single
 * showText value drives the button icon, the tabs' visibility and the label's visibility together.
 */
package com.gallania.vision.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gallania.vision.R;
import com.gallania.vision.ui.adapters.BindingAdapters;
import com.gallania.vision.utils.BasicIntCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public class ComponentToolbarDateBindingImpl extends ComponentToolbarDateBinding {

    /**
     * Both are null: there are no included layouts and no id-mapped views, so mapBindings finds
     * the five views by their tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /* flag mapping
        0x1L: onCalendarClick
        0x2L: showCalendar
        0x4L: showText
        0x8L: showBackButton
        0x10L: onBackButtonClick
        0x20L: onTabSelect
        0x40L: currentTab
        0x80L: text
        0x100L: invalidate all
    */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Back button, whose icon, visibility and click listener are all bound.
     */
    @NonNull
    private final MaterialButton mboundView1;
    /**
     * Tab strip, visible only while showText unboxes to false.
     */
    @NonNull
    private final TabLayout mboundView2;
    /**
     * Label, whose visibility follows showText directly.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Calendar button, with a bound click listener and visibility.
     */
    @NonNull
    private final MaterialButton mboundView4;

    /**
     * mapBindings fills an array of five views indexed 0 to 4, and the private constructor casts
     * them in that order.
     */
    public ComponentToolbarDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ComponentToolbarDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no observable fields, which is why onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TabLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Replaces the initial -1L with 0x100 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because 0x100 alone matches every mask in
                // executeBindings.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from any setter or invalidateAll until the next executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setOnCalendarClick((View.OnClickListener) variable);
        }
        else if (30 == variableId) {
            setShowCalendar((Boolean) variable);
        }
        else if (33 == variableId) {
            setShowText((Boolean) variable);
        }
        else if (29 == variableId) {
            setShowBackButton((Boolean) variable);
        }
        else if (21 == variableId) {
            setOnBackButtonClick((View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            setOnTabSelect((BasicIntCallback) variable);
        }
        else if (4 == variableId) {
            setCurrentTab((Integer) variable);
        }
        else if (38 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter keeps this order: store, set its bit under the lock, notify listeners of that
     * property's id, then request a rebind. For example, setText leaves 0x80, which matches only
     * the 0x180 mask, so only the label text is rewritten.
     */
    @Override
    public void setOnCalendarClick(@Nullable View.OnClickListener OnCalendarClick) {
        this.mOnCalendarClick = OnCalendarClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setShowCalendar(@Nullable Boolean ShowCalendar) {
        this.mShowCalendar = ShowCalendar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setShowText(@Nullable Boolean ShowText) {
        this.mShowText = ShowText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setShowBackButton(@Nullable Boolean ShowBackButton) {
        this.mShowBackButton = ShowBackButton;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setOnBackButtonClick(@Nullable View.OnClickListener OnBackButtonClick) {
        this.mOnBackButtonClick = OnBackButtonClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setOnTabSelect(@Nullable BasicIntCallback OnTabSelect) {
        this.mOnTabSelect = OnTabSelect;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setCurrentTab(@Nullable Integer CurrentTab) {
        this.mCurrentTab = CurrentTab;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields were registered with the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one synchronized block means a setter that runs during the bind
        // sets its bit again and triggers another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The copies give the whole pass one consistent set of values, even if a setter runs
        // midway.
        View.OnClickListener onCalendarClick = mOnCalendarClick;
        Boolean showCalendar = mShowCalendar;
        Boolean showText = mShowText;
        Boolean showBackButton = mShowBackButton;
        View.OnClickListener onBackButtonClick = mOnBackButtonClick;
        BasicIntCallback onTabSelect = mOnTabSelect;
        Integer currentTab = mCurrentTab;
        String text = mText;
        boolean showTextSafeUnbox = false;
        boolean showTextNegavite = false;
        Drawable navigationIcon = null;
        int currentTabSafeUnbox = 0;

        // 0x104 is showText's bit plus invalidate-all; safeUnbox turns a null Boolean into false,
        // so a null showText shows the tabs and the arrow icon.
        if ((dirtyFlags & 0x104L) != 0) {
                // read safeUnbox(showText)
                showTextSafeUnbox = ViewDataBinding.safeUnbox(showText);
            if((dirtyFlags & 0x104L) != 0) {
                if(showTextSafeUnbox) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                showTextNegavite = !showTextSafeUnbox;
                // true selects ic_close and false selects ic_arrow_left, loaded through the
                // button's own context.
                navigationIcon = AppCompatResources.getDrawable(mboundView1.getContext(),
                        showTextSafeUnbox ? R.drawable.ic_close : R.drawable.ic_arrow_left);
        }
        // A null currentTab unboxes to 0, selecting the first tab.
        if ((dirtyFlags & 0x140L) != 0) {
                // read safeUnbox(currentTab)
                currentTabSafeUnbox = ViewDataBinding.safeUnbox(currentTab);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // showBackButton is passed on unchanged, null included.
            BindingAdapters.setVisibility(this.mboundView1, showBackButton);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.mboundView1.setOnClickListener(onBackButtonClick);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.mboundView1.setIcon(navigationIcon);
            // The tabs and label take opposite states from one flag: showText true hides the tabs
            // and shows the label.
            BindingAdapters.setVisibility(this.mboundView2, showTextNegavite);
            BindingAdapters.setVisibility(this.mboundView3, showText);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // Selection (0x140) and the listener (0x120) use separate masks, so changing
            // currentTab does not register onTabSelect again.
            BindingAdapters.setSelectedTab(this.mboundView2, currentTabSafeUnbox);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            BindingAdapters.onTabSelect(this.mboundView2, onTabSelect);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // TextViewBindingAdapter skips the set when the text is unchanged.
            TextViewBindingAdapter.setText(this.mboundView3, text);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // Calendar listener and visibility (0x102) are updated independently, like the back
            // button's.
            this.mboundView4.setOnClickListener(onCalendarClick);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            BindingAdapters.setVisibility(this.mboundView4, showCalendar);
        }
    }
}
