/*
 * Checks how FileUtils turns typed titles into file names, copies streams and files into folders
 * it creates, sums a folder's size and deletes files by pattern or by tree.
 */
package core.util.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The library, import and cache jobs name, copy and clear files with these. */
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void typedNamesBecomeFileNamesAndAreShownUnchanged() {
        // Slashes and colons become underscores and outer spaces are trimmed; spaces and brackets
        // inside are kept.
        assertEquals("AC_DC_ Back in Black (1)", FileUtils.toFileName(" AC/DC: Back in Black (1) "));
        // Backslash, asterisk and question mark are each replaced by one underscore.
        assertEquals("a_b_c_.gp5", FileUtils.toFileName("a\\b*c?.gp5"));
        assertEquals("Song (2).gp5", FileUtils.displayName("Song (2).gp5"));
    }

    @Test
    public void copyMakesTheFolderAndDeleteFilesEmptiesOne() throws Exception {
        File root = tmp.getRoot();
        File first = new File(root, "tmp/a/song.gp5");
        // tmp/a does not exist yet, so copy must create it.
        FileUtils.copy(new ByteArrayInputStream(new byte[] {1, 2, 3}), first);
        File second = new File(root, "tmp/b.gp5");
        FileUtils.copy(first, second);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(second.toPath()));
        // The two 3-byte files in nested folders sum to 6.
        assertEquals(6, FileUtils.getFolderSize(new File(root, "tmp")));

        FileUtils.deleteFiles(root.getAbsolutePath() + "/tmp/*");
        assertTrue(new File(root, "tmp").isDirectory());
        assertEquals(0, new File(root, "tmp").list().length);
        FileUtils.deleteRecursive(root.getAbsolutePath() + "/tmp");
        assertFalse(new File(root, "tmp").exists());
    }
}
