/*
 * Compares two collections as multisets, ignoring order. frequencyMap counts each element using
 * equals and hashCode, and haveSameElements matches those counts key by key.
 */
package com.bramerel.map.mapxusmap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CollectionUtils {

  private static final Integer ONE = 1;

  public static boolean haveSameElements(Collection coll1, Collection coll2) {
    if (coll1.size() != coll2.size()) {
      return false;
    }
    Map fm1 = frequencyMap(coll1);
    Map fm2 = frequencyMap(coll2);
    // Equal sizes can still hide different distinct elements; for example, [a,a,b] and [a,b,c]
    // both have size 3 but 2 versus 3 keys.
    if (fm1.size() != fm2.size()) {
      return false;
    }

    // Checking only fm1's keys suffices because the key counts are equal; for example, [a,a,b]
    // against [a,b,b] fails at a with 2 versus 1.
    Iterator it1 = fm1.keySet().iterator();

    while (it1.hasNext()) {
      Object key = it1.next();
      if (countOf(key, fm1) != countOf(key, fm2)) {
        return false;
      }
    }
    return true;
  }

  public static Map frequencyMap(Collection coll) {
    Map freqMap = new HashMap();
    Iterator it = coll.iterator();
    while (it.hasNext()) {
      Object obj = it.next();
      Integer count = (Integer) freqMap.get(obj);
      if (count == null) {
        freqMap.put(obj, ONE);
      } else {
        freqMap.put(obj, new Integer(count.intValue() + 1));
      }
    }
    return freqMap;
  }

  private static final int countOf(Object obj, Map freqMap) {
    Integer count = (Integer) freqMap.get(obj);
    if (count != null) {
      return count.intValue();
    } else {
      return 0;
    }
  }
}
