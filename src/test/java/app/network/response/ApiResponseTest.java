/*
 * Checks ApiResponse parsing of code, message and a typed data object, and checks the failure
 * response.
 */
package app.network.response;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {
    /**
     * The test's JSON fills name and code inside data by key.
     */
    public static class City extends ResponseData {
        String name;
        int code;
    }

    @Test
    public void parsesCodeMessageAndDataAndMarksFailures() throws Exception {
        ApiResponse<City> ok = ApiResponse.ResponseFactory.parse(
                "{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"北京\",\"code\":110000}}", City.class);
        assertEquals(200, ok.code);
        assertEquals("ok", ok.message);
        assertEquals("北京", ok.data.name);
        assertEquals(110000, ok.data.code);
        // A body without data parses with null data rather than failing.
        assertNull(ApiResponse.ResponseFactory.parse("{\"code\":500}", City.class).data);
        ApiResponse<City> failed = ApiResponse.ResponseFactory.failure();
        // failure() carries code -1 and no data.
        assertEquals(-1, failed.code);
        assertNull(failed.data);
    }
}
