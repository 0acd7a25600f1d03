// Stands for AppCompat's MenuPopupWindow / ListPopupWindow internals: the modal flag (a private field there) and show().
package widget;

public abstract class ListPopup {
    public boolean modal;

    public abstract void show();
}
