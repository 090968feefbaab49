/*
 * Round-trips plain objects, lists and maps through JsonUtils. It uses a small Reading type with
 * only package-private fields and no no-argument constructor.
 */
package com.tj.lib;

import com.tj.lib.tjjsonkit.JsonUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JsonUtilsTest {

    static class Reading {
        String slot;
        double value;

        Reading(String slot, double value) {
            this.slot = slot;
            this.value = value;
        }
    }

    @Test
    public void objectsListsAndMapsSurviveTheRoundTrip() {
        String json = JsonUtils.object2Json(Arrays.asList(new Reading("BREAKFAST_BEFORE", 5.6), new Reading("WEE_HOURS", 4.2)));
        // The list keeps its order: index 1 is the second reading, and index 0 keeps 5.6 exactly.
        ArrayList<Reading> list = JsonUtils.json2List(json, Reading.class);
        assertEquals(2, list.size());
        assertEquals("WEE_HOURS", list.get(1).slot);
        assertEquals(5.6, list.get(0).value, 0);

        assertEquals("BREAKFAST_BEFORE", JsonUtils.json2Object("{\"slot\":\"BREAKFAST_BEFORE\"}", Reading.class).slot);
        // An empty string gives null, not an exception.
        assertNull(JsonUtils.json2Object("", Reading.class));

        HashMap<String, Object> map = JsonUtils.json2Map("{\"a\":1,\"b\":\"x\"}");
        // The whole number 1 comes back from a map as the Double 1.0.
        assertEquals(1.0, map.get("a"));
        assertEquals("x", map.get("b"));
    }
}
