/*
 * Records that a filter option was toggled by setting filterChanged on the FilterDialogFragment
 * passed in as target. Neither the button nor its new checked state is read, so turning an option
 * on and back off still leaves the flag set, and nothing here clears it.
 */
package unnamed;

import android.widget.CompoundButton;

import app.discover.filter.FilterDialogFragment;

// Every filter toggle only marks the filter as changed.
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Accepted kinds are 0 to 27; each gives the same result, so kind only has to fall in that
     * range.
     */
    public final int kind;
    /**
     * Must be a FilterDialogFragment; it is cast on each toggle, so a different object fails with
     * ClassCastException only when a toggle fires, not at construction.
     */
    public final Object target;

    public CheckedChangeListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Every case from 0 to 27 writes true and returns, so the order of the cases has no
        // effect.
        switch (this.kind) {
            case 0:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 1:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 2:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 3:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 4:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 5:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 6:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 7:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 8:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 9:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 10:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 11:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 12:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 13:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 14:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 15:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 16:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 17:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 18:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 19:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 20:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 21:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 22:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 23:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 24:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 25:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 26:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            case 27:
                ((FilterDialogFragment) this.target).filterChanged = true;
                return;
            // Any other kind throws a NullPointerException via throw null, at the moment the
            // toggle fires.
            default:
                throw null;
        }
    }
}
