/*
 * Binds a trip card layout to a HomeTripCardViewModel. It shows or hides the date header, formats
 * the trip's stop time, passes trip fields to an included trip-summary binding, and switches
 * between two sections on the pending flag. Two dirty bits drive it: setViewModel and property
 * notifications set 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the bits
 * under the instance lock, re-reads the view model when either bit is set, and installs the click
 * listeners only on a full invalidation. Clicks reach _internalCallbackOnClick by source id, and
 * both ids can open the map.
 */
package com.gallania.vision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.ui.adapters.BindingAdapters;

public class ComponentCardHomeTripBindingImpl extends ComponentCardHomeTripBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {
/**
 * The included summary layout sits inside slot 4, and its binding is stored at index 7 of the
 * 9-entry bindings array.
 */
private static final ViewDataBinding.IncludedLayouts sIncludes;
private static final android.util.SparseIntArray sViewsWithIds;
static {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(4, new String[] {"component_trip_summary"}, new int[] {7}, new int[] {R.layout.component_trip_summary});
    // card_actions has an id but no binding expression, so it is mapped to index 8 and handed to
    // the superclass as a public view field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_actions, 8);
}
/**
 * Starts with every bit set, but the constructor's invalidateAll replaces the value with exactly
 * 0x2.
 */
private long mDirtyFlags = -1;
private final android.widget.LinearLayout mboundView0;
private final android.view.View mboundView1;
private final android.widget.LinearLayout mboundView2;
private final android.widget.TextView mboundView3;
private final android.widget.LinearLayout mboundView4;
/**
 * Binding of the included summary layout; invalidation, pending checks, the lifecycle owner and
 * execution are all forwarded to it.
 */
private final com.gallania.vision.databinding.ComponentTripSummaryBinding mboundView41;
private final android.widget.LinearLayout mboundView5;
private final android.widget.LinearLayout mboundView6;
// listeners
private final android.view.View.OnClickListener mCallback49;
private final android.view.View.OnClickListener mCallback50;

public ComponentCardHomeTripBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects the 9 binding slots (indices 0 to 8) before the private constructor casts them into
    // fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
}
private ComponentCardHomeTripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local observable field slot, used by the view model, which setViewModel registers as
    // field 0.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.view.View) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView41 = (com.gallania.vision.databinding.ComponentTripSummaryBinding) bindings[7];
    // Ties the included binding to this one so that rebinding and lifecycle changes propagate to
    // it.
    setContainedBinding(this.mboundView41);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    // listeners
    mCallback49 = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
    mCallback50 = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
    // Schedules the first full bind, which is also the only pass that attaches the click
    // listeners.
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is absorbed; 0x2 alone still passes the
            // 0x3 mask in executeBindings, so every view is refreshed.
            mDirtyFlags = 0x2L;
    }
    mboundView41.invalidateAll();
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work still pending in the included summary counts as pending here too.
    if (mboundView41.hasPendingBindings()) {
        return true;
    }
    return false;
}

@Override
public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 41 is the only variable this binding accepts; any other id returns false so the caller
    // knows the value was not consumed.
    if (41 == variableId) {
        setViewModel((com.gallania.vision.viewmodels.dashboard.HomeTripCardViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
}

@Override
public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.HomeTripCardViewModel ViewModel) {
    // Observes the new model as local field 0 so its change notifications reach onFieldChange;
    // passing null stops observing the previous one.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
}

@Override
public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView41.setLifecycleOwner(lifecycleOwner);
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.HomeTripCardViewModel) object, fieldId);
    }
    return false;
}
private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.HomeTripCardViewModel ViewModel, int fieldId) {
    // Only an all-properties notification marks the model dirty; a notification for a single
    // property returns false and causes no rebind.
    if (fieldId == com.gallania.vision.BR._all) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
    }
    return false;
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the flags under the lock means a change arriving mid-bind sets fresh
        // bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.gallania.vision.viewmodels.dashboard.HomeTripCardViewModel viewModel = mViewModel;
    boolean viewModelIsPendingTrip = false;
    boolean viewModelShowDate = false;
    boolean isPendingTripInverse = false;
    java.time.Instant viewModelModelStoppedAt = null;
    com.gallania.vision.models.ApiTripsModelWrapper viewModelModel = null;
    boolean viewModelIsSmartCam = false;

    // 0x3 covers both a new model and a full invalidation. With a null model every flag stays
    // false and stoppedAt stays null, so the date views are hidden, the non-pending section is
    // shown and the pending section is hidden.
    if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isPendingTrip
                    viewModelIsPendingTrip = viewModel.isPendingTrip;
                    // read viewModel.showDate
                    viewModelShowDate = viewModel.showDate;
                    // read viewModel.model
                    viewModelModel = viewModel.model;
                    // read viewModel.isSmartCam
                    viewModelIsSmartCam = viewModel.isSmartCam;
                }


                // read !viewModel.isPendingTrip
                isPendingTripInverse = !viewModelIsPendingTrip;


        // stoppedAt is read only when a model object exists; otherwise null is passed to setDate.
        if (viewModelModel != null) {
            // read viewModel.model.stoppedAt
            viewModelModelStoppedAt = viewModelModel.stoppedAt;
        }
    }

    if ((dirtyFlags & 0x3L) != 0) {

        BindingAdapters.setVisibility(this.mboundView1, viewModelShowDate);
        BindingAdapters.setVisibility(this.mboundView2, viewModelShowDate);
        // The pattern yields the full month name, a two-digit day and a four-digit year.
        BindingAdapters.setDate(this.mboundView3, viewModelModelStoppedAt, "MMMM dd, yyyy");
        this.mboundView41.setIsSmartCam(viewModelIsSmartCam);
        this.mboundView41.setViewModel(viewModelModel);
        this.mboundView41.setIsPendingTrip(viewModelIsPendingTrip);
        BindingAdapters.setVisibility(this.mboundView5, isPendingTripInverse);
        BindingAdapters.setVisibility(this.mboundView6, viewModelIsPendingTrip);
    }
    // Listeners and the constant event-count flag never depend on the model, so they are set only
    // on full invalidation.
    if ((dirtyFlags & 0x2L) != 0) {

        this.mboundView4.setOnClickListener(mCallback49);
        this.mboundView41.setShowEventCount(true);
        this.mboundView5.setOnClickListener(mCallback50);
    }
    // Pushes the summary's newly set variables to its views in the same pass rather than waiting
    // for its own scheduled rebind.
    executeBindingsOn(mboundView41);
}
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 2 is the non-pending section, mboundView5; it opens the map whenever a model
            // is set.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.HomeTripCardViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showMap();
                }
                break;
            }
            // Source 1 is the summary container, mboundView4. It reads isPendingTrip at click time
            // rather than using the last bound value.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.gallania.vision.viewmodels.dashboard.HomeTripCardViewModel viewModel = mViewModel;
                // !viewModel.isPendingTrip
                boolean viewModelIsPendingTripInverse = false;
                // viewModel.isPendingTrip
                boolean viewModelIsPendingTrip = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // read viewModel.isPendingTrip
                    viewModelIsPendingTrip = viewModel.isPendingTrip;
                    // read !viewModel.isPendingTrip
                    viewModelIsPendingTripInverse = !viewModelIsPendingTrip;
                    // read viewModel.isPendingTrip
                    viewModelIsPendingTrip = viewModel.isPendingTrip;
// When the trip is pending the click does nothing; a null model also does nothing.
if (viewModelIsPendingTripInverse) {


                    viewModel.showMap();
                }
}
                break;
            }
        }
    }

}
