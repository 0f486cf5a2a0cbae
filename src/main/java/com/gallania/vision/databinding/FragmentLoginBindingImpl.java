package com.gallania.vision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.models.LoginModel;
import com.gallania.vision.viewmodels.login.LoginViewModel;

/**
 * Two-way binding for the email and password inputs; the login button is enabled by the view
 * model, the region button shows the current environment's name, and the controls stay invisible
 * until the view model shows them. Title, login, forgot-password and region clicks go to the view
 * model.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The region bottom sheet (index 8) includes fragment_login_select_region, bound in slot 9.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // The include sits inside view 8, the bottom sheet, and its binding is stored at bindings[9].
    sIncludes.setIncludes(8, new String[] {"fragment_login_select_region"}, new int[] {9},
        new int[] {com.gallania.vision.R.layout.fragment_login_select_region});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  @NonNull
  private final com.google.android.material.textfield.TextInputEditText mboundView2;

  @NonNull
  private final com.google.android.material.textfield.TextInputEditText mboundView3;

  @NonNull
  private final com.google.android.material.button.MaterialButton mboundView4;

  @NonNull
  private final android.widget.Button mboundView5;

  @NonNull
  private final android.widget.Button mboundView6;

  @NonNull
  private final android.widget.LinearLayout mboundView7;

  @NonNull
  private final android.widget.LinearLayout mboundView8;

  /**
   * The binding of the included region sheet. This class forwards invalidation, lifecycle, the
   * view model and pending execution to it.
   */
  @NonNull
  private final FragmentLoginSelectRegionBinding mboundView81;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  private final View.OnClickListener mCallback3;

  private final View.OnClickListener mCallback4;
  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    // Runs on each text change in the email box and writes the text into the model. If the view
    // model or the model is null, the text is dropped.
    @Override
    public void onChange() {
      // Inverse of viewModel.model.email
      String viewModelModelEmail = TextViewBindingAdapter.getTextString(mboundView2);
      // viewModel
      LoginViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // viewModel.model
        LoginModel viewModelModel = viewModel.model;
        if (viewModelModel != null) {
          viewModelModel.setEmail(viewModelModelEmail);
        }
      }
    }
  };
  private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
    // Same as the email listener, for the password box and setPassword.
    @Override
    public void onChange() {
      // Inverse of viewModel.model.password
      String viewModelModelPassword = TextViewBindingAdapter.getTextString(mboundView3);
      // viewModel
      LoginViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // viewModel.model
        LoginModel viewModelModel = viewModel.model;
        if (viewModelModel != null) {
          viewModelModel.setPassword(viewModelModelPassword);
        }
      }
    }
  };

  /**
   * Bit map: 0x1 model replaced, 0x2 view model, 0x4 email, 0x8 password, 0x10 environment
   * replaced, 0x20 environment name, 0x40 all.
   */
  private long mDirtyFlags = -1L;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the model, 1 the view model and 2 the current environment, matching the ids
    // passed to updateRegistration.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelModel((LoginModel) object, fieldId);
      case 1 :
        return onChangeViewModel((LoginViewModel) object, fieldId);
      case 2 :
        return onChangeViewModelCurrentEnvironment((EnvironmentModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelModel(LoginModel ViewModelModel, int fieldId) {
    switch (fieldId) {
      // A whole-model notification sets 0x1, which the email mask (0x47) and the password mask
      // (0x4b) both include.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // Field id 6 sets only the email bit, so only the email box is refreshed.
      case 6: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
      // Field id 25 sets only the password bit, so only the password box is refreshed.
      case 25: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // The view model only sends whole-object changes (notifyChange), which re-read everything it
      // holds: the model, the environment, the enabled state and the controls' visibility.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelCurrentEnvironment(EnvironmentModel ViewModelCurrentEnvironment,
      int fieldId) {
    switch (fieldId) {
      // Both environment bits fall inside the 0x72 mask, so each one refreshes the region button
      // text.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
      case 19: {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine bound views, indices 0 to 8, and the included region sheet in slot 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observable slots: the model, the view model and the current environment.
    super(bindingComponent, root, 3);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.Button) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.Button) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.LinearLayout) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.LinearLayout) bindings[8];
    this.mboundView8.setTag(null);
    // Registering the include as contained ties its lifecycle owner and rebinding to this binding.
    this.mboundView81 = (FragmentLoginSelectRegionBinding) bindings[9];
    setContainedBinding(this.mboundView81);
    setRootTag(root);
    // listeners
    mCallback1 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
    mCallback3 = new com.gallania.vision.generated.callback.OnClickListener(this, 3);
    mCallback4 = new com.gallania.vision.generated.callback.OnClickListener(this, 4);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the "all" bit; every mask below includes 0x40, so each view refreshes.
      mDirtyFlags = 0x40L;
    }
    // The include keeps its own flags, so it must be invalidated separately.
    mboundView81.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include counts as pending for this binding.
    return mboundView81.hasPendingBindings();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same lifecycle owner, so its LiveData observation follows this screen.
    mboundView81.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (41 == variableId) {
      setViewModel((com.gallania.vision.viewmodels.login.LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.gallania.vision.viewmodels.login.LoginViewModel ViewModel) {
    // Slot 1 observes the view model; its notifyChange arrives in onChangeViewModel.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LoginViewModel viewModel = mViewModel;
    String viewModelModelEmail = null;
    String viewModelModelPassword = null;
    boolean viewModelIsEnableLogin = false;
    int viewModelShowControlsViewVISIBLEViewINVISIBLE = 0;
    String viewModelCurrentEnvironmentName = null;

    // 0x7f covers all seven bits, so any dirty state enters this block.
    if ((dirtyFlags & 0x7fL) != 0) {
        // 0x4f is 0x40 all, 0x8 password, 0x4 email, 0x2 view model and 0x1 model replaced.
        if ((dirtyFlags & 0x4fL) != 0) {
            LoginModel viewModelModel = null;
            if (viewModel != null) {
                // read viewModel.model
                viewModelModel = viewModel.model;
            }
            // Re-registers each pass so a replaced model is observed and the previous one released.
            updateRegistration(0, viewModelModel);

            // 0x47 = 0x40 | 0x4 | 0x2 | 0x1, so a password change alone (0x8) skips reading the
            // email.
            if ((dirtyFlags & 0x47L) != 0 && viewModelModel != null) {
                // read viewModel.model.email
                viewModelModelEmail = viewModelModel.getEmail();
            }
            // 0x4b = 0x40 | 0x8 | 0x2 | 0x1.
            if ((dirtyFlags & 0x4bL) != 0 && viewModelModel != null) {
                // read viewModel.model.password
                viewModelModelPassword = viewModelModel.getPassword();
            }
        }
        // 0x42 means a view model notification or a full refresh. A null view model leaves login
        // disabled.
        if ((dirtyFlags & 0x42L) != 0 && viewModel != null) {
            // read viewModel.isEnableLogin()
            viewModelIsEnableLogin = viewModel.isEnableLogin();
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // read viewModel.showControls ? View.VISIBLE : View.INVISIBLE
            viewModelShowControlsViewVISIBLEViewINVISIBLE = (viewModel != null && viewModel.showControls) ? View.VISIBLE : View.INVISIBLE;
        }
        // 0x72 = 0x40 | 0x20 name | 0x10 environment replaced | 0x2 view model.
        if ((dirtyFlags & 0x72L) != 0) {
            EnvironmentModel viewModelCurrentEnvironment = null;
            if (viewModel != null) {
                // read viewModel.currentEnvironment
                viewModelCurrentEnvironment = viewModel.currentEnvironment;
            }
            // Moves slot 2 to the environment now held, so its name changes are observed and the
            // previous environment is released.
            updateRegistration(2, viewModelCurrentEnvironment);

            if (viewModelCurrentEnvironment != null) {
                // read viewModel.currentEnvironment.name
                viewModelCurrentEnvironmentName = viewModelCurrentEnvironment.getName();
            }
        }
    }
    // Listeners are attached only on a full refresh since they never change afterward.
    if ((dirtyFlags & 0x40L) != 0) {
        // Callback ids follow the views: 1 is the title (view 1), 2 is login (view 4), 3 is view 5
        // and 4 is the region button (view 6).
        this.mboundView1.setOnClickListener(mCallback1);
        // Text watchers feed the inverse listeners above, so typing updates the model without a
        // rebind request.
        TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
        this.mboundView4.setOnClickListener(mCallback2);
        this.mboundView5.setOnClickListener(mCallback3);
        this.mboundView6.setOnClickListener(mCallback4);
    }
    if ((dirtyFlags & 0x47L) != 0) {
        // TextViewBindingAdapter.setText skips text that is already shown, so the echo of a typed
        // change does not reset the cursor.
        TextViewBindingAdapter.setText(this.mboundView2, viewModelModelEmail);
    }
    if ((dirtyFlags & 0x4bL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, viewModelModelPassword);
    }
    if ((dirtyFlags & 0x42L) != 0) {
        this.mboundView4.setEnabled(viewModelIsEnableLogin);
        this.mboundView7.setVisibility(viewModelShowControlsViewVISIBLEViewINVISIBLE);
    }
    if ((dirtyFlags & 0x72L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView6, viewModelCurrentEnvironmentName);
    }
    if ((dirtyFlags & 0x42L) != 0) {
        // The include receives the same view model, but only when this view model changes or on a
        // full refresh.
        this.mboundView81.setViewModel(viewModel);
    }
    // Runs the include's pending bindings inside this pass, so both update together.
    executeBindingsOn(mboundView81);
  }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Clicks are ignored while no view model is set.
        LoginViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        switch(sourceId) {
            // Source ids match the callback numbers given when the listeners were created.
            case 1: {
                // ten taps on the title open the environment selector
                viewModel.selectEnvironment();
                break;
            }
            case 2: {
                viewModel.login();
                break;
            }
            case 3: {
                viewModel.forgetPassword();
                break;
            }
            case 4: {
                // Source id 4 is the region button (view 6).
                viewModel.setSelectRegionVisible(true);
                break;
            }
        }
    }
}
