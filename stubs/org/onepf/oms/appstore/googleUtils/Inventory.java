// Stand-in for org.onepf.oms.appstore.googleUtils.Inventory (OpenIAB, not on Maven Central): the
// billing stand-in's inventory is always empty.
package org.onepf.oms.appstore.googleUtils;

public class Inventory {

    public Purchase getPurchase(String sku) {
        return null;
    }
}
