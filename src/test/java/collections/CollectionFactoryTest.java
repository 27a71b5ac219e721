/*
 * Checks the list helpers of CollectionFactory and FunctionalList, a MutableLookupMap from
 * MapFactory, and the lazy ObjSeq view from LazyFactory. The tests show which operations return
 * new lists, namely filter, filterBy and map, and which change the list in place, namely
 * removeMatching and retainIf.
 */
package collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.maps.MapFactory;
import iteration.LazyFactory;
import maps.MutableLookupMap;
import org.junit.Test;
import sortablelist.FunctionalList;
import util.collect.ObjSeq;

import java.util.Arrays;

public class CollectionFactoryTest {

    @Test
    public void filterKeepsOnlyMatchingElementsInOrderAndLeavesSourceAlone() {
        CollectionFactory<Integer> numbers = CollectionFactory.listOf(5, 2, 8, 2, 7);

        // filter returns a new FunctionalList, so the source keeps its duplicate 2s and its order.
        FunctionalList<Integer> large = numbers.filter(n -> n > 4);

        // Comparing with Arrays.asList relies on these lists following the equality rules of List.
        assertEquals(Arrays.asList(5, 8, 7), large);
        assertEquals(Arrays.asList(5, 2, 8, 2, 7), numbers);
    }

    @Test
    public void filterByAndMapBuildNewLists() {
        CollectionFactory<String> names = CollectionFactory.listOf("hall", "kitchen", "bath");

        assertEquals(Arrays.asList("kitchen"), names.filterBy(s -> s.length() > 4));
        // map keeps positions: hall, kitchen and bath give 4, 7 and 4.
        assertEquals(Arrays.asList(4, 7, 4), names.map(String::length));
    }

    @Test
    public void findFirstReturnsFirstMatchOrNull() {
        CollectionFactory<String> names = CollectionFactory.listOf("lamp", "light", "shutter");

        // lamp is skipped and light is the first match. No match gives null rather than an
        // exception.
        assertEquals("light", names.findFirst(s -> s.startsWith("li")));
        assertNull(names.findFirst(s -> s.startsWith("x")));
    }

    @Test
    public void matchHelpersAnswerForAnyAndNone() {
        CollectionFactory<Integer> numbers = CollectionFactory.listOf(1, 3, 5);

        assertTrue(numbers.anyMatch(n -> n == 3));
        assertFalse(numbers.noneMatch(n -> n == 3));
        assertTrue(numbers.noneMatch(n -> n % 2 == 0));
        // Only 3 and 5 are above 1, so the count is 2.
        assertEquals(2, numbers.countMatching(n -> n > 1));
    }

    @Test
    public void removeMatchingRemovesEveryMatch() {
        CollectionFactory<Integer> numbers = CollectionFactory.listOf(1, 2, 3, 4);

        // Returns true because something was removed. Every match goes, not just the first, so
        // both 2 and 4 are gone.
        assertTrue(numbers.removeMatching(n -> n % 2 == 0));
        assertEquals(Arrays.asList(1, 3), numbers);
    }

    @Test
    public void retainIfKeepsOnlyAcceptedElements() {
        FunctionalList<Integer> numbers = CollectionFactory.listOf(1, 2, 3, 4);

        // retainIf changes the list in place and its result is not used; 1 and 2 are dropped.
        numbers.retainIf(n -> n > 2);

        assertEquals(Arrays.asList(3, 4), numbers);
    }

    @Test
    public void lookupMapListsValuesInInsertionOrder() {
        MutableLookupMap<String, Integer> map = MapFactory.newMap();
        map.put("b", 2);
        map.put("a", 1);
        // Putting b again replaces its value but keeps its first position, so the values read 3
        // then 1.
        map.put("b", 3);

        assertEquals(Arrays.asList(3, 1), map.valuesAsList());
    }

    @Test
    public void lazyFilterViewKeepsOnlyAcceptedElements() {
        CollectionFactory<Integer> numbers = CollectionFactory.listOf(1, 2, 3, 4, 6);

        // The view filters numbers on demand: size counts 2, 4 and 6, first gives 2, and map
        // doubles the kept values to 4, 8 and 12.
        ObjSeq<Integer> even = LazyFactory.filter(numbers, n -> n % 2 == 0);

        assertEquals(Arrays.asList(2, 4, 6), even.toStream());
        assertEquals(3, even.size());
        assertEquals(Integer.valueOf(2), even.first());
        assertEquals(Arrays.asList(4, 8, 12), even.map(n -> n * 2).toStream());
    }
}
