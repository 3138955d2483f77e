package com.fendania.nextepisode.util.userinterface;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.f_2;
import androidx.lifecycle.t_2;

import binding.FragmentViewBindingDelegate;

import lambda.DispatchingLambda;

/**
 * Lifecycle observer of the fragment that attaches and detaches {@link #viewLifecycleOwnerLiveDataObserver}
 * on the fragment's view lifecycle owner live data.
 */
public final class FragmentViewBindingDelegate$1 implements f_2 {
    public final FragmentViewBindingDelegate delegate;
    public final f0_2 viewLifecycleOwnerLiveDataObserver;

    public FragmentViewBindingDelegate$1(FragmentViewBindingDelegate delegate) {
        this.delegate = delegate;
        // One observer instance is kept so that c detaches exactly what b attached. A fresh
        // instance on each call would leave the first one attached.
        viewLifecycleOwnerLiveDataObserver = new DispatchingLambda(delegate, 22);
    }

    @Override
    public void b(t_2 owner) {
        delegate.fragment.k0_3.k(viewLifecycleOwnerLiveDataObserver);
    }

    @Override
    public void c(t_2 owner) {
        delegate.fragment.k0_3.g(viewLifecycleOwnerLiveDataObserver);
    }
}
