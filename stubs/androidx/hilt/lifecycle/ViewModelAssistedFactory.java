// Stand-in for androidx.hilt.lifecycle.ViewModelAssistedFactory (androidx.hilt:hilt-lifecycle-viewmodel is not served).
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/** Builds one kind of view model from the SavedStateHandle of its owner. */
public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
