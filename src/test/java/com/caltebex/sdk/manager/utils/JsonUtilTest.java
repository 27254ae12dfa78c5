/*
 * Checks JsonUtil's two-way mapping between JSON text and bean-style objects, and the text form of
 * the JsonContent builder. JsToObj is given a class and a JSON string and is expected to fill each
 * property through its setter, converting types where needed. ObjToJo is expected to read
 * properties back through getters. Malformed input, or a value of the wrong kind, must give null,
 * and an object with no getters must give an empty JSONObject.
 */
package com.caltebex.sdk.manager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    /**
     * Bean with one property of each kind the mapper must handle; each getter and setter name
     * matches its JSON key, which is how the test expects keys to be paired with properties.
     */
    public static class Sample {
        private int level;
        private double rate;
        private long time;
        private boolean vip;
        private String name;
        private JSONObject extra;
        private JSONArray items;

        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
        public double getRate() { return rate; }
        public void setRate(double rate) { this.rate = rate; }
        public long getTime() { return time; }
        public void setTime(long time) { this.time = time; }
        public boolean getVip() { return vip; }
        public void setVip(boolean vip) { this.vip = vip; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public JSONObject getExtra() { return extra; }
        public void setExtra(JSONObject extra) { this.extra = extra; }
        public JSONArray getItems() { return items; }
        public void setItems(JSONArray items) { this.items = items; }
    }

    /**
     * Has a public field but no getter, so a writer that works from getters finds nothing to emit.
     */
    public static class NoGetter {
        public int hidden = 1;
    }

    @Test
    public void jsToObjFillsEachTypeAndObjToJoWritesItBack() throws Exception {
        // level arrives as the string "12" and must become int 12; time is 9000000000, above
        // Integer.MAX_VALUE (2147483647), so it survives only if it is read as a long.
        Sample sample = (Sample) JsonUtil.JsToObj(Sample.class,
                "{\"level\":\"12\",\"rate\":1.5,\"time\":9000000000,\"vip\":true,\"name\":\"n\","
                        + "\"extra\":{\"k\":1},\"items\":[1,2]}");
        assertEquals(12, sample.getLevel());
        assertEquals(1.5, sample.getRate(), 0);
        assertEquals(9000000000L, sample.getTime());
        assertTrue(sample.getVip());
        assertEquals("n", sample.getName());
        assertEquals(1, sample.getExtra().getInt("k"));
        assertEquals(2, sample.getItems().length());

        JSONObject jo = JsonUtil.ObjToJo(sample);
        assertEquals(12, jo.getInt("level"));
        assertEquals(9000000000L, jo.getLong("time"));
        assertTrue(jo.getBoolean("vip"));
        assertEquals("n", jo.getString("name"));
        assertEquals(1, jo.getJSONObject("extra").getInt("k"));
        // items was read in but must not be written back, so ObjToJo is expected to skip the
        // JSONArray property.
        assertFalse(jo.has("items"));
    }

    @Test
    public void errorsGiveNullOrEmptyJson() {
        assertNull(JsonUtil.JsToObj(Sample.class, "not json"));
        // A number given where the setter takes a JSONObject must fail the whole conversion rather
        // than leave extra unset.
        assertNull(JsonUtil.JsToObj(Sample.class, "{\"extra\":5}"));
        assertEquals(0, JsonUtil.ObjToJo(new NoGetter()).length());
    }

    @Test
    public void jsonContentBuilder() {
        // Each key and value are joined as key=value, pairs are separated by semicolons, and the
        // result is wrapped in braces.
        assertEquals("{a=1;b=x}", new JsonContent.Builder("a", 1).append("b", "x").create().getContent());
    }
}
