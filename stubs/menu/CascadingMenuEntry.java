// Stands for AppCompat's CascadingMenuPopup.CascadingMenuInfo (not public): the menu's popup window.
package menu;

import widget.ListPopup;

public final class CascadingMenuEntry {
    public ListPopup window;
}
