package unnamed;

/**
 * The listener MainActivity gives for its exit prompt; DialogManager takes it as a
 * ConfirmListener.
 */
public interface TipDialogListener extends ConfirmListener {
}
