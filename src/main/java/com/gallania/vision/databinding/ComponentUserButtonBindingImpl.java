/*
 * Binds the user button layout: a click listener on the root, a sync status code shown through two
 * image views, and two Boolean switches for the user and status icons. Setters OR bits 0x1
 * showUser, 0x2 syncStatus, 0x4 showStatus and 0x8 onClick into mDirtyFlags, with 0x10 marking a
 * full refresh. executeBindings clears the bits under the lock and updates only the views whose
 * inputs changed. Null inputs get different defaults: a null showUser passes false to the user
 * icon's visibility, a null showStatus passes true to the status icon's, and a null syncStatus
 * binds as 0.
 */
package com.gallania.vision.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.ui.adapters.BindingAdapters;

public class ComponentUserButtonBindingImpl extends ComponentUserButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView3;

    /**
     * Maps the four tagged views under root; index 1 becomes the inherited imageView.
     */
    public ComponentUserButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ComponentUserButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so a full refresh updates all
                // four view groups.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setShowUser((java.lang.Boolean) variable);
        }
        else if (36 == variableId) {
            setSyncStatus((java.lang.Integer) variable);
        }
        else if (32 == variableId) {
            setShowStatus((java.lang.Boolean) variable);
        }
        else if (23 == variableId) {
            setOnClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowUser(@Nullable java.lang.Boolean ShowUser) {
        this.mShowUser = ShowUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setSyncStatus(@Nullable java.lang.Integer SyncStatus) {
        this.mSyncStatus = SyncStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setShowStatus(@Nullable java.lang.Boolean ShowStatus) {
        this.mShowStatus = ShowStatus;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showUser = mShowUser;
        java.lang.Integer syncStatus = mSyncStatus;
        java.lang.Boolean showStatus = mShowStatus;
        View.OnClickListener onClick = mOnClick;

        long showUserDirty = dirtyFlags & 0x11L;
        // Example: after a full refresh with showStatus and showUser both null, mboundView3 gets
        // true and mboundView2 gets false from these starting values.
        boolean showStatusValue = true;
        boolean showUserValue = false;
        boolean showUserNotNull;
        if (showUserDirty != 0) {
            if (showUser != null) {
                showUserNotNull = true;
            }
            else {
                showUserNotNull = false;
            }
            if (showUserDirty != 0) {
                if (showUserNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        else {
            showUserNotNull = false;
        }
        int syncStatusInt;
        if ((dirtyFlags & 0x12L) != 0) {
            // safeUnbox turns a null syncStatus into 0.
            syncStatusInt = ViewDataBinding.safeUnbox(syncStatus);
        }
        else {
            syncStatusInt = 0;
        }
        long showStatusFlags = dirtyFlags & 0x14L;
        boolean showStatusIsNull;
        if (showStatusFlags != 0) {
            if (showStatus == null) {
                showStatusIsNull = true;
            }
            else {
                showStatusIsNull = false;
            }
            if (showStatusFlags != 0) {
                if (showStatusIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        else {
            showStatusIsNull = false;
        }
        long onClickDirty = dirtyFlags & 0x18L;
        long showStatusDirty = dirtyFlags & 0x14L;
        if (showStatusDirty != 0) {
            // a missing showStatus keeps the status icon visible
            if (!showStatusIsNull) {
                showStatusValue = showStatus;
            }
        }
        else {
            // This false is never applied, because mboundView3's visibility is set only under the
            // same 0x14 mask.
            showStatusValue = false;
        }
        long showUserBindDirty = dirtyFlags & 0x11L;
        if (showUserBindDirty != 0 && showUserNotNull) {
            // Unboxing runs only after the null check, so a null showUser never reaches it.
            showUserValue = showUser;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Both image views follow the same status code through two different adapters.
            BindingAdapters.setSyncStatus(this.imageView, syncStatusInt);
            BindingAdapters.setSyncStatusIcon(this.mboundView3, syncStatusInt);
        }
        if (onClickDirty != 0) {
            // A null listener is passed through and clears any earlier listener on the root.
            this.mboundView0.setOnClickListener(onClick);
        }
        if (showUserBindDirty != 0) {
            BindingAdapters.setVisibility(this.mboundView2, showUserValue);
        }
        if (showStatusDirty != 0) {
            BindingAdapters.setVisibility(this.mboundView3, showStatusValue);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
