/*
 * Pretty-prints a JSON object or array with an indent of 4 and logs it at debug level, one line
 * per log call. The head string comes first, each line is prefixed with a box character, and the
 * block is wrapped between the two LogBorderPrinter.printLine calls. Text that does not start with
 * a bracket, or that fails to parse, is logged unchanged.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {

    public static void printJson(String tag, String msg, String headString) {

        String message;

        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        LogBorderPrinter.printLine(tag, true);
        message = headString + Logger.LINE_SEPARATOR + message;
        String[] lines = message.split(Logger.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }
        LogBorderPrinter.printLine(tag, false);
    }
}
