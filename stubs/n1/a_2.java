package n1;

/**
 * Stand-in for the billing library's acknowledge parameters and their builder.
 */
public class a_2 {
    public final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Unlike the billing library, builds without a token set.
         */
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
