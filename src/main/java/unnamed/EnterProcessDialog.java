/*
 * A dialog in the RemindDialog style that inflates dialog_enter_process and closes when its close
 * view is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gartenix.treasure.R;

/**
 * Shows the company entry process picture until closed.
 */
public class EnterProcessDialog extends Dialog {

    public EnterProcessDialog(Context context) {
        super(context, R.style.RemindDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before findViewById, or the close view would not be found.
        setContentView(R.layout.dialog_enter_process);
        findViewById(R.id.enter_process_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
