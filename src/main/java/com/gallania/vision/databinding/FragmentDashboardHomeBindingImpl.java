/*
 * Keeps the dashboard home screen in step with a HomeViewModel. The greeting follows the user
 * LiveData, the included component_user_button binding shows the status from the syncMessage
 * LiveData, and the two page containers, card list and floating button follow plain view-model
 * fields. Three observable slots feed four dirty bits: 0x1 sync message, 0x2 user, 0x4 view model,
 * 0x8 full invalidation. executeBindings snapshots the bits, recomputes only values whose inputs
 * are dirty, writes them, then runs the included binding. Clicks return through
 * _internalCallbackOnClick.
 */
package com.gallania.vision.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallania.vision.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FragmentDashboardHomeBindingImpl extends FragmentDashboardHomeBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The view at slot 1, the app bar, contains one include of component_user_button, whose
    // binding is stored at slot 7 of the eight-slot array.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1
    , new String[] {"component_user_button"}
    , new int[] {7}
    , new int[] {R.layout.component_user_button});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final ComponentUserButtonBinding mboundView1;

  @NonNull
  private final TextView mboundView2;

  @NonNull
  private final LinearLayout mboundView3;

  @NonNull
  private final LinearLayout mboundView4;

  @NonNull
  private final RecyclerView mboundView5;

  @NonNull
  private final FloatingActionButton mboundView6;

  // listeners
  @Nullable
  private final View.OnClickListener mCallback27;

  @Nullable
  private final View.OnClickListener mCallback26;

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentDashboardHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentDashboardHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observable slots: 0 for the syncMessage LiveData, 1 for the user LiveData, 2 for the
    // view model itself.
    super(bindingComponent, root, 3
        , (android.widget.RelativeLayout) bindings[1]
        );
    this.appBarLayout.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.gallania.vision.databinding.ComponentUserButtonBinding) bindings[7];
    // Attaching the included binding ties it to this one; invalidateAll, hasPendingBindings,
    // setLifecycleOwner and executeBindings below also forward to it explicitly.
    setContainedBinding(this.mboundView1);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    // listeners
    mCallback27 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
    mCallback26 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // The included binding is invalidated too, so a full refresh redraws the user button as well.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here, since it is executed from this
    // binding's executeBindings.
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (41 == variableId) {
      setViewModel((com.gallania.vision.viewmodels.dashboard.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable com.gallania.vision.viewmodels.dashboard.HomeViewModel ViewModel) {
    // Only slot 2 is registered here; the 0x4 bit makes the 0xd and 0xe branches of
    // executeBindings run, which re-register the two LiveData slots.
    updateRegistration(2, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // LiveData registrations deliver values only while a lifecycle owner is set, so the owner is
    // passed to the included binding as well.
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot number says which object changed, and each handler sets that object's bit: slot 0
    // gives 0x1, slot 1 gives 0x2, slot 2 gives 0x4.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSyncMessage((androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage>) object, fieldId);
      case 1 :
        return onChangeViewModelUser((androidx.lifecycle.LiveData<com.gallania.vision.models.DriverModel>) object, fieldId);
      case 2 :
        return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.HomeViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelSyncMessage(
      androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage> ViewModelSyncMessage,
      int fieldId) {
    // Only fieldId 0 counts; returning true makes the base class schedule a rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelUser(
      androidx.lifecycle.LiveData<com.gallania.vision.models.DriverModel> ViewModelUser,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModel(
      com.gallania.vision.viewmodels.dashboard.HomeViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults used when the view model, a LiveData or its value is null: status 0, no adapter,
    // all flags false. With no view model, mboundView3 gets false and mboundView4 gets true.
    int viewModelSyncMessageSyncStatus = 0;
    com.gallania.vision.models.message.SyncMessage viewModelSyncMessage = null;
    java.lang.String viewModelUserNameJavaLangObjectNullViewModelUserNameJavaLangString = null;
    boolean viewModelShowInitPage = false;
    java.lang.String viewModelUserName = null;
    boolean viewModelCanStartTrip = false;
    com.gallania.vision.viewmodels.dashboard.HomeViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<com.gallania.vision.models.DriverModel> viewModelUser = null;
    com.gallania.vision.ui.adapters.CardAdapter viewModelAdapter = null;
    com.gallania.vision.models.DriverModel viewModelUserValue = null;
    boolean viewModelUserValueJavaLangObjectNull = false;
    boolean viewModelShowMainPage = false;
    boolean viewModelSyncMessageSyncStatusJavaLangObjectNull = false;
    androidx.lifecycle.LiveData<com.gallania.vision.models.message.SyncMessage> viewModelSyncMessage1 = null;



    // Any of the four bits lets the reads run; each inner mask then picks the values that depend
    // on the dirty inputs.
    if ((dirtyFlags & 0xfL) != 0) {


        // 0xc is the view-model bit or full invalidation; plain fields have no slot of their own,
        // so they are reread only when the view model is set, notifies a change, or everything is
        // invalidated.
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.showInitPage
                    viewModelShowInitPage = viewModel.showInitPage;
                    // read viewModel.canStartTrip
                    viewModelCanStartTrip = viewModel.canStartTrip;
                }


                // read !viewModel.showInitPage
                viewModelShowMainPage = !viewModelShowInitPage;
        }
        // 0xd adds the sync message bit. Example: a new syncMessage value sets 0x1, and 0x1 & 0xd
        // is non-zero while 0x1 & 0xc and 0x1 & 0xe are zero, so only the sync status is
        // recomputed and pushed.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.syncMessage
                    viewModelSyncMessage1 = viewModel.syncMessage;
                }
                // Registering on each pass follows the view model to whichever LiveData instance
                // it currently holds.
                updateLiveDataRegistration(0, viewModelSyncMessage1);


                if (viewModelSyncMessage1 != null) {
                    // read viewModel.syncMessage.getValue()
                    viewModelSyncMessage = viewModelSyncMessage1.getValue();
                }


                // read viewModel.syncMessage.getValue() != null
                viewModelSyncMessageSyncStatusJavaLangObjectNull = (viewModelSyncMessage) != (null);


                if (viewModelSyncMessageSyncStatusJavaLangObjectNull) {
                        // read viewModel.syncMessage.getValue().syncStatus
                        viewModelSyncMessageSyncStatus = viewModelSyncMessage.syncStatus;
                }
        }
        // 0xe pairs the user bit with the view-model and full-invalidation bits, so a change in
        // user rebuilds only the greeting.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.user;
                }
                updateLiveDataRegistration(1, viewModelUser);


                if (viewModelUser != null) {
                    // read viewModel.user.getValue()
                    viewModelUserValue = viewModelUser.getValue();
                }


                // read viewModel.user.getValue() != null
                viewModelUserValueJavaLangObjectNull = (viewModelUserValue) != (null);


                // With no user value, or no name, an empty string is passed to String.format
                // below.
                if (viewModelUserValueJavaLangObjectNull) {
                        // read viewModel.user.getValue().name
                        viewModelUserName = viewModelUserValue.name;
                }


                // read java.lang.String.format(mboundView2.getResources().getString(R.string.dashboard_home_hello), viewModel.user.getValue().name)
                viewModelUserNameJavaLangObjectNullViewModelUserNameJavaLangString = java.lang.String.format(mboundView2.getResources().getString(R.string.dashboard_home_hello),((viewModelUserName) != (null)) ? (viewModelUserName) : (""));
        }
    }
    // Listeners depend on nothing observable, so they are set only on a full invalidation, which
    // the constructor triggers.
    if ((dirtyFlags & 0x8L) != 0) {

        this.mboundView1.setOnClick(mCallback26);
        this.mboundView6.setOnClickListener(mCallback27);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // Pushed into the included binding, which applies it when executeBindingsOn runs at the
        // end of this method.
        this.mboundView1.setSyncStatus(viewModelSyncMessageSyncStatus);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUserNameJavaLangObjectNullViewModelUserNameJavaLangString);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // The two containers always receive opposite flags, because the second is the negation of
        // the first.
        com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView3, viewModelShowInitPage);
        com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView4, viewModelShowMainPage);
        this.mboundView5.setAdapter(viewModelAdapter);
        com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.mboundView6, viewModelCanStartTrip);
    }
    // Runs last so the click handler and sync status set on the included binding above take effect
    // in this same pass.
    executeBindingsOn(mboundView1);
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      // Id 2 comes from mCallback27 on the floating button; with a null view model the tap does
      // nothing.
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.gallania.vision.viewmodels.dashboard.HomeViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.startTrip();
        }
        break;
      }
      // Id 1 comes from mCallback26, handed to the included layout through setOnClick.
      case 1: {
        // localize variables for thread safety
        // viewModel
        com.gallania.vision.viewmodels.dashboard.HomeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.showSettings();
        }
        break;
      }
    }
  }
}
