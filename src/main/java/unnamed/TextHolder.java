/*
 * Holds one String, fixed at construction and returned by getValue.
 */
package unnamed;

public class TextHolder {
    private String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
