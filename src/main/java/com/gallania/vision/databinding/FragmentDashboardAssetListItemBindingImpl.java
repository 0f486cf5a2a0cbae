/*
 * Binds one asset row of the dashboard list to an AssetListItemViewModel. The row's name, type and
 * serial texts, provider icon, divider and the colors of the asset image and icon button all come
 * from that model, and a tap on the click area calls its navigateToPreview. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock, reads the model once and writes every view. Bit 0x1
 * means the model changed and bit 0x2 means a full invalidation, which is the only case that
 * attaches the click listener.
 */
package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallania.vision.BR;
import com.gallania.vision.R;

public class FragmentDashboardAssetListItemBindingImpl extends FragmentDashboardAssetListItemBinding implements com.gallania.vision.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The camera container is found by id rather than by tag and is stored in slot 9 of the
        // ten-slot bindings array that mapBindings fills.
        sViewsWithIds.put(R.id.asset_detail_camera_container, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout itemLayout;
    /**
     * Gets clickCallback on a full bind, so a tap anywhere in this area calls navigateToPreview.
     */
    @NonNull
    private final android.widget.LinearLayout itemClickArea;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView assetTypeText;
    @NonNull
    private final android.widget.TextView serialNumberText;
    @NonNull
    private final android.widget.ImageButton providerButton;
    @NonNull
    private final android.widget.ImageButton iconButton;
    @NonNull
    private final android.view.View divider;
    /**
     * The single listener, with source id 1; its clicks come back into _internalCallbackOnClick on
     * this object.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x2, so the
     * first pass writes all views and attaches the click listener.
     */
    private long mDirtyFlags = -1L;

    public FragmentDashboardAssetListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardAssetListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the view model at id 0; slot 9 is the camera container and
        // slot 2 the asset image, both held by the superclass.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            );
        // Each mapped view has its tag cleared once it has been placed in the bindings array.
        this.assetImage.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.itemClickArea = (android.widget.LinearLayout) bindings[1];
        this.itemClickArea.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.assetTypeText = (android.widget.TextView) bindings[4];
        this.assetTypeText.setTag(null);
        this.serialNumberText = (android.widget.TextView) bindings[5];
        this.serialNumberText.setTag(null);
        this.providerButton = (android.widget.ImageButton) bindings[6];
        this.providerButton.setTag(null);
        this.iconButton = (android.widget.ImageButton) bindings[7];
        this.iconButton.setTag(null);
        this.divider = (android.view.View) bindings[8];
        this.divider.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new com.gallania.vision.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is discarded; 0x2 alone still passes
                // the 0x3 mask, so every view is rewritten.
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
        // Variable id 41 is the only one accepted and is routed to setViewModel; any other id
        // returns false and leaves the binding unchanged.
        if (41 == variableId) {
            setViewModel((com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel ViewModel) {
        // Observes the model under local field 0 so that its change notifications reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 41 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the row dirty. A notification for a single
        // field returns false and starts no rebind, so such a change shows only after a full
        // change notification or a new setViewModel call.
        if (fieldId == BR._all) {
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
            // Snapshots and clears the flags under the lock, so bits that another thread sets
            // during this pass survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelModelAssetType = null;
        int assetImageViewModelIsLastUsedAssetVisionBlueVisionGrayLight = 0;
        int viewModelModelProvider = 0;
        com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel viewModel = mViewModel;
        java.lang.String viewModelModelName = null;
        int viewModelIsLastListItemViewINVISIBLEViewVISIBLE = 0;
        boolean viewModelIsLastUsedAsset = false;
        boolean viewModelIsLastListItem = false;
        boolean viewModelIsLastUsedAssetBooleanTrueViewModelIsLastListItem = false;
        int assetImageViewModelIsLastUsedAssetVisionWhiteVisionGray = 0;
        int viewModelIconTintColor = 0;
        java.lang.String viewModelModelSerialNumber = null;
        com.gallania.vision.api.model.ApiAssetDashcamDetailsModel viewModelModel = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value keeps its default: null texts, provider 0, icon
                // tint 0 and isLastUsedAsset false, which gives the gray colors and a visible
                // divider.
                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.model;
                    // read viewModel.isLastUsedAsset
                    viewModelIsLastUsedAsset = viewModel.isLastUsedAsset;
                    // read viewModel.iconTintColor
                    viewModelIconTintColor = viewModel.iconTintColor;
                }
            if ((dirtyFlags & 0x3L) != 0) {
                // Records in the local copy only which branch of the isLastUsedAsset conditionals
                // this pass takes; of these bits, 0x40 is tested below to decide whether
                // isLastListItem must be read.
                if (viewModelIsLastUsedAsset) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModel.model.assetType
                viewModelModelAssetType = (viewModelModel != null) ? (viewModelModel.assetType) : (null);
                // read viewModel.isLastUsedAsset ? @color/vision_white : @color/vision_gray
                assetImageViewModelIsLastUsedAssetVisionWhiteVisionGray = ((viewModelIsLastUsedAsset) ? (getColorFromResource(assetImage, R.color.vision_white)) : (getColorFromResource(assetImage, R.color.vision_gray)));
                // read viewModel.model.name
                viewModelModelName = (viewModelModel != null) ? (viewModelModel.name) : (null);
                // read viewModel.isLastUsedAsset ? @color/vision_blue : @color/vision_gray_light
                assetImageViewModelIsLastUsedAssetVisionBlueVisionGrayLight = ((viewModelIsLastUsedAsset) ? (getColorFromResource(assetImage, R.color.vision_blue)) : (getColorFromResource(assetImage, R.color.vision_gray_light)));
                // read viewModel.model.provider
                viewModelModelProvider = (viewModelModel != null) ? (viewModelModel.provider) : (0);
                // read viewModel.model.serialNumber
                viewModelModelSerialNumber = (viewModelModel != null) ? (viewModelModel.serialNumber) : (null);
        }
        // isLastListItem is read only when isLastUsedAsset is false, because otherwise the divider
        // condition is already true.
        if ((dirtyFlags & 0x40L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLastListItem
                    viewModelIsLastListItem = viewModel.isLastListItem;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModel.isLastUsedAsset ? true : viewModel.isLastListItem
                viewModelIsLastUsedAssetBooleanTrueViewModelIsLastListItem = ((viewModelIsLastUsedAsset) ? (true) : (viewModelIsLastListItem));
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsLastUsedAssetBooleanTrueViewModelIsLastListItem) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (viewModel.isLastUsedAsset ? true : viewModel.isLastListItem) ? View.INVISIBLE : View.VISIBLE
                viewModelIsLastListItemViewINVISIBLEViewVISIBLE = (viewModelIsLastUsedAssetBooleanTrueViewModelIsLastListItem) ? (View.INVISIBLE) : (View.VISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The background is vision_blue for the last used asset and vision_gray_light
            // otherwise; the image tint below pairs vision_white with vision_gray in the same way.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.assetImage, androidx.databinding.adapters.Converters.convertColorToDrawable(assetImageViewModelIsLastUsedAssetVisionBlueVisionGrayLight));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetTypeText, viewModelModelAssetType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialNumberText, viewModelModelSerialNumber);
            com.gallania.vision.ui.adapters.BindingAdapters.setImageResource(this.providerButton, viewModelModelProvider);
            this.divider.setVisibility(viewModelIsLastListItemViewINVISIBLEViewVISIBLE);
            // setImageTintList exists only from API 21, so on older devices both views keep their
            // existing tint.
            if(getBuildSdkInt() >= 21) {
                this.assetImage.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(assetImageViewModelIsLastUsedAssetVisionWhiteVisionGray));
                this.iconButton.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelIconTintColor));
            }
        }
        // Only a full invalidation attaches the listener; a model change alone does not reattach
        // it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemClickArea.setOnClickListener(clickCallback);
        }
    }

    /**
     * Runs when itemClickArea is tapped, and sourceId is not consulted because this binding
     * creates only one listener. The model is read once into a local, so a concurrent setViewModel
     * cannot make it null between the check and the call; with no model, the tap does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.gallania.vision.viewmodels.dashboard.AssetListItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.navigateToPreview();
        }
    }
}
