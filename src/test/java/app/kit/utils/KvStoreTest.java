/*
 * Checks KvStore, running on MMKV under Robolectric, for typed reads with defaults, the empty-text
 * rule, object round trips and joined string lists. Every test writes to the one shared KvStore
 * object. Keys reused between tests, such as "text", therefore rely on each test writing before it
 * reads.
 */
package app.kit.utils;

import static org.junit.Assert.*;

import com.tencent.mmkv.MMKV;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {
    public static class Saved {
        String name;
        int count;
    }

    private final KvStore store = KvStore.INSTANCE;

    @Before
    public void setUp() {
        // MMKV needs an application context before any read or write; Robolectric supplies it.
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void typedReadsGiveWhatPutStoredOrTheirDefaults() {
        store.put("int", 7);
        // Exceeds the int range, so a long is really needed.
        store.put("long", 9_000_000_000L);
        store.put("bool", true);
        store.put("double", 2.5);
        store.put("text", "北京");
        assertEquals(7, store.getInt("int", -1));
        assertEquals(9_000_000_000L, store.getLong("long", 0));
        assertTrue(store.getBoolean("bool", false));
        assertEquals(2.5, store.getDouble("double", 0), 0);
        assertEquals("北京", store.getString("text", ""));
        // Keys never written return the default given, not zero or null.
        assertEquals(-1, store.getInt("none", -1));
        assertEquals(0L, store.getLong("none", 0));
        assertEquals("", store.getString("none", ""));
    }

    @Test
    public void emptyTextReadsAsTheDefault() {
        // An empty string counts as absent, so the default comes back.
        store.put("text", "");
        assertEquals("def", store.getString("text", "def"));
    }

    @Test
    public void objectsRoundTripAndNullKeepsTheEarlierValue() {
        Saved saved = new Saved();
        saved.name = "上海";
        saved.count = 3;
        store.putObject("obj", saved);
        // Putting null leaves the stored object in place rather than erasing it; only remove
        // clears the key.
        store.putObject("obj", null);
        Saved read = store.getObject("obj", Saved.class);
        assertEquals("上海", read.name);
        assertEquals(3, read.count);
        assertNull(store.getObject("missing", Saved.class));
        store.remove("obj");
        assertNull(store.getObject("obj", Saved.class));
    }

    @Test
    public void joinedListsReadBackAsTheyWereWritten() {
        store.putJoinedList("joined", new java.util.ArrayList<>(java.util.List.of("a", "b")));
        assertEquals(java.util.List.of("a", "b"), store.getStringList("joined"));
        assertEquals(java.util.List.of(), store.getStringList("never"));
    }
}
