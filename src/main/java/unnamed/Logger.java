package unnamed;

import android.text.TextUtils;

/**
 * Logger is a wrapper of {@link android.util.Log}
 */
public class Logger {

    private static boolean autoTag = true; // global log setting
    private static String customTag;  // global log tag setting
    private static boolean enabled = true;

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");// 换行符

    /**
     * Debug level log with the caller's file name as tag
     */
    public static void log(String msg) {
        printLog(2, null, msg);
    }

    /**
     * Debug level log
     */
    public static void log(String customTag, Object object) {
        printLog(2, customTag, object);
    }

    /**
     * Info level log
     */
    public static void info(String customTag, Object... objects) {
        printLog(3, customTag, objects);
    }

    /**
     * Debug level log
     *
     * @param objects objects to log
     */
    public static void debug(String customTag, Object... objects) {
        printLog(2, customTag, objects);
    }

    /**
     * Warning level log
     *
     * @param objects objects to log
     */
    public static void warn(String customTag, Object... objects) {
        printLog(4, customTag, objects);
    }

    /**
     * Error level log
     *
     * @param object object to log
     */
    public static void error(Object object) {
        // The single Object is wrapped into a one-element array, so error(null) logs "null" rather
        // than "Log with null object".
        printLog(5, null, object);
    }

    /**
     * General log function that accepts all configurations as parameters
     * 级别：1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert, 7 json, 8 xml
     */
    private static void printLog(final int type, String customTag, final Object... objects) {

        // When disabled, this returns before any stack walk or formatting.
        if (!enabled) {
            return;
        }

        // Get log tag and message string
        String[] tagAndMsg = getCallerInfo(5, customTag, objects);

        String tag = tagAndMsg[0];
        String msg = tagAndMsg[1];
        String headString = tagAndMsg[2];

        // Log by chunk if the length of message is greater than the max length of single log
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Types 1–6 get headString prepended and are chunked. Types 7 and 8 receive it
                // separately. Other types print nothing.
                msg = headString + msg;
                LogPrinter.printLong(type, tag, msg);
                break;
            case 7: // JSON PRINTER
                JsonLogger.printJson(tag, msg, headString);
                break;
            case 8: // XML PRINTER
                LogXmlPrinter.printXml(tag, msg, headString);
                break;
        }
    }


    /**
     * 返回数组3个长度,第一个是日志tag,第二个是格式化后的日志msg，第三个是堆栈行信息
     *
     * @param index       The desired stack frame. Must be  {@code >= 0}.
     * @param customTag   custom tag
     * @param fixedObject 需要格式化的log object
     */
    private static String[] getCallerInfo(int index, String customTag, Object... fixedObject) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[index];
        String callerClassName = caller.getClassName();
        String[] name = callerClassName.split("\\.");
        if (name.length > 0) {
            // "com.x.Foo$1" becomes "Foo$1.java", then "Foo.java".
            callerClassName = name[name.length - 1] + ".java";
        }
        if (callerClassName.contains("$")) {
            callerClassName = callerClassName.split("\\$")[0] + ".java";
        }
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        // Negative line numbers are clamped to 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        // A null customTag falls back to the file name. With autoTag off, the static
        // Logger.customTag replaces either.
        String tag = (customTag == null ? callerClassName : customTag);
        String headString;
        // The automatic tag is used only when the resolved tag is empty, such as an empty
        // customTag.
        if (autoTag && TextUtils.isEmpty(tag)) {
            tag = getAutoTag();
        } else if (!autoTag) {
            tag = Logger.customTag;
        }
        String msg = (fixedObject == null) ? "Log with null object" : formatContents(fixedObject);
        // For example "[ (Foo.java:42)#onClick ] ".
        headString = "[ (" + callerClassName + ":" + lineNumber + ")#" + methodName + " ] ";

        return new String[]{tag, msg, headString};
    }

    /**
     * Get formatted contents
     */
    private static String formatContents(Object... fixedObject) {
        // Several objects become one "Param[i] = value" line each, after a leading newline. A
        // single object logs as its toString, or as "null". No object logs an empty message.
        if (fixedObject.length > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            for (int i = 0; i < fixedObject.length; ++i) {
                Object object = fixedObject[i];
                if (object == null) {
                    builder.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                } else {
                    builder.append("Param").append("[").append(i).append("]").append(" = ").append(object.toString()).append("\n");
                }
            }
            return builder.toString();
        } else if (fixedObject.length == 1) {
            Object object = fixedObject[0];
            return object == null ? "null" : object.toString();
        } else {
            return "";
        }
    }

    /**
     * Global switch: setEnabled(false) silences every level.
     */
    public static class Config {
        public void setEnabled(boolean enabled) {
            Logger.enabled = enabled;
        }
    }

    /**
     * get automatic tag: ClassName.method(line):
     */
    private static String getAutoTag() {

        StackTraceElement caller = Thread.currentThread().getStackTrace()[6];

        String callerClassName = caller.getClassName();
        int lastIndexOfDot = callerClassName.lastIndexOf('.');

        if (lastIndexOfDot != -1) {
            callerClassName = callerClassName.substring(lastIndexOfDot + 1);
        }

        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();

        return callerClassName + "." + methodName + "(" + lineNumber + "): ";
    }

}
