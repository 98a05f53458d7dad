package app.dialog;

/**
 * Told when a dialog shown through DialogManager is dismissed.
 */
public interface DialogListener {
    void onDismiss();
}
