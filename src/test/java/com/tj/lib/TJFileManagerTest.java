/*
 * Checks TJFileManager on a JUnit temporary folder under Robolectric. It covers creating, writing,
 * appending and reading a file, listing a folder through a name filter, and deleting.
 */
package com.tj.lib;

import com.tj.lib.tjdatacenter.TJFileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FilenameFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TJFileManagerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final TJFileManager files = new TJFileManager();

    @Test
    public void filesAreCreatedWrittenAppendedAndRead() {
        String dir = new File(temp.getRoot(), "a/b").getPath();
        String path = dir + "/run.txt";

        // Writing to a file that was never created leaves no file. writerToFile therefore needs
        // createFile first, which here also makes the missing folders a/b.
        files.writerToFile(path, "never");
        assertFalse(new File(path).exists());

        files.createFile(dir, "run.txt");
        files.writerToFile(path, "first");
        files.appendLineToFile(path, "second");
        // Appending stays on the same line, and reading ends every line with \r\n, so first plus
        // second reads back as one line. The next write replaces the whole content.
        assertEquals("firstsecond\r\n", files.readFromFile(path));
        files.writerToFile(path, "x\ny");
        assertEquals("x\r\ny\r\n", files.readFromFile(path));
        assertEquals("", files.readFromFile(dir + "/missing.txt"));
    }

    @Test
    public void listingFiltersNamesAndDeleteSparesFolders() {
        String dir = temp.getRoot().getPath();
        files.createFile(dir, "a.zip");
        files.createFile(dir, "b.txt");
        files.createDir(dir + "/videos");

        FilenameFilter zips = (d, name) -> name.endsWith(".zip");
        assertEquals(1, files.getFileNamesByPath(dir, zips).size());
        assertEquals("a.zip", files.getFilesByPath(dir, zips).get(0).getName());
        // A missing folder gives null from the name listing but an empty list from the file
        // listing.
        assertNull(files.getFileNamesByPath(dir + "/none", null));
        assertTrue(files.getFilesByPath(dir + "/none", null).isEmpty());

        // deleteFile removes a plain file but leaves a folder in place.
        files.deleteFile(dir + "/videos");
        files.deleteFile(dir + "/a.zip");
        assertTrue(new File(dir, "videos").isDirectory());
        assertFalse(new File(dir, "a.zip").exists());
    }
}
