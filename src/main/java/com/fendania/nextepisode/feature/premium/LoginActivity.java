/*
 * Hosts the login screen: it inflates its view binding on first use, shows the binding's root as
 * the content view, and attaches a ClickListener to the login button. Subscriptions put in the
 * disposables bag are cleared in onDestroy, and showToast shows a long-duration toast on this
 * activity.
 */
package com.fendania.nextepisode.feature.premium;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import base.BaseActivity;
import base.BindingInitializer;
import base.ClickListener;

import databinding.LoginBinding;

import extensions.Extensions;

import core.Presenter;

import disposables.DisposableBag;

import delegates.Lazy;

public final class LoginActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    public final DisposableBag disposables = new DisposableBag(0);
    /**
     * Inflation waits until the first getBinding call, which onCreate makes when it sets the
     * content view.
     */
    public final Lazy bindingLazy = Extensions.lazy(3, new BindingInitializer(this, 4));
    public Presenter binding;
    public SharedPreferences preferences;

    public LoginActivity() {
        super(4);
    }

    public final LoginBinding getBinding() {
        return (LoginBinding) bindingLazy.getValue();
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        getBinding().loginButton.setOnClickListener(new ClickListener(this, 3));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
