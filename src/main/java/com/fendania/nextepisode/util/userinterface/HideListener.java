package com.fendania.nextepisode.util.userinterface;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Overrides nothing, so every callback keeps the behavior inherited from FloatingActionButton.OnVisibilityChangedListener.
 */
public final class HideListener extends FloatingActionButton.OnVisibilityChangedListener {
}
