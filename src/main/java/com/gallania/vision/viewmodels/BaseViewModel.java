/*
 * Base for screen view models. The screen supplies the lifecycle owner, root view and navigation
 * controller through setOwner, setView and assigningNavController, and the constructor creates a
 * logger for the concrete class. Subclasses override the empty lifecycle hooks, get data-binding
 * Observable support through a callback registry, and use helpers that derive the activity,
 * fragment, animations, pixel sizes and plural strings from that state. Helpers that rely on the
 * owner or view need the matching setter to have run first.
 */
package com.gallania.vision.viewmodels;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.ui.fragments.BaseFragment;

public class BaseViewModel extends ViewModel implements Observable {
    private PropertyChangeRegistry callbacks = new PropertyChangeRegistry();
    protected NavController navController;
    protected LifecycleOwner owner;
    protected VisionLog logger;
    protected View view;

    public BaseViewModel(Class objectClass) {
        logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(objectClass);
    }

    public void onInit() {
    }

    public void onAfterInit() {
    }

    public void onLowMemory() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }


    public void onBackPressed() {

    }

    protected void notifyChange() {
        // Field id 0 signals that all bound properties may have changed.
        callbacks.notifyCallbacks(this, 0, null);
    }

    public void setEnableCustomBackPressed(boolean value){
        // Only works when the owner is a BaseFragment; for any other owner the call does nothing.
        if(owner instanceof BaseFragment){
            BaseFragment fr = (BaseFragment) owner;
            fr.settEnableCustomBackPressed(value);
        }
    }

    protected Animation getAnimation(int resourceId) {
        // Loads through getActivity(), so the owner must already be set.
        final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), resourceId);
        myAnim.reset();
        return myAnim;
    }

    /**
     * A fragment owner yields its host activity, which can itself be null when the fragment is
     * detached. An activity owner is returned as is; any other owner, or none, gives null.
     */
    public Activity getActivity() {
        Fragment fr = getFragment();
        if (fr != null) {
            return fr.getActivity();
        } else if (owner instanceof Activity) {
            return (Activity) owner;
        } else {
            return null;
        }
    }

    public Fragment getFragment() {
        if (owner instanceof Fragment) {
            return (Fragment) owner;
        } else {
            return null;
        }
    }

    protected int getDpAsPixel(int dp) {
        final float scale = VisionApp.getAppInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast to int rounds a non-negative result to the nearest pixel; for
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Searches only inside the view given to setView; the generic return type lets callers assign
     * the result to the view subtype they expect.
     */
    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public void setOwner(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void addOnPropertyChangedCallback(@NonNull OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(@NonNull OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    public void assigningNavController(NavController navController) {
        this.navController = navController;
    }

    public String getPlural(int pluralId, String formatZero, int quantity, Object... formatArgs) {
        // A zero quantity bypasses the plural resource and formats formatZero instead;
        // getPlural(id, "No items", 0) returns "No items". For any other quantity, the quantity
        // picks the plural form and formatArgs fill it, so a count shown in the text must be
        // passed in formatArgs as well.
        if (quantity == 0) {
            return String.format(formatZero, formatArgs);
        }

        return VisionApp.getAppInstance().getResources().getQuantityString(pluralId, quantity, formatArgs);
    }
}
