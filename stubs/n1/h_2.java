package n1;

/**
 * Stand-in for the billing library's purchases query parameters and their builder; the stand-in
 * client answers every query alike, so the product type is not kept.
 */
public class h_2 {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public Builder b(String productType) {
            return this;
        }

        public h_2 a() {
            return new h_2();
        }
    }
}
