/*
 * Wraps one String value that the constructor assigns.
 */
package unnamed;

public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }


}
