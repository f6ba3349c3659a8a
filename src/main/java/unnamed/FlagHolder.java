/*
 * Holds one boolean, fixed at construction and returned by getFlag.
 */
package unnamed;

public class FlagHolder {

    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
