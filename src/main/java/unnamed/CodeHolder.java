/*
 * Wraps a single int code that the constructor assigns.
 */
package unnamed;

public final class CodeHolder {
    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }

}
