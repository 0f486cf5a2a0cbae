/*
 * Binds the environment settings screen to a SelectEnvironmentViewModel and its EnvironmentModel
 * in both directions. executeBindings pushes the list adapter, host, port, three switch states and
 * the enabled states into the views, while five inverse listeners copy user edits back into the
 * model. The binding observes the model as local field 0 and the view model as local field 1.
 * Their notifications set bits in mDirtyFlags, and the next pass rereads only the properties whose
 * bits are set. Both buttons report through _internalCallbackOnClick, which calls cancel or save
 * on the current view model.
 */
package com.gallania.vision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.ui.adapters.BindingAdapters;
import com.gallania.vision.ui.adapters.SelectEnvironmentAdapter;
import com.gallania.vision.viewmodels.login.SelectEnvironmentViewModel;

public class FragmentLoginSelectEnvironmentBindingImpl extends FragmentLoginSelectEnvironmentBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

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
  private final androidx.recyclerview.widget.RecyclerView mboundView1;

  @NonNull
  private final android.widget.EditText mboundView2;

  @NonNull
  private final android.widget.EditText mboundView3;

  @NonNull
  private final android.widget.Switch mboundView4;

  @NonNull
  private final android.widget.Switch mboundView5;

  @NonNull
  private final android.widget.Switch mboundView6;

  @NonNull
  private final android.widget.Button mboundView7;

  @NonNull
  private final android.widget.Button mboundView8;

  /**
   * Built in the constructor with source id 1 and set on mboundView7. Its clicks reach
   * viewModel.cancel().
   */
  private final View.OnClickListener mCallback2;

  /**
   * Source id 2, set on mboundView8. Its clicks reach viewModel.save().
   */
  private final View.OnClickListener mCallback3;
  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    // Each text change in mboundView2 is written to viewModel.model through setHost. When the view
    // model or its model is null the edit is not stored, and the view then shows text the model
    // lacks.
    @Override
    public void onChange() {
      // Inverse of viewModel.model.host
      String viewModelModelHost = TextViewBindingAdapter.getTextString(mboundView2);
      // viewModel
      SelectEnvironmentViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // viewModel.model
        EnvironmentModel viewModelModel = viewModel.model;
        if (viewModelModel != null) {
          viewModelModel.setHost(viewModelModelHost);
        }
      }
    }
  };
  private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
    // The text is turned into an int by BindingAdapters.getText before setPort, so the model
    // receives a number rather than the raw text. The null checks match the host listener.
    @Override
    public void onChange() {
      // Inverse of viewModel.model.port
      int viewModelModelPort = BindingAdapters.getText(mboundView3);
      // viewModel
      SelectEnvironmentViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // viewModel.model
        EnvironmentModel viewModelModel = viewModel.model;
        if (viewModelModel != null) {
          viewModelModel.setPort(viewModelModelPort);
        }
      }
    }
  };
  private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
    // The three switch listeners share one shape: read isChecked, then write it to ignoreSsl,
    // loopBack or testMode on the current model, skipping the write when either object is null.
    @Override
    public void onChange() {
      // Inverse of viewModel.model.ignoreSsl
      boolean viewModelModelIgnoreSsl = mboundView4.isChecked();
      // viewModel
      SelectEnvironmentViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // viewModel.model
        EnvironmentModel viewModelModel = viewModel.model;
        if (viewModelModel != null) {
          viewModelModel.setIgnoreSsl(viewModelModelIgnoreSsl);
        }
      }
    }
  };
  private InverseBindingListener mboundView5androidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.model.loopBack
      boolean viewModelModelLoopBack = mboundView5.isChecked();
      // viewModel
      SelectEnvironmentViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // viewModel.model
        EnvironmentModel viewModelModel = viewModel.model;
        if (viewModelModel != null) {
          viewModelModel.setLoopBack(viewModelModelLoopBack);
        }
      }
    }
  };
  private InverseBindingListener mboundView6androidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.model.testMode
      boolean viewModelModelTestMode = mboundView6.isChecked();
      // viewModel
      SelectEnvironmentViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // viewModel.model
        EnvironmentModel viewModelModel = viewModel.model;
        if (viewModelModel != null) {
          viewModelModel.setTestMode(viewModelModelTestMode);
        }
      }
    }
  };

  /**
   * Bit map, as read from the masks that test them: 0x1 is any model change and 0x2 is the view
   * model replaced or fully changed. 0x4 through 0x80 are host, production, port, ignoreSsl,
   * loopBack and testMode in that order, and 0x100 is a full refresh. 0x200 and 0x400 are only
   * ever set on the local copy inside executeBindings.
   */
  private long mDirtyFlags = -1L;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is whatever viewModel.model was at the last binding pass. Returning true
        // tells the base class a rebind is needed, and false ignores the notification.
        return onChangeViewModelModel((com.gallania.vision.models.EnvironmentModel) object, fieldId);
      case 1 :
        return onChangeViewModel((SelectEnvironmentViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelModel(com.gallania.vision.models.EnvironmentModel ViewModelModel, int fieldId) {
    switch (fieldId) {
      // fieldId 0 is a change of the whole model, so it sets bit 0x1, which every view mask in
      // executeBindings contains. An unlisted fieldId returns false and causes no rebind.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // Each listed fieldId sets exactly one bit so only the matching view is refreshed. For
      // example, fieldId 26 sets 0x10, and of the view masks only the port mask 0x113 contains
      // 0x10.
      case 9: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
      case 27: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
      case 26: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
      case 10: {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
      }
      case 17: {
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
      }
      case 37: {
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModel(SelectEnvironmentViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // A whole-object change of the view model sets 0x2, the same bit setViewModel uses, so the
      // adapter, the model reference and every model-driven view are reread.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  public FragmentLoginSelectEnvironmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentLoginSelectEnvironmentBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 2 is the number of observed local fields: the model and the view model.
    super(bindingComponent, root, 2);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.EditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.Switch) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.Switch) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.Switch) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.Button) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.Button) bindings[8];
    this.mboundView8.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
    // The second argument is the sourceId later switched on in _internalCallbackOnClick, where 1
    // leads to cancel and 2 to save.
    mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
    // Queues the first pass, the only kind that attaches the text watchers, switch listeners and
    // click listeners.
    invalidateAll();
  }
  @Override

  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing is harmless because 0x100 is part of every view mask, so all
      // views are rewritten and the listeners reattached.
      mDirtyFlags = 0x100L;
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
    if (41 == variableId) {
      setViewModel((com.gallania.vision.viewmodels.login.SelectEnvironmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.gallania.vision.viewmodels.login.SelectEnvironmentViewModel ViewModel) {
    // Moves observation from the previous view model to the new one, or drops it for null, before
    // the field is set. Notifications from the old object then stop marking this binding dirty.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock: notifications arriving while views are written set new
      // bits and schedule another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SelectEnvironmentViewModel viewModel = mViewModel;
    int viewModelModelPort = 0;
    SelectEnvironmentAdapter viewModelAdapter = null;
    boolean viewModelModelIgnoreSsl = false;
    boolean viewModelModelTestMode = false;
    String viewModelModelHost = null;
    boolean viewModelModelLoopBack = false;
    boolean viewModelModelProductionInverse = false;
    boolean viewModelIsEmulatorInverse = false;

    // 0x1ff covers every bit that can be set from outside, so this block runs on any pending
    // change.
    if ((dirtyFlags & 0x1ffL) != 0) {
        EnvironmentModel viewModelModel = null;
        if (viewModel != null) {
            // read viewModel.model
            viewModelModel = viewModel.model;
        }
        // Registering the current model on every pass means that once the view model swaps in a
        // new model, the new one is observed and the old one no longer is. A null model just
        // clears the registration.
        updateRegistration(0, viewModelModel);

        // A property is read only when its own bit, 0x1, 0x2 or 0x100 is set. Otherwise it keeps
        // its default, and the write below is skipped too, because the same mask guards it.
        if ((dirtyFlags & 0x123L) != 0 && viewModelModel != null) {
            // read viewModel.model.ignoreSsl
            viewModelModelIgnoreSsl = viewModelModel.isIgnoreSsl();
        }
        if ((dirtyFlags & 0x183L) != 0 && viewModelModel != null) {
            // read viewModel.model.testMode
            viewModelModelTestMode = viewModelModel.isTestMode();
        }
        if ((dirtyFlags & 0x107L) != 0 && viewModelModel != null) {
            // read viewModel.model.host
            viewModelModelHost = viewModelModel.getHost();
        }
        if ((dirtyFlags & 0x10bL) != 0) {
            // read !viewModel.model.isProduction()
            viewModelModelProductionInverse = !(viewModelModel != null ? viewModelModel.isProduction() : false);
            // Marks the local flags with 0x400 when not in production, the only case that needs
            // isEmulator, and with 0x200 otherwise.
            if (viewModelModelProductionInverse) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
        if ((dirtyFlags & 0x143L) != 0 && viewModelModel != null) {
            // read viewModel.model.loopBack
            viewModelModelLoopBack = viewModelModel.isLoopBack();
        }
        if ((dirtyFlags & 0x113L) != 0 && viewModelModel != null) {
            // read viewModel.model.port
            viewModelModelPort = viewModelModel.getPort();
        }
        if ((dirtyFlags & 0x102L) != 0 && viewModel != null) {
            // read viewModel.adapter
            viewModelAdapter = viewModel.adapter;
        }
    }
    // With a null view model, isEmulator counts as false, so the inverse is true.
    if ((dirtyFlags & 0x400L) != 0) {
        // read !viewModel.isEmulator
        viewModelIsEmulatorInverse = !(viewModel != null ? viewModel.isEmulator : false);
    }
    // test mode is only editable outside production and off the emulator
    boolean testModeEnabled = ((dirtyFlags & 0x10bL) != 0 && viewModelModelProductionInverse) ? viewModelIsEmulatorInverse : false;

    // The adapter is reset only for a view model change or a full refresh, since no model property
    // feeds it.
    if ((dirtyFlags & 0x102L) != 0) {
        this.mboundView1.setAdapter(viewModelAdapter);
    }
    if ((dirtyFlags & 0x107L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, viewModelModelHost);
    }
    // Example: a production model makes viewModelModelProductionInverse false, so all five inputs
    // are disabled. Outside production, the first four are enabled, and mboundView6 is enabled
    // only off the emulator. A null model counts as not production.
    if ((dirtyFlags & 0x10bL) != 0) {
        this.mboundView2.setEnabled(viewModelModelProductionInverse);
        this.mboundView3.setEnabled(viewModelModelProductionInverse);
        this.mboundView4.setEnabled(viewModelModelProductionInverse);
        this.mboundView5.setEnabled(viewModelModelProductionInverse);
        this.mboundView6.setEnabled(testModeEnabled);
    }
    // Only a full refresh attaches listeners. Because each listener reads mViewModel when it
    // fires, it follows a replaced view model without being reattached.
    if ((dirtyFlags & 0x100L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
        CompoundButtonBindingAdapter.setListeners(this.mboundView4, null, mboundView4androidCheckedAttrChanged);
        CompoundButtonBindingAdapter.setListeners(this.mboundView5, null, mboundView5androidCheckedAttrChanged);
        CompoundButtonBindingAdapter.setListeners(this.mboundView6, null, mboundView6androidCheckedAttrChanged);
        this.mboundView7.setOnClickListener(mCallback2);
        this.mboundView8.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x113L) != 0) {
        BindingAdapters.setText(this.mboundView3, viewModelModelPort);
    }
    if ((dirtyFlags & 0x123L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelModelIgnoreSsl);
    }
    if ((dirtyFlags & 0x143L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelModelLoopBack);
    }
    if ((dirtyFlags & 0x183L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelModelTestMode);
    }
  }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both cases read mViewModel at click time and do nothing when it is null.
        switch(sourceId) {
            case 2: {
                // viewModel
                SelectEnvironmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelIsNull = false;

                viewModelIsNull = (viewModel) != (null);
                if (viewModelIsNull) {
                    viewModel.save();
                }
                break;
            }
            case 1: {
                // viewModel
                SelectEnvironmentViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelIsNull = false;

                viewModelIsNull = (viewModel) != (null);
                if (viewModelIsNull) {
                    viewModel.cancel();
                }
                break;
            }
        }
    }
}
