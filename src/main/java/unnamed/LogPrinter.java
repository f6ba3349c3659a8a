/*
 * Writes long messages to Logcat in chunks of 4000 characters at a chosen level. For example, a
 * message of 9000 characters is logged as 0 to 4000, 4000 to 8000 and 8000 to 9000.
 */
package unnamed;

import android.util.Log;

public class LogPrinter {

    public static void printLong(int type, String tag, String msg) {
        int length = msg.length();
        // At exactly 8000 characters, the two full chunks are logged and then an empty remainder.
        int chunk_count = length / 4000;
        if (chunk_count > 0) {
            //大于4000时，按每段4000个字符输出
            int start = 0;
            for (int i = 0; i < chunk_count; i++) {
                int end = start + 4000;
                printByLevel(type, tag, msg.substring(start, end));
                start = end;
            }
            //剩余部分
            printByLevel(type, tag, msg.substring(start, length));
        } else {
            printByLevel(type, tag, msg);
        }
    }

    // 级别：1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert
    private static void printByLevel(int type, String tag, String msg) {
        switch (type) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            // Any level outside 1 to 6 logs nothing.
            default:
                break;
        }
    }

}
