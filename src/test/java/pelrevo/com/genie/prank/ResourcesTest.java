/*
 * Runs aapt on the packaged resources and checks that its output matches the generated BuildConfig
 * values and every R field. Any missing line fails the test.
 */
package pelrevo.com.genie.prank;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class ResourcesTest {
    @Test
    public void packageMatchesRAndBuildConfig() throws Exception {
        Process aapt = new ProcessBuilder("sh", "-c",
                "aapt dump badging target/res.ap_; aapt dump resources target/res.ap_").start();
        // Reads standard output only, until aapt closes it. The exit status is never checked, so a
        // failed aapt shows up as a failed contains check.
        String dump = new String(aapt.getInputStream().readAllBytes());
        String version = String.format("package: name='%s' versionCode='%d' versionName='%s'",
                BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME);
        assertTrue(version, dump.contains(version));
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // getInt(null) requires static int fields, so a value of 255 prints as 0x000000ff.
                String entry = String.format("0x%08x pelrevo_com_genie_prank:%s/%s:",
                        field.getInt(null), type.getSimpleName(), field.getName());
                // Dots in the dump become underscores so the package name matches the underscored
                // prefix.
                assertTrue(entry, dump.replace('.', '_').contains(entry));
            }
        }
    }
}
