/*
 * Checks that AbstractEntity bases equality and hashing on getId, and that it also serves as a
 * Comparator ordering entities by id.
 */
package com.jalnotix.web;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AbstractEntityTest {
    static class Entity extends AbstractEntity {
        private Long id;

        Entity(long id) {
            this.id = Long.valueOf(id);
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    @Test
    public void equalIdsAreEqualAndCompareOrdersById() {
        assertEquals(new Entity(7), new Entity(7));
        assertNotEquals(new Entity(7), new Entity(8));
        // An entity never equals a bare Long, even one with the same value.
        assertNotEquals(new Entity(7), Long.valueOf(7));
        // The HashSet lookup succeeds, so hashCode agrees with equals for equal ids.
        assertTrue(new java.util.HashSet<Entity>(List.of(new Entity(7))).contains(new Entity(7)));
        List<Entity> list = new ArrayList<Entity>(List.of(new Entity(3), new Entity(1), new Entity(2)));
        // Any entity instance serves as the comparator; the list ends up ordered 1, 2, 3 by id.
        Collections.sort(list, new Entity(0));
        assertEquals(Long.valueOf(1), list.get(0).getId());
        assertEquals(Long.valueOf(3), list.get(2).getId());
        // A null argument compares as 0 rather than throwing.
        assertEquals(0, new Entity(0).compare(null, new Entity(5)));
    }
}
