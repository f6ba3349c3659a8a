package unnamed;

import android.util.Log;

public class LogBorderPrinter {

    private static final String LINE = "════════════════════════════════════════════════════════════";

    /**
     * The top or bottom border of a boxed block; the lines in between start with "║ ".
     */
    public static void printLine(String tag, boolean top) {
        Log.d(tag, (top ? "╔" : "╚") + LINE);
    }
}
