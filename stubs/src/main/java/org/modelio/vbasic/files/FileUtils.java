/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.AccessDeniedException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.stream.Stream;

/**
 * Stand-in for the host platform's file utilities (org.modelio.vbasic.files.FileUtils), not in this repo.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes a file or a directory with all its content. Does nothing if it does not exist.
     * @param path the file or directory
     * @throws IOException on failure
     */
    public static void delete(Path path) throws IOException {
        if (!Files.exists(path, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            return;
        }
        if (Files.isDirectory(path, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Files.delete(file);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                    if (exc != null) {
                        throw exc;
                    }
                    Files.delete(dir);
                    return FileVisitResult.CONTINUE;
                }
            });
        } else {
            Files.delete(path);
        }
    }

    /**
     * Deletes a file or a directory with all its content.
     * @param file the file or directory
     * @throws IOException on failure
     */
    public static void delete(File file) throws IOException {
        delete(file.toPath());
    }

    /**
     * Copies a directory content into another directory, created if needed. Existing files are replaced.
     * @param from source directory
     * @param to destination directory
     * @throws IOException on failure
     */
    public static void copyDirectoryTo(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(dest);
                } else {
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    /**
     * Copies a file, replacing the destination.
     * @param from source file
     * @param to destination file
     * @throws IOException on failure
     */
    public static void copyFile(Path from, Path to) throws IOException {
        if (to.getParent() != null) {
            Files.createDirectories(to.getParent());
        }
        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Copies a file, replacing the destination.
     * @param from source file
     * @param to destination file
     * @throws IOException on failure
     */
    public static void copyFile(File from, File to) throws IOException {
        copyFile(from.toPath(), to.toPath());
    }

    /**
     * Reads a whole text file.
     * @param path the file
     * @param charsetName the encoding
     * @return the content
     * @throws IOException on failure
     */
    public static String readWhole(Path path, String charsetName) throws IOException {
        return new String(Files.readAllBytes(path), Charset.forName(charsetName));
    }

    /**
     * Builds a readable message from an I/O exception: the file system exceptions of java.nio only
     * carry the path in their message.
     * @param e the exception
     * @return a message naming the failure and the file
     */
    public static String getLocalizedMessage(IOException e) {
        if (e instanceof FileSystemException) {
            FileSystemException fe = (FileSystemException) e;
            String what;
            if (e instanceof NoSuchFileException) {
                what = "no such file";
            } else if (e instanceof AccessDeniedException) {
                what = "access denied";
            } else if (e instanceof FileAlreadyExistsException) {
                what = "file already exists";
            } else if (e instanceof DirectoryNotEmptyException) {
                what = "directory not empty";
            } else if (e instanceof NotDirectoryException) {
                what = "not a directory";
            } else {
                what = fe.getReason() != null ? fe.getReason() : e.getClass().getSimpleName();
            }
            StringBuilder sb = new StringBuilder();
            sb.append('\'').append(fe.getFile()).append("': ").append(what);
            if (fe.getOtherFile() != null) {
                sb.append(" ('").append(fe.getOtherFile()).append("')");
            }
            return sb.toString();
        }
        String msg = e.getLocalizedMessage();
        return msg != null ? msg : e.getClass().getSimpleName();
    }
}
