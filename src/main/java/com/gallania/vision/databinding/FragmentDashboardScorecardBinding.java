/*
 * Declares the binding type for the fragment_dashboard_scorecard layout and exposes its views as
 * public final fields. These are a toolbar RelativeLayout, a ScrollView, a shadow View, two
 * TextViews and thirteen nested ComponentEventIconBinding objects. Static inflate and bind methods
 * create the binding. The subclass passes every view into the protected constructor and implements
 * setViewModel. The ScoreCardViewModel is held in mViewModel and returned by getViewModel.
 */
package com.gallania.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.ScoreCardViewModel;

public abstract class FragmentDashboardScorecardBinding extends ViewDataBinding {
    /**
     * Uses DataBindingUtil's default component; attachToRoot decides whether the inflated root is
     * added to root.
     */
    @NonNull
    public static FragmentDashboardScorecardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardScorecardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_dashboard_scorecard and returns the binding
        // built for it, typed as this class.
        return ViewDataBinding.<FragmentDashboardScorecardBinding>inflateInternal(inflater, R.layout.fragment_dashboard_scorecard, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentDashboardScorecardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root view is neither attached nor given parent
        // layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardScorecardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDashboardScorecardBinding>inflateInternal(inflater, R.layout.fragment_dashboard_scorecard, null, false, component);
    }
    @NonNull
    public static FragmentDashboardScorecardBinding bind(@NonNull View view) {
        // Attaches to a view tree already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardScorecardBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id explicitly, so the binding for this layout is built over the given
        // view.
        return (FragmentDashboardScorecardBinding)bind(component, view, R.layout.fragment_dashboard_scorecard);
    }

    /**
     * Set only through the subclass's setViewModel and null until then, so getViewModel may return
     * null.
     */
    @Bindable
    protected ScoreCardViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks and goes straight to
     * ViewDataBinding; each remaining argument is a view or nested binding stored unchanged in the
     * field of the same name.
     */
    protected FragmentDashboardScorecardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout dashboardTripsDateToolbar, ScrollView dashboardTripsScrollview
        , ComponentEventIconBinding scorecardDashcamunplugged
        , ComponentEventIconBinding scorecardDistracteddriving
        , ComponentEventIconBinding scorecardDriverrecording
        , ComponentEventIconBinding scorecardFatigueddriving
        , ComponentEventIconBinding scorecardForwardcollisionwarning
        , ComponentEventIconBinding scorecardHarshacceleration
        , ComponentEventIconBinding scorecardHarshbraking
        , ComponentEventIconBinding scorecardHarshcornering
        , ComponentEventIconBinding scorecardLanedrift
        , ComponentEventIconBinding scorecardPhonedistraction
        , ComponentEventIconBinding scorecardRollingstop
        , ComponentEventIconBinding scorecardSpeeding
        , ComponentEventIconBinding scorecardTailgating
        , View shadowView
        , TextView textView2
        , TextView textView3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dashboardTripsDateToolbar = dashboardTripsDateToolbar;
        this.dashboardTripsScrollview = dashboardTripsScrollview;
        this.scorecardDashcamunplugged = scorecardDashcamunplugged;
        this.scorecardDistracteddriving = scorecardDistracteddriving;
        this.scorecardDriverrecording = scorecardDriverrecording;
        this.scorecardFatigueddriving = scorecardFatigueddriving;
        this.scorecardForwardcollisionwarning = scorecardForwardcollisionwarning;
        this.scorecardHarshacceleration = scorecardHarshacceleration;
        this.scorecardHarshbraking = scorecardHarshbraking;
        this.scorecardHarshcornering = scorecardHarshcornering;
        this.scorecardLanedrift = scorecardLanedrift;
        this.scorecardPhonedistraction = scorecardPhonedistraction;
        this.scorecardRollingstop = scorecardRollingstop;
        this.scorecardSpeeding = scorecardSpeeding;
        this.scorecardTailgating = scorecardTailgating;
        this.shadowView = shadowView;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }
    /**
     * Left to the subclass; because getViewModel only reads mViewModel, an implementation must
     * store the model there for it to be returned.
     */
    public abstract void setViewModel(@Nullable ScoreCardViewModel viewModel);
    @Nullable
    public ScoreCardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * These are public and final: callers reach the views directly, and each reference is fixed by
     * the constructor for the life of the binding.
     */
    public final RelativeLayout dashboardTripsDateToolbar;
    public final ScrollView dashboardTripsScrollview;
    /**
     * Each of the thirteen is the binding of a nested layout rather than a view, so its own views
     * and variables are reached through it.
     */
    public final ComponentEventIconBinding scorecardDashcamunplugged;
    public final ComponentEventIconBinding scorecardDistracteddriving;
    public final ComponentEventIconBinding scorecardDriverrecording;
    public final ComponentEventIconBinding scorecardFatigueddriving;
    public final ComponentEventIconBinding scorecardForwardcollisionwarning;
    public final ComponentEventIconBinding scorecardHarshacceleration;
    public final ComponentEventIconBinding scorecardHarshbraking;
    public final ComponentEventIconBinding scorecardHarshcornering;
    public final ComponentEventIconBinding scorecardLanedrift;
    public final ComponentEventIconBinding scorecardPhonedistraction;
    public final ComponentEventIconBinding scorecardRollingstop;
    public final ComponentEventIconBinding scorecardSpeeding;
    public final ComponentEventIconBinding scorecardTailgating;
    /**
     * shadowView is typed as a plain View, so only View methods are available on it without a
     * cast.
     */
    public final View shadowView;
    public final TextView textView2;
    public final TextView textView3;
}
