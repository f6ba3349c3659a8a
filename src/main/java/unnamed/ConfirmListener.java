package unnamed;

/**
 * Receives the button taps of the dialogs that DialogManager builds.
 */
public interface ConfirmListener {

    void onConfirm();

    void onCancel();
}
