/*
 * Binds the driving connection layout to a DrivingConnectionViewModel by mapping nine views,
 * observing the view model and copying its images, Lottie animation, padding, message text, colour
 * and waiting flag into them. Two dirty bits drive the work: 0x1 is set when the view model is
 * replaced or reports a whole-object change, and 0x2 is set by invalidateAll. executeBindings
 * applies the view model values when either bit is set, and attaches the click listeners only for
 * 0x2. Taps on the close image and the retry button go through _internalCallbackOnClick to the
 * current view model's close and retryStartTrip.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallania.vision.BR;

public class FragmentDashboardDrivingConnectionBindingImpl extends FragmentDashboardDrivingConnectionBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views looked up by id, so all nine views come from
        // their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.airbnb.lottie.LottieAnimationView connectionAnimation;
    @NonNull
    private final android.widget.ImageView wifiScanImageView;
    @NonNull
    private final android.widget.ImageView searchImageView;
    @NonNull
    private final android.widget.ImageView connectionImageView;
    @NonNull
    private final android.widget.TextView messageTextView;
    @NonNull
    private final android.widget.TextView connectingTextView;
    // listeners
    private final android.view.View.OnClickListener retryCallback;
    private final android.view.View.OnClickListener closeCallback;

    public FragmentDashboardDrivingConnectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root layout, slot 1 the close image, slots 2 to 7 the animation, images
        // and texts, and slot 8 the retry button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardDrivingConnectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, slot 0, for the view model; slots 1 and 8 become the
        // superclass's public close and retry fields.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            );
        this.drivingConnectingClose.setTag(null);
        this.drivingConnectingRetry.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.connectionAnimation = (com.airbnb.lottie.LottieAnimationView) bindings[2];
        this.connectionAnimation.setTag(null);
        this.wifiScanImageView = (android.widget.ImageView) bindings[3];
        this.wifiScanImageView.setTag(null);
        this.searchImageView = (android.widget.ImageView) bindings[4];
        this.searchImageView.setTag(null);
        this.connectionImageView = (android.widget.ImageView) bindings[5];
        this.connectionImageView.setTag(null);
        this.messageTextView = (android.widget.TextView) bindings[6];
        this.messageTextView.setTag(null);
        this.connectingTextView = (android.widget.TextView) bindings[7];
        this.connectingTextView.setTag(null);
        setRootTag(root);
        // listeners
        retryCallback = new com.gallania.vision.generated.callback.OnClickListener(this, 2);
        closeCallback = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        // Starts from a full refresh so the first pass attaches the listeners and reads the view
        // model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which matches both the 0x2 and the 0x3 checks in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so only this binding's own flags count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 41 is the only variable accepted; any other id returns false and changes nothing.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.DrivingConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.DrivingConnectionViewModel ViewModel) {
        // Moves observation slot 0 to the new view model so its notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This is the same bit a whole-object change from the model sets, so both paths
            // re-read every value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.DrivingConnectionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.DrivingConnectionViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only BR._all is handled; a change reported for a single property returns false and
            // does not mark the binding dirty.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // The flags are snapshotted and cleared under the lock, so a notification during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLottiePadding = 0;
        int viewModelSearchImage = 0;
        int viewModelWifiScanImage = 0;
        java.lang.String viewModelMessageText = null;
        com.gallania.vision.viewmodels.dashboard.DrivingConnectionViewModel viewModel = mViewModel;
        int viewModelMessageTextColor = 0;
        int viewModelConnectionImage = 0;
        boolean viewModelWaitingUserFeedback = false;
        int viewModelLottieAnimation = 0;
        boolean viewModelNotWaitingUserFeedback = false;

        // Mask 0x3 covers both bits. For example, after setViewModel dirtyFlags is 0x1, so values
        // are read and applied but the 0x2 listener block is skipped, since the first full pass
        // already attached the listeners.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model the ints stay 0, the text stays null and the waiting flag
                // stays false, and those defaults are still written to the views.
                if (viewModel != null) {
                    // read viewModel.lottiePadding
                    viewModelLottiePadding = viewModel.lottiePadding;
                    // read viewModel.searchImage
                    viewModelSearchImage = viewModel.searchImage;
                    // read viewModel.wifiScanImage
                    viewModelWifiScanImage = viewModel.wifiScanImage;
                    // read viewModel.messageTextColor
                    viewModelMessageTextColor = viewModel.messageTextColor;
                    // read viewModel.messageText
                    viewModelMessageText = viewModel.messageText;
                    // read viewModel.connectionImage
                    viewModelConnectionImage = viewModel.connectionImage;
                    // read viewModel.isWaitingUserFeedback
                    viewModelWaitingUserFeedback = viewModel.isWaitingUserFeedback;
                    // read viewModel.lottieAnimation
                    viewModelLottieAnimation = viewModel.lottieAnimation;
                }


                // read !viewModel.isWaitingUserFeedback
                viewModelNotWaitingUserFeedback = !viewModelWaitingUserFeedback;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener objects never change, so they are set only on a full refresh.
            this.drivingConnectingClose.setOnClickListener(closeCallback);
            this.drivingConnectingRetry.setOnClickListener(retryCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Close and retry share the waiting flag, while the connecting text below gets its
            // negation, so the two groups receive opposite visibility values.
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.drivingConnectingClose, viewModelWaitingUserFeedback);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.drivingConnectingRetry, viewModelWaitingUserFeedback);
            com.gallania.vision.ui.adapters.BindingAdapters.setPadding(this.connectionAnimation, viewModelLottiePadding);
            com.gallania.vision.ui.adapters.BindingAdapters.setLottieAnimationViewResource(this.connectionAnimation, viewModelLottieAnimation);
            com.gallania.vision.ui.adapters.BindingAdapters.setImageViewResource(this.wifiScanImageView, viewModelWifiScanImage);
            com.gallania.vision.ui.adapters.BindingAdapters.setImageViewResource(this.searchImageView, viewModelSearchImage);
            com.gallania.vision.ui.adapters.BindingAdapters.setImageViewResource(this.connectionImageView, viewModelConnectionImage);
            com.gallania.vision.ui.adapters.BindingAdapters.setTextColor(this.messageTextView, viewModelMessageTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTextView, viewModelMessageText);
            com.gallania.vision.ui.adapters.BindingAdapters.setVisibility(this.connectingTextView, viewModelNotWaitingUserFeedback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                // mViewModel is read once so that the check and the call see the same reference;
                // with no view model the tap is ignored.
                com.gallania.vision.viewmodels.dashboard.DrivingConnectionViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.retryStartTrip();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                boolean viewModelJavaLangObjectNull = false;
                com.gallania.vision.viewmodels.dashboard.DrivingConnectionViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.close();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
