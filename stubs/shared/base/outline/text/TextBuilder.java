// Compile-only stand-in used by o00: the one member it calls, trivial body.
package shared.base.outline.text;

public class TextBuilder {
    public static int addFieldSize(Integer value, int field, int size) {
        return 0;
    }
}
