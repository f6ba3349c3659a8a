/*
 * Holds the two strings from the constructor and writes them into the layout's text views once the
 * dialog is created, with a close view that dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;

/**
 * Shows an exam's name and its description (mark) until closed.
 */
public class ExamDetailDialog extends Dialog {

    /**
     * Kept in fields because the text views exist only after onCreate runs. The fields are final,
     * so the shown texts cannot change after construction.
     */
    private final String name;
    private final String mark;

    public ExamDetailDialog(Context context, String name, String mark) {
        super(context, R.style.RemindDialog);
        this.name = name;
        this.mark = mark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exam_detail);
        ((TextView) findViewById(R.id.exam_detail_name)).setText(name);
        ((TextView) findViewById(R.id.exam_detail_mark)).setText(mark);
        // Closing is the only way the layout offers to leave, besides any cancel the dialog style
        // allows.
        findViewById(R.id.exam_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
