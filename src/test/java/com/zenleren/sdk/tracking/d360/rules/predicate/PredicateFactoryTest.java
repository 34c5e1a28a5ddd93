/*
 * Builds predicates from filter JSON with PredicateFactory and evaluates them against one fixed
 * event. A filter key is a dotted path into the event object, and its value maps one operator to
 * an operand. "and" and "or" take arrays of such filters. An empty filter yields null rather than
 * a predicate, and a malformed filter throws PredicateException. The comparison results also show
 * how ints, doubles and text are compared against each other.
 */
package com.zenleren.sdk.tracking.d360.rules.predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PredicateFactoryTest {

    /** An event as the rule engine hands it to the filters. */
    private static final String EVENT = "{\"event\":{\"name\":\"custom_IDs\","
            + "\"properties\":{\"count\":3,\"price\":2.5,\"url\":\"https://router.example/setup\"}}}";

    /**
     * Each call builds a new predicate and a fresh copy of the event, so the cases do not affect
     * one another.
     */
    private static boolean matches(String filters) throws Exception {
        return PredicateFactory.createFilterPredicate(new JSONObject(filters)).evaluate(new JSONObject(EVENT));
    }

    @Test
    public void comparisonsTakeTheEventValueAgainstTheFilterValue() throws Exception {
        assertEquals(true, matches("{\"event.name\":{\"eq\":\"custom_IDs\"}}"));
        assertEquals(false, matches("{\"event.name\":{\"neq\":\"custom_IDs\"}}"));
        assertEquals(true, matches("{\"event.properties.count\":{\"gt\":2}}"));
        assertEquals(false, matches("{\"event.properties.count\":{\"lt\":3}}"));
        // Int 3 against double 3.0 compares by value, so lte holds.
        assertEquals(true, matches("{\"event.properties.count\":{\"lte\":3.0}}"));
        assertEquals(true, matches("{\"event.properties.price\":{\"gte\":2.49}}"));
        // 2.5 is not greater than 2.5; gte with 2.49 above holds.
        assertEquals(false, matches("{\"event.properties.price\":{\"gt\":2.5}}"));
        // A text value against a numeric operand gives false rather than an exception.
        assertEquals(false, matches("{\"event.properties.url\":{\"gt\":2}}")); // text against a number
    }

    @Test
    public void aLargeFilterNumberIsComparedWhole() throws Exception {
        // 1.0E7 scaled by 1000 prints as "1.0E10"; its digits before the point alone gave 1.
        assertEquals(true, matches("{\"event.properties.price\":{\"lt\":10000000.0}}"));
    }

    @Test
    public void listAndTextOperatorsAndTheirNegations() throws Exception {
        // The "in" operator matches the event value 3 against the numeric list [1,3].
        assertEquals(true, matches("{\"event.properties.count\":{\"in\":[1,3]}}"));
        // "custom_IDs" is not in ["a","b"], so "in" is false here and "not_in" below is true.
        assertEquals(false, matches("{\"event.name\":{\"in\":[\"a\",\"b\"]}}"));
        assertEquals(true, matches("{\"event.name\":{\"not_in\":[\"a\",\"b\"]}}"));
        assertEquals(true, matches("{\"event.properties.url\":{\"contains\":\"router\"}}"));
        // not_contains is the negation of contains, so the same substring gives false.
        assertEquals(false, matches("{\"event.properties.url\":{\"not_contains\":\"router\"}}"));
    }

    @Test
    public void andOrCombineAndAMissingValueFailsItsCondition() throws Exception {
        assertEquals(true, matches("{\"and\":[{\"event.name\":{\"eq\":\"custom_IDs\"}},{\"event.properties.count\":{\"gt\":1}}]}"));
        // The uppercase "AND" is accepted as well; the missing property fails its condition, which
        // fails the whole "and".
        assertEquals(false, matches("{\"AND\":[{\"event.name\":{\"eq\":\"custom_IDs\"}},{\"event.properties.missing\":{\"eq\":1}}]}"));
        // One true branch is enough for "or", even when the other branch names a missing property.
        assertEquals(true, matches("{\"or\":[{\"event.properties.missing\":{\"eq\":1}},{\"event.properties.count\":{\"eq\":3}}]}"));
        // An empty "or" list matches nothing.
        assertEquals(false, matches("{\"or\":[]}"));
        // An empty filter object gives no predicate at all.
        assertNull(PredicateFactory.createFilterPredicate(new JSONObject()));
    }

    @Test
    public void aConditionWithoutOperatorLeavesTheOthersToDecide() throws Exception {
        // A condition whose value is text instead of an operator object is left out, so the count
        // condition alone decides the "or".
        assertEquals(true, matches("{\"or\":[{\"event.name\":\"custom_IDs\"},{\"event.properties.count\":{\"eq\":3}}]}"));
    }

    @Test
    public void unknownOperatorsAndMalformedFiltersAreRefused() throws JSONException {
        // The three inputs are an unknown operator, "in" with a string instead of an array, and
        // "and" with a string instead of an array; each one must throw.
        for (String filters : new String[] {"{\"event.name\":{\"like\":\"custom\"}}", "{\"event.name\":{\"in\":\"custom_IDs\"}}",
                "{\"and\":\"event.name\"}"}) {
            try {
                PredicateFactory.createFilterPredicate(new JSONObject(filters));
                fail(filters);
            } catch (PredicateException expected) {
            }
        }
    }
}
