package common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A record's start time and its JSON file go to disk and come back through DateUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void recordTimeAndFileRoundTrip() {
        long start = DateUtil.parseTime("2024-05-07 21:30:15");
        assertEquals("2024-05-07 21:30:15", DateUtil.formatTime(start));
        assertEquals("2024-05-07", DateUtil.formatDate(start));
        assertEquals("20240507213015", DateUtil.formatFileTime(start));
        assertEquals(DateUtil.parseDate("2024-5-7"), DateUtil.parseDate(DateUtil.formatDate(start)));

        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "pulse/pulse_" + DateUtil.formatFileTime(start) + ".json").getPath();
        assertFalse(DateUtil.fileExists(path));
        assertTrue(DateUtil.writeFile(path, "[98,97,99]"));
        assertTrue(DateUtil.fileExists(path));
        assertEquals("[98,97,99]", DateUtil.readFile(path));
        assertEquals(path, DateUtil.getLocalPath(RuntimeEnvironment.getApplication(), path, "unused.json"));
    }
}
