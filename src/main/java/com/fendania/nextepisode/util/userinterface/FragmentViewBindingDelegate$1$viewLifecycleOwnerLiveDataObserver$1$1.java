/*
 * Callback object that, when its b method is called for any owner, sets the delegate's cached
 * binding to null.
 */
package com.fendania.nextepisode.util.userinterface;

import androidx.lifecycle.f_2;
import androidx.lifecycle.t_2;

import binding.FragmentViewBindingDelegate;

/* Clears the delegate's cached binding. */
public final class FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1 implements f_2 {
    /**
     * The delegate whose binding field b clears; the field is written in place.
     */
    public final FragmentViewBindingDelegate delegate;

    public FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1(FragmentViewBindingDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void b(t_2 owner) {
        delegate.binding = null;
    }
}
