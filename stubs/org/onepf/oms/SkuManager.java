// Stand-in for org.onepf.oms.SkuManager (OpenIAB, not on Maven Central): keeps the app's mapping of
// SKUs to store SKUs.
package org.onepf.oms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SkuManager {

    private static final SkuManager sInstance = new SkuManager();

    // Store name -> (app SKU -> store SKU).
    private final Map<String, Map<String, String>> mStoreSkus = new HashMap<String, Map<String, String>>();

    public static SkuManager getInstance() {
        return sInstance;
    }

    public SkuManager mapSku(String sku, String storeName, String storeSku) {
        Map<String, String> skus = mStoreSkus.get(storeName);
        if (skus == null) {
            skus = new HashMap<String, String>();
            mStoreSkus.put(storeName, skus);
        }
        skus.put(sku, storeSku);
        return this;
    }

    /**
     * Null while nothing is mapped for the store.
     */
    public Collection<String> getAllStoreSkus(String storeName) {
        Map<String, String> skus = mStoreSkus.get(storeName);
        return skus == null ? null : new ArrayList<String>(skus.values());
    }
}
