package com.gallania.vision.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding with no expressions: the layout only holds the login navigation host. It keeps the
 * view model but never writes to any view.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No ids and no includes: only the root is mapped.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 1 is the bindings array size: only the root FrameLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One slot is reserved, but setViewModel never registers it, so view model changes do not
    // reach onFieldChange from this class.
    super(bindingComponent, root, 1
        );
    // Slot 0 is the root FrameLayout, the only mapped view.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2 and schedules the first pass, which has nothing to bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full rebind. With no expressions, it only makes executeBindings run once.
        mDirtyFlags = 0x2L;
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
    // 41 is the viewModel variable id; any other id returns false and is ignored.
    if (41 == variableId) {
      setViewModel((com.gallania.vision.viewmodels.login.LoginDashboardViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable com.gallania.vision.viewmodels.login.LoginDashboardViewModel ViewModel) {
    // Only the field is stored. No observer, dirty bit or rebind follows, so getViewModel sees the
    // value but the views stay as they are.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the view model slot; no other id is handled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((com.gallania.vision.viewmodels.login.LoginDashboardViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(
      com.gallania.vision.viewmodels.login.LoginDashboardViewModel ViewModel, int fieldId) {
    // fieldId 0 means that every property of the observed object changed.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // 0x1 marks the view model dirty, and returning true asks for a rebind.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing to bind. Clearing the flags lets hasPendingBindings report false after the first
      // pass.
      mDirtyFlags = 0;
    }
  }
}
