package app.details;

public final class PopupMenuHolder {
    public final UserListMenuClickListener owner;

    /**
     * Holds the listener that opened the popup menu, and is assigned to the popup's d field.
     */
    public PopupMenuHolder(UserListMenuClickListener owner) {
        this.owner = owner;
    }
}
