/*
 * Holds one int type code, set in the constructor and read back by getType.
 */
package app.event.detail;

public class TypeHolder {

    public int mType;

    public TypeHolder(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }
}
