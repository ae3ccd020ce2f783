package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The tests that the search by property value runs on each element's value.
 */
public class PropertyValueComparatorsTest {

    @Test
    public void comparesNumbersWithoutLiteralList() {
        assertTrue(new GreaterThanComparator().compare("10", "9"));
        assertFalse(new GreaterThanComparator().compare("9", "10"));
        assertTrue(new LessOrEqualComparator().compare("9", "9"));
        // A value that is not an int never matches.
        assertFalse(new GreaterThanComparator().compare("1.5", "1"));
    }

    @Test
    public void comparesLiteralsByTheirPosition() {
        List<String> levels = Arrays.asList("low", "medium", "high");
        assertTrue(new GreaterThanComparator(levels).compare("high", "low"));
        assertFalse(new GreaterThanComparator(levels).compare("low", "medium"));
        // A value outside the enumeration never matches.
        assertFalse(new GreaterThanComparator(levels).compare("urgent", "low"));
    }
}
