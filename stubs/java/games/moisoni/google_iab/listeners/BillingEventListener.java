// Stand-in for google-inapp-billing: the answers of a BillingConnector, on the main thread.
package games.moisoni.google_iab.listeners;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

import java.util.List;

public interface BillingEventListener {
    void onProductsFetched(List<ProductInfo> products);

    void onPurchasedProductsFetched(List<PurchaseInfo> purchases);

    void onBillingError(BillingConnector connector, ErrorType errorType);
}
