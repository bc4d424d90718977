/*
 * Static helpers that move bytes between files, Android ParcelFileDescriptors and zip archives,
 * and that list, delete and name files. Each copy helper opens a FileChannel on both sides and
 * transfers the whole source from position 0. A failed transfer is logged and returned as false,
 * and null arguments return false before anything is opened. Listing builds a filtered, optionally
 * recursive list of readable plain files that can be sorted by modification time. No state is kept
 * between calls: each method opens its own streams and closes them through IoUtils.
 */
package app.util4;

import android.os.ParcelFileDescriptor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.util4.log.Logger;

public class FileUtils {

    /**
     * Truncates destination, then writes each input into it in turn through a 1 KB buffer. An
     * input that cannot be opened or read throws, and destination keeps the bytes copied so far.
     */
    static public void concatenateFiles(File destination, File... inputs) throws IOException {
        OutputStream output = new FileOutputStream(destination);
        InputStream stream = null;
        try {
            byte[] buffer = new byte[1024];
            for (File input : inputs) {
                stream = new FileInputStream(input);
                int read;
                while ((read = stream.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                    output.flush();
                }
                // Each input is closed once it is drained, so only one is open at a time; the
                // finally closes the last one again in case a read threw.
                IoUtils.closeStreamQuietly(stream);
            }
            // Closing inside the try lets a failed close reach the caller as an IOException; the
            // quiet close in finally only covers the error path.
            output.close();
        } finally {
            IoUtils.closeStreamQuietly(stream);
            IoUtils.closeQuietly(output);
        }
    }

    /**
     * Copies all of source into target; returns false for a null descriptor, or when the transfer
     * throws, after logging it.
     */
    static public boolean copyDescriptor(ParcelFileDescriptor source, ParcelFileDescriptor target) {
        boolean bSuccess = false;
        if (source == null) {
            return bSuccess;
        }
        if (target == null) {
            return bSuccess;
        }

        FileChannel channelSource = new FileInputStream(source.getFileDescriptor()).getChannel();
        FileChannel channelTarget = new FileOutputStream(target.getFileDescriptor()).getChannel();
        try {
            channelSource.transferTo(0, channelSource.size(), channelTarget);
            bSuccess = true;
        } catch (Exception e) {
            Logger.error("error copy");
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(channelSource);
            IoUtils.closeQuietly(channelTarget);
        }
        return bSuccess;
    }

    /**
     * Same transfer into a file, which is created or truncated; a file that cannot be opened
     * throws FileNotFoundException instead of returning false.
     */
    static public boolean copyDescriptorToFile(ParcelFileDescriptor source, File target) throws FileNotFoundException {
        boolean bSuccess = false;
        if (source == null) {
            return bSuccess;
        }
        if (target == null) {
            return bSuccess;
        }

        FileChannel channelSource = new FileInputStream(source.getFileDescriptor()).getChannel();
        FileChannel channelTarget = new FileOutputStream(target).getChannel();
        try {
            channelSource.transferTo(0, channelSource.size(), channelTarget);
            bSuccess = true;
        } catch (Exception e) {
            Logger.error("error copy");
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(channelSource);
            IoUtils.closeQuietly(channelTarget);
        }
        return bSuccess;
    }

    /**
     * A source file that cannot be opened throws FileNotFoundException, while a failed transfer
     * returns false.
     */
    static public boolean copyFileToDescriptor(File source, ParcelFileDescriptor destination) throws FileNotFoundException {
        boolean bSuccess = false;
        if (source == null) {
            return bSuccess;
        }
        if (destination == null) {
            return bSuccess;
        }

        FileChannel channelSource = new FileInputStream(source).getChannel();
        FileChannel channelTarget = new FileOutputStream(destination.getFileDescriptor()).getChannel();
        try {
            channelSource.transferTo(0, channelSource.size(), channelTarget);
            bSuccess = true;
        } catch (Exception e) {
            Logger.error("error copy");
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(channelSource);
            IoUtils.closeQuietly(channelTarget);
        }
        return bSuccess;
    }

    /**
     * Copies source over destination, then deletes source only when bMove is false. A null or
     * nonexistent source, or a null destination, returns false. True comes back even if the delete
     * fails, because its result is ignored.
     */
    static public boolean moveFile(File source, File destination, boolean bMove) throws FileNotFoundException {
        boolean bSuccess = false;
        if (source == null) {
            return bSuccess;
        }
        if (!source.exists()) {
            return bSuccess;
        }
        if (destination == null) {
            return bSuccess;
        }

        FileChannel channelSource = new FileInputStream(source).getChannel();
        FileChannel channelTarget;
        try {
            // If the destination cannot be opened, the source channel that is already open is
            // closed before the exception is rethrown.
            channelTarget = new FileOutputStream(destination).getChannel();
        } catch (FileNotFoundException e) {
            IoUtils.closeQuietly(channelSource);
            throw e;
        }
        try {
            channelSource.transferTo(0, channelSource.size(), channelTarget);
            if (!bMove) {
                source.delete();
            }
            bSuccess = true;
        } catch (Exception e) {
            Logger.error("error copy");
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(channelSource);
            IoUtils.closeQuietly(channelTarget);
        }
        return bSuccess;
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; listFiles gives null
     * for plain files, which are deleted directly, and delete results are ignored.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * A failed mkdirs, for example when a plain file already holds that path, goes unnoticed.
     */
    private static void ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory())
            dir.mkdirs();
    }

    /**
     * Returns the text from the last dot, dot included, or null when the input is null or has no
     * dot. When five or more characters follow the dot, the fourth of them (lastIndex + 4)
     * decides: if StringHelper accepts it as alphabetic or numeric, four characters are kept,
     * otherwise three. For "photo.jpeg?x=1" that character is 'g', giving ".jpeg" if accepted and
     * ".jpe" if not. For "a.tar" the rest is short enough to be returned whole.
     */
    public static String getFileExtension(String filePath) {
        String returnValue = null;

        if (filePath == null)
            return null;

        try {
            int lastIndex = filePath.lastIndexOf(".");

            if (lastIndex != -1) {
                if (filePath.substring(lastIndex).length() > 5) {
                    String strValidator = Character.toString(filePath.charAt(lastIndex + 4));
                    if (StringHelper.isAlpha(strValidator) || StringHelper.isNumeric(strValidator)) {
                        returnValue = filePath.substring(lastIndex, lastIndex + 5);
                    }
                    else {
                        returnValue = filePath.substring(lastIndex, lastIndex + 4);
                    }
                }
                else {
                    returnValue = filePath.substring(lastIndex);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }

        // A URL that ends with its host has no file name
        try {
            // java.net.URL rejects text without a known protocol, so a bare path such as "a/b.png"
            // also yields "".
            String host = new URL(url).getHost();
            if (host.length() > 0 && url.endsWith(host)) {
                return "";
            }
        }
        catch (MalformedURLException e) {
            return "";
        }

        int startIndex = url.lastIndexOf('/') + 1;
        int length = url.length();

        // If no '/' or the '/' is the very last char
        if (startIndex >= length) {
            return "";
        }

        // Skip the query string
        int endIndex = url.lastIndexOf('?');
        if (endIndex == -1) {
            endIndex = length;
        }

        // Get the filename, without anchor
        int slashIndex = url.lastIndexOf('#');
        if (slashIndex == -1) {
            slashIndex = length;
        }
        endIndex = Math.min(endIndex, slashIndex);

        // if '?'/'#' is the very first char
        if (startIndex < endIndex) {
            length = endIndex;
        }

        try {
            url = url.substring(startIndex, length);
        }
        catch (StringIndexOutOfBoundsException e) {
            Logger.error(e, "Failed to get filename from URL: " + url);
            url = "";
        }
        return url;
    }

    /**
     * Every ? \ / : | < > * becomes a space, then each whitespace run becomes one underscore, so
     * "a: b*.txt" turns into "a_b_.txt".
     */
    public static String sanitizeFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String sanitizedFileName = fileName.replaceAll("[\\?\\\\/:|<>\\*]", " "); //filter ? \ / : | < > *
        sanitizedFileName = sanitizedFileName.replaceAll("\\s+", "_"); //white space chars
        return sanitizedFileName;
    }

    /**
     * Readable plain files directly inside directory, unsorted.
     */
    static public List<File> listFiles(File directory, boolean bListHiddenFiles) {
        if (directory == null) {
            return null;
        }
        return listFiles(directory, bListHiddenFiles, SortOrder.None, false);
    }

    static public List<File> listFiles(File directory, boolean bListHiddenFiles, SortOrder sortOrder, boolean recursive) {
        return listFilesFiltered(directory, bListHiddenFiles, sortOrder, recursive, null);
    }

    /**
     * Returns null when directory is null, or when it still does not exist or cannot be read after
     * the attempt to create it. A successful mkdirs therefore makes a new path list as empty
     * rather than null.
     */
    static public List<File> listFilesFiltered(File directory, boolean bListHiddenFiles, SortOrder sortOrder, boolean recursive, final String prefix) {
        if (directory == null) {
            return null;
        }

        try {
            directory.mkdirs(); // if it ain't there, make it so
        } catch (SecurityException e) {
            Logger.error("unable to write on the sd card ");
        }

        final boolean includeHidden = bListHiddenFiles;
        List<File> files = new ArrayList<File>();
        if (!directory.exists() || !directory.canRead()) {
            return null;
        }

        // Drops hidden entries unless they are wanted, names without the prefix, and unreadable
        // entries. Subdirectory names are filtered too, so with a prefix only matching
        // subdirectories are descended into.
        String[] fileList = directory.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                File file = new File(dir, name);
                if (!includeHidden && file.isHidden()) {
                    return false;
                }
                if (prefix == null) {
                    return file.canRead();
                }
                else {
                    if (name.startsWith(prefix)) {
                        return file.canRead();
                    }
                    else {
                        return false;
                    }
                }
            }
        });

        if (fileList != null) {
            for (String fileName : fileList) {
                File file = new File(directory, fileName);
                if (file.canRead()) {
                    if (file.isDirectory()) {
                        if (recursive) {
                            // Nested levels are listed without the prefix and unsorted; the
                            // combined list is sorted once below.
                            files.addAll(listFiles(file, includeHidden, SortOrder.None, true));
                        }
                    }
                    else {
                        files.add(file);
                    }
                }
            }
        }

        if (sortOrder != SortOrder.None) {
            // Each lastModified is read once into the map, so comparisons use fixed values and do
            // not query the filesystem again.
            final Map<File, Long> fileMap = new HashMap<File, Long>();
            for (File file : files) {
                fileMap.put(file, file.lastModified());
            }

            Collections.sort(files, new Comparator<File>() {

                @Override
                public int compare(File lhs, File rhs) {
                    return fileMap.get(lhs).compareTo(fileMap.get(rhs));
                }
            });

            if (sortOrder == SortOrder.Desc) {
                Collections.reverse(files);
            }
        }

        return files;
    }

    /**
     * Extracts every entry under destDir. An unsafe name, or an error in opening or reading the
     * archive, ends extraction with a logged error and leaves the files already written in place.
     * A failed write of one entry is printed, and the loop goes on to the next.
     */
    public static void unzip(File zipFilename, String destDir) {
        //create folder
        ensureDirectory(destDir);

        ZipInputStream zin = null;
        try {
            InputStream in = new FileInputStream(zipFilename);
            zin = new ZipInputStream(in);
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Reject entries that would resolve outside the target directory
                String canonicalPath = new File("/DIR", entry.getName()).getCanonicalPath();
                // Names are resolved against the fixed root "/DIR", so the check depends only on
                // the name: "../x" becomes "/x" and is rejected, while "a/../b" stays inside.
                if ( !canonicalPath.equals("/DIR") && !canonicalPath.startsWith("/DIR/") )
                    throw new SecurityException("Unsafe zip file!");

                if (entry.isDirectory()) {
                    ensureDirectory(new File(destDir, entry.getName()).getPath());
                    continue;
                }

                BufferedOutputStream out = null;
                try {
                    // The parent is created first because an archive need not list a directory
                    // entry before the files inside it.
                    ensureDirectory(new File(destDir, entry.getName()).getParent());
                    out = new BufferedOutputStream(new FileOutputStream(new File(destDir, entry.getName())));
                    int size;
                    byte[] buffer = new byte[1024];
                    while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
                        out.write(buffer, 0, size);
                    }
                    out.flush();
                    out.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    IoUtils.closeQuietly(out);
                }

                // Skips any unread data of the current entry, including one whose write failed.
                zin.closeEntry();
            }
        }
        catch (Exception e) {
            Logger.error(e, "Unzip failed.");
        }
        finally {
            IoUtils.closeStreamQuietly(zin);
        }
    }

    /**
     * Opens logFile for appending, creating it if absent; open and write errors are only printed.
     */
    public static void appendLine(File logFile, String logMessage) {
        BufferedWriter bw = null;
        try {
            //BufferedWriter for performance, true to set append to file flag
            bw = new BufferedWriter(new FileWriter(logFile, true));
            try {
                bw.write(logMessage + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bw);
        }
    }

    /**
     * Each non-null file becomes a top-level entry named by getName, so paths are dropped and two
     * files with the same name make ZipOutputStream throw. Input errors propagate after the
     * streams are closed.
     */
    public static void zipFiles(File[] paths, String outPath) throws IOException {
        FileOutputStream fos = new FileOutputStream(outPath);
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(fos));
        int BUFFER_SIZE = 80000;
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        BufferedInputStream origin = null;
        try {
            for (File path : paths) {
                if (path == null) {
                    continue;
                }
                FileInputStream fis = new FileInputStream(path);
                origin = new BufferedInputStream(fis, BUFFER_SIZE);
                ZipEntry entry = new ZipEntry(path.getName());
                out.putNextEntry(entry);
                while ((bytesRead = origin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
                origin.close();
            }

            // Closing in the try finishes the archive, so a failure there reaches the caller.
            out.close();
        } finally {
            IoUtils.closeQuietly(origin);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Only None and Desc are tested by name; Asc sorts oldest first.
     */
    public enum SortOrder {
        Asc, Desc, None
    }
}
