// Stand-in for Google Play Billing (billing service, not rebuilt): hears the purchases the player owns.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
