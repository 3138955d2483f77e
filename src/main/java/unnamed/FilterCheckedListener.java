package unnamed;

import android.widget.CompoundButton;

import app.showlist.inject.FilterDialogFragment;

// Writes the show list filter of one chip and asks the list to refresh.
public final class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kinds 0 to 5 are the chips ended, running, in development, to be determined, watched and
     * returning; any other kind throws NullPointerException.
     */
    public final int kind;
    public final FilterDialogFragment fragment;

    public FilterCheckedListener(int kind, FilterDialogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0:
                FilterDialogFragment.setFilterFlag(this.fragment, "pref_filter_ended", checked);
                return;
            case 1:
                FilterDialogFragment.setFilterFlag(this.fragment, "pref_filter_running", checked);
                return;
            case 2:
                FilterDialogFragment.setFilterFlag(this.fragment, "pref_filter_in_development", checked);
                return;
            case 3:
                FilterDialogFragment.setFilterFlag(this.fragment, "pref_filter_to_be_determined", checked);
                return;
            case 4:
                FilterDialogFragment.setFilterFlag(this.fragment, "pref_filter_watched", checked);
                return;
            case 5:
                FilterDialogFragment.setFilterFlag(this.fragment, "pref_filter_returning", checked);
                return;
            default:
                throw null;
        }
    }
}
