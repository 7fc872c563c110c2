/*
 * Orders stores by ascending space. For example, spaces 50 and 30 compare as 1, equal spaces as 0,
 * and 30 against 50 as -1.
 */
package com.mitanor.company_service;

import java.util.Comparator;

public class StoreComparator implements Comparator<Store> {

    @Override
    public int compare(Store store1, Store store2) {
        double space1 = store1.getSpace();
        double space2 = store2.getSpace();

        if (space1 > space2) {
            return 1;
        } else if (space1 == space2) {
            return 0;
        } else {
            return -1;
        }
    }
}
