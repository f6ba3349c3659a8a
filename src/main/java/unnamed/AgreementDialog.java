package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;

/**
 * Shows the user agreement text with two buttons. The confirm button reads "不同意并退出" and the
 * cancel button "同意", matching what MainActivity does with each: confirm exits the app, cancel
 * stores the agreement version. It cannot be dismissed without a button.
 */
public class AgreementDialog extends Dialog {

    private final String text;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public AgreementDialog(Activity activity, String text) {
        super(activity, R.style.RemindDialog);
        this.text = text;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        ((TextView) findViewById(R.id.agreement_text)).setText(text);
        findViewById(R.id.agreement_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(v);
                }
            }
        });
        findViewById(R.id.agreement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel(v);
                }
            }
        });
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface ConfirmListener {
        void onConfirm(View view);
    }

    public interface CancelListener {
        void onCancel(View view);
    }
}
