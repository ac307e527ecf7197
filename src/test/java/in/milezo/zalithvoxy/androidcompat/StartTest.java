package in.milezo.zalithvoxy.androidcompat;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path folder;

    String start(String property) throws Exception {
        return new String(new ProcessBuilder("java", property, "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.HostStandIn", folder.toString()).redirectErrorStream(true).start().getInputStream().readAllBytes());
    }

    @Test
    void androidReplacesOnlyVoxyDefaultConfig() throws Exception {
        String desktop = start("-Dos.version=6.1");
        assertTrue(desktop.contains("Memory") && desktop.contains("ThreadUtils loaded"));
        // The desktop run leaves config.json in the folder, so this run must print that same file
        // unchanged.
        assertEquals(desktop, start("-Dos.version=android"));
        Files.delete(folder.resolve("config.json"));
        // With the file gone, the Android run writes its own default, which must mention RocksDB.
        assertTrue(start("-Dos.version=android").contains("RocksDB"));
    }

    @Test
    void missingLibraryIsNamed() throws Exception {
        assertTrue(start("-Dvoxy.libc=libc.so").contains("Voxy tried to load libc.so"));
    }
}
