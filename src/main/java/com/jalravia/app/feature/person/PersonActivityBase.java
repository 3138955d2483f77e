/*
 * Base activity for the person screen that connects it to Hilt. It creates the activity component
 * lazily under a lock and obtains it at the start of onCreate. Default view model creation goes
 * through Hilt's activity factory, falling back to the framework's factory when Hilt has none.
 */
package com.jalravia.app.feature.person;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.fendania.nextepisode.feature.person.PersonActivity;

import app.di.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PersonActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked first check in generatedComponent sees a manager made on another
   * thread.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();

  public PersonActivityBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override public final Object generatedComponent() {
    if (this.componentManager == null) {
      synchronized (this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return this.componentManager.generatedComponent();
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The component is requested before super.onCreate, so it already exists when the framework's
    // onCreate work begins. A null component fails here.
    Object injector = generatedComponent();
    PersonActivity activity = (PersonActivity) this;
    if ((ViewModelComponent) injector == null) {
      throw null;
    }
    super.onCreate(bundle);
  }
}
