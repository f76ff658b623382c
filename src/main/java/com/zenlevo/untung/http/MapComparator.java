/*
 * Orders keys by natural String order, giving the TreeMap that fixes field order before signing.
 */
package com.zenlevo.untung.http;

import java.util.Comparator;

public class MapComparator implements Comparator<String> {

    @Override
    public int compare(final String key0, final String key1) {
        return key0.compareTo(key1);
    }

}
