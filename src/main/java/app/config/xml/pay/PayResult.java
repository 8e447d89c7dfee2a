package app.config.xml.pay;

/**
 * One finished payment as the pay-limit counter sees it: its kind (0 = paid) and its amount in cents.
 */
public class PayResult {
    private final int type;
    private final int amount;

    /**
     * No checks: any type or amount is stored as given.
     */
    public PayResult(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
