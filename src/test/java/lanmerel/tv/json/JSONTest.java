/*
 * Robolectric test of the JSON helper: it serialises a map, fills a plain bean from JSON, and
 * returns null instead of throwing for text that is not JSON.
 */
package lanmerel.tv.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JSONTest {

    /**
     * Plain fields that fromJson fills by name.
     */
    static class Bean {
        String title;
        int count;
    }

    @Test
    public void roundTripsAndGivesNullForMalformedText() {
        Map<String, String> params = Collections.singletonMap("title", "a<b>");
        String json = JSON.toJson(params);
        // The angle brackets come out literally, not as unicode escapes.
        assertEquals("{\"title\":\"a<b>\"}", json);
        Bean bean = JSON.fromJson("{\"title\":\"x\",\"count\":3}", Bean.class);
        assertEquals("x", bean.title);
        assertEquals(3, bean.count);
        // An HTML error page yields null.
        assertNull(JSON.fromJson("<html>502</html>", Bean.class));
    }
}
