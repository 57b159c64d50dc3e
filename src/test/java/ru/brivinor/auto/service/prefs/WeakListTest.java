/*
 * Checks that WeakList's iterator and size pass over elements whose reference has been cleared,
 * keeping the live ones in order.
 */
package ru.brivinor.auto.service.prefs;

import org.junit.Test;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class WeakListTest {

    @Test
    public void iteratorSkipsCollectedElementsToTheEnd() throws Exception {
        WeakList<String> list = new WeakList<>();
        String first = "first";
        String second = "second";
        list.add(first);
        list.add(second);
        // new String makes an object held only by the list, unlike the two literals kept in
        // locals.
        list.add(new String("collected"));
        // Clears the last reference, as the collector does with an element no one holds.
        Field field = WeakList.class.getDeclaredField("mList");
        field.setAccessible(true);
        List<WeakReference<String>> references = (List<WeakReference<String>>) field.get(list);
        references.get(2).clear();

        List<String> seen = new ArrayList<>();
        for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
            seen.add(it.next());
        }
        assertEquals(Arrays.asList(first, second), seen);
        // size counts only the two live elements.
        assertEquals(2, list.size());
    }
}
