// Stand-in for google-inapp-billing: an owned purchase, by product id (the stand-in store never reports one).
package games.moisoni.google_iab.models;

public class PurchaseInfo {
    private final String product;

    public PurchaseInfo(String product) {
        this.product = product;
    }

    public String getProduct() {
        return product;
    }
}
