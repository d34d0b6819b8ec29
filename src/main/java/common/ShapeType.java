package common;

/**
 * ShadowButton shapes; the values match the shape_ex attribute's enum.
 */
public enum ShapeType {
    OVAL(0), RECTANGLE(1), BAR(2);

    private final int value;

    ShapeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
