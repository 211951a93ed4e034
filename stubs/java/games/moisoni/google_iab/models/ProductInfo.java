// Stand-in for google-inapp-billing: a product on sale, by product id (the stand-in store lists none).
package games.moisoni.google_iab.models;

public class ProductInfo {
    private final String product;

    public ProductInfo(String product) {
        this.product = product;
    }

    public String getProduct() {
        return product;
    }
}
