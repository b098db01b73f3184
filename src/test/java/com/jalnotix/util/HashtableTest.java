/*
 * Checks that HashtableEx keeps keys in first-insertion order with index access, and that
 * Hashtable.clone gives an independent copy.
 */
package com.jalnotix.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class HashtableTest {

    @Test
    public void hashtableExKeepsKeysInFirstPutOrder() {
        HashtableEx table = new HashtableEx();
        table.put("z", "1");
        table.put("a", "2");
        table.put("m", "3");
        // Putting z again replaces its value but keeps its first position at index 0.
        table.put("z", "4");
        assertEquals(3, table.size());
        assertEquals("z", table.getKeyAt(0));
        assertEquals("4", table.getValueAt(0));
        assertEquals("m", table.getKeyAt(2));
        table.remove("z");
        // Removing a key shifts the remaining keys down by one index.
        assertEquals("a", table.getKeyAt(0));
        assertNull(table.get("z"));
    }

    @Test
    public void cloneHasItsOwnTable() {
        Hashtable table = new Hashtable();
        table.put("k", "v");
        Hashtable copy = (Hashtable) table.clone();
        // A change to the copy must leave the source's value as it was.
        copy.put("k", "changed");
        assertEquals("v", table.get("k"));
        assertTrue(table.containsKey("k"));
    }
}
