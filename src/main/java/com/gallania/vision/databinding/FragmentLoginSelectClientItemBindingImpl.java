/*
 * Keeps one list row in step with a SelectString: the text view shows its value, and the image
 * goes through BindingAdapters.setVisibility with its selected flag. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings later reads and
 * clears those bits and writes both views in one pass. onFieldChange reports no field and the base
 * is given zero local fields, so nothing inside a SelectString is observed. A change made to an
 * existing SelectString reaches the views only when setViewModel or invalidateAll runs again.
 */
package com.gallania.vision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentLoginSelectClientItemBindingImpl extends FragmentLoginSelectClientItemBinding {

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
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  @NonNull
  private final android.widget.ImageView mboundView2;
  /**
   * Bit 0x1 means the view model was replaced and 0x2 means a full refresh. The constructor's
   * invalidateAll overwrites the initial all-ones value with 0x2.
   */
  private long mDirtyFlags = -1L;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  public FragmentLoginSelectClientItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects the layout's three views into an array indexed by binding position, and
    // the private constructor unpacks it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentLoginSelectClientItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Queues the first binding pass, so the row is written once even if setViewModel is never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // 41 is the only variable id this binding maps, routed to setViewModel. Any other id returns
    // false, so the caller can tell nothing was applied.
    if (41 == variableId) {
      setViewModel((com.gallania.vision.utils.model.SelectString) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.gallania.vision.utils.model.SelectString ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setViewModel that arrives while views are
      // being written sets fresh bits and triggers another pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean androidDatabindingBooleansTrueSelectedSelectedViewModelIsTrue = false;
    com.gallania.vision.utils.model.SelectString viewModel = mViewModel;
    java.lang.String androidDatabindingBooleansTrueSelectedViewModelValue = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null view model the text stays null and the flag stays false, so the text view is
      // cleared and setVisibility receives false.
      if (viewModel != null) {
        // read viewModel.selected
        androidDatabindingBooleansTrueSelectedSelectedViewModelIsTrue = viewModel.selected;
        // read viewModel.value
        androidDatabindingBooleansTrueSelectedViewModelValue = viewModel.value;
      }
    }
    // Mask 0x3 covers the replace bit and the refresh bit. For example, after setViewModel
    // mDirtyFlags is 0x1, 0x1 & 0x3 is nonzero, and both views are rewritten.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidDatabindingBooleansTrueSelectedViewModelValue);
      com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView2, androidDatabindingBooleansTrueSelectedSelectedViewModelIsTrue);
    }
  }
}
