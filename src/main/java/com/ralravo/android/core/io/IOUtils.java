package com.ralravo.android.core.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.util.SerializationUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility methods especially targeted at I/O operations, allowing for the reduction of boilerplate code.
 * 
 */
public class IOUtils {
    
    private static final String LOG_TAG = "IOUtils";
    
    /**
     * The location of the external file directory that will hold files
     */
    private static final String EXTERNAL_FILE_DIRECTORY_TEMPLATE = "/Android/data/%1$s/";
    
    private IOUtils() {
        /* PREVENT INSTANTIATION */
    }
    
    /**
     * Converts an InputStream into a String
     * @param inputStream the inputStream
     * @return the String equivalent of the byte array
     * @throws IOException if a problem occurs interpreting the inputStream
     */
    public static String toText(final InputStream inputStream) throws IOException {
        // The caller keeps ownership of inputStream: it is read to the end here but never closed.
        // The whole content is buffered in memory before it is returned.
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, so its buffered contents can
                // still be read after this finally block.
                outputStream.close();
                // This code swallows this particular exception so that the IOException that trigger the finally block is
                // not nullified by the IOException from this close
            } catch (IOException e) {
            }
        }
        // Bytes are decoded with the platform default charset. An empty stream gives "" rather
        // than null.
        return outputStream.toString();
    }
    /**
     * Converts an InputStream into a byte array
     * @param inputStream the inputStream
     * @return the byte array representation of the input stream
     * @throws IOException if a problem occurs interpreting the inputStream
     */
    public static byte[] toByteArray(final InputStream inputStream) throws IOException {
        // Same contract as toText: the caller still closes inputStream, and an empty stream yields
        // a zero-length array.
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } finally {
            try {
                outputStream.close();
                // This code swallows this particular exception so that the IOException that trigger the finally block is
                // not nullified by the IOException from this close
            } catch (IOException e) {
            }
        }
        return outputStream.toByteArray();
    }
    
    /**
     * Converts a String into an InputStream
     * @param text the string we wish to convert to an input stream
     * @return the InputStream representation of the input string
     */
    public static InputStream toInputStream(final String text) {
        // Null gives an empty stream rather than null, so callers can always read from the result.
        // Text is encoded with the platform default charset.
        return new ByteArrayInputStream((text == null) ? new byte[0] : text.getBytes());
    }
    
    /**
     * Converts a byte array into an inputstream
     * 
     * @param bytes the byte array from which the inputstream is to be made
     * @return an inputstream of the data in the byte array
     */
    public static InputStream toInputStream(final byte[] bytes) {
        // ByteArrayInputStream wraps the array without copying it, so later changes to bytes are
        // seen by the returned stream.
        return new ByteArrayInputStream((bytes == null) ? new byte[0] : bytes);
    }
    
    /**
     * Convenience method that handles loading an assets file as a String.
     * @param context ApplicationContext
     * @param fileName the name of the file in the assets directory
     * @return the file contents as a String
     * @throws IOException if an exception occurs reading the stream
     */
    public static String readAssetsFile(final Context context, final String fileName) throws IOException {
        InputStream inputStream = null;
        try {
            // toText does not close the asset stream, so it is closed in the finally block below.
            inputStream = context.getAssets().open(fileName);
            return toText(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                    // This code swallows this particular exception so that the IOException that trigger the finally block
                    // is not nullified by the IOException from this close
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * Convenience method that handles writing to a file.
     * @param context the application context associated with this file write.
     * @param fileName the filename to which we are saving data.
     * @param contents the contents of the file to be saved
     * @throws IOException if a problem occurs closing the opened file / stream
     */
    public static void writePrivateFile(final Context context, final String fileName, final String contents)
            throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name rather than appending to it.
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // Null contents produce an empty file.
            fileOutputStream.write((contents == null) ? new byte[0] : contents.getBytes());
        } catch (final IOException e) {
            throw e;
        } finally {
            if (fileOutputStream != null) {
                try {
                    // A failure on close is logged and toasted but not rethrown, so the method
                    // returns normally even then.
                    fileOutputStream.close();
                } catch (final IOException e1) {
                    LogManager.errorWithToast(LOG_TAG, context, "Error closing FileOutputStream", e1);
                }
            }
        }
    }
    
    /**
     * Convenience method that handles reading a String from file.
     * @param context the application context associated with this file read
     * @param fileName the filename from which we are reading data.
     * @return contents of the file as a String, or null if the file is empty
     * @throws IOException if there is any issue with the close of the file
     * @throws FileNotFoundException if the file from which we are reading does not exist
     */
    public static String readPrivateFile(final Context context, final String fileName) throws IOException,
            FileNotFoundException {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = context.openFileInput(fileName);
            final String fileContents = toText(fileInputStream);
            // An empty file reads back as null rather than "", so callers must handle null. A
            // missing file throws FileNotFoundException instead.
            return (TextUtils.isEmpty(fileContents)) ? null : fileContents;
        } catch (final FileNotFoundException e1) {
            throw e1;
        } catch (final IOException e1) {
            throw e1;
        } finally {
            if (fileInputStream != null) {
                try {
                    // A close failure is only logged, so it never replaces the contents already
                    // chosen for return.
                    fileInputStream.close();
                } catch (final IOException e1) {
                    LogManager.errorWithToast(LOG_TAG, context, "Error closing FileInputStream", e1);
                }
            }
        }
    }
    
    /**
     * Writes a String to an external file.
     * @param context The context with to make this request
     * @param fileName The fileName to save
     * @param contents The contents of the file
     */
    public static void writeExternalFile(final Context context, final String fileName, final String contents)
            throws IOException {
        // getExternalFile has already created the directory and an empty file. The
        // FileOutputStream below truncates any existing content.
        final File fileToWrite = getExternalFile(context, fileName);
        
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(fileToWrite);
            fileOutputStream.write((contents == null) ? new byte[0] : contents.getBytes());
            fileOutputStream.flush();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (final Throwable tr) {
                    LogManager.warn(LOG_TAG, "An error occurred trying to close FileOutputStream", tr);
                }
            }
        }
    }
    
    /**
     * Writes a file to the external storage location
     * @param context the application context associated with this file write.
     * @param fileName the filename to which we are saving data.
     * @param inputStream the InputStream containing the data
     * @throws IOException
     */
    public static void writeExternalFile(final Context context, final String fileName, final InputStream inputStream)
            throws IOException {
        // The FileInputStream result of the private overload is always null here because
        // writeAndOpen is false.
        writeExternalFile(context, fileName, inputStream, false);
    }
    
    /**
     * Writes a file to the external storage location and then opens it as a file input stream so that further processing
     * can be done
     * @param context the application context associated with this file write.
     * @param fileName the filename to which we are saving data.
     * @param inputStream the InputStream containing the data
     * @return a FileInputStream for subsequent reading
     * @throws IOException
     */
    public static FileInputStream writeExternalFileAndOpen(final Context context, final String fileName,
            final InputStream inputStream) throws IOException {
        return writeExternalFile(context, fileName, inputStream, true);
    }
    
    /**
     * Writes an internal file with restricted access to this application
     * @param context the application context associated with this file write.
     * @param fileName the filename to which we are saving data.
     * @param inputStream the InputStream containing the data
     * @throws IOException
     */
    public static void writeInternalPrivateFile(final Context context, final String fileName,
            final InputStream inputStream) throws IOException {
        writeInternalFile(context, fileName, inputStream, Context.MODE_PRIVATE, false);
    }
    
    /**
     * Writes an internal file with access restricted to this application
     * @param context the application context associated with this file write.
     * @param fileName the filename to which we are saving data.
     * @param inputStream the stream with which we read in the data
     * @param isPubliclyWritable not used; the file is private whatever its value
     * @throws IOException
     */
    public static void writeInternalPublicFile(final Context context, final String fileName,
            final InputStream inputStream, final boolean isPubliclyWritable) throws IOException {
        // The internal file is always created private to this application, whatever the flag.
        writeInternalFile(context, fileName, inputStream, Context.MODE_PRIVATE, false);
    }
    
    /**
     * Writes an internal file with access restricted to this application and then opens the file for read
     * access
     * @param context the application context associated with this file write.
     * @param fileName the filename to which we are saving data.
     * @param inputStream the stream with which we read in the data
     * @param isPubliclyWritable not used; the file is private whatever its value
     * @return the input stream for subsequent processing
     * @throws IOException
     */
    public static FileInputStream writeInternalPublicFileAndOpen(final Context context, final String fileName,
            final InputStream inputStream, final boolean isPubliclyWritable) throws IOException {
        return writeInternalFile(context, fileName, inputStream, Context.MODE_PRIVATE, true);
    }
    
    /**
     * Deletes the children of this application within the external files directory.
     * @param context The context making this request
     */
    public static void deleteExternalFiles(final Context context) {
        final File sdcard = context.getExternalFilesDir(null);
        // For a package named p, the template gives "/Android/data/p/", resolved beneath
        // getExternalFilesDir(null). This is the same folder getExternalFile writes into, so
        // everything written there is removed, including the folder itself.
        final String directoryLocation = String.format(EXTERNAL_FILE_DIRECTORY_TEMPLATE, context.getApplicationInfo().packageName);
        final File toDeleteFrom = new File(sdcard, directoryLocation);
        deleteRecursive(toDeleteFrom);
    }
    
    /**
     * Helper method to delete all files beneath this file thus traversing down the file tree.
     * @param fileOrDirectory the child that we want to delete.
     */
    private static void deleteRecursive(final File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // Children are deleted first because File.delete removes a directory only when it is
            // empty.
            for (final File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
            
            // A failed delete is only logged. Traversal carries on with the remaining siblings.
            final boolean deleted = fileOrDirectory.delete();
            LogManager.debug(LOG_TAG, "Deleted folder %1$s: %2$s", fileOrDirectory, (deleted) ? "Success" : "Failed");
        } else {
            // A path that does not exist also ends up here; delete returns false and is logged as
            // "Failed".
            final boolean deleted = fileOrDirectory.delete();
            LogManager.debug(LOG_TAG, "Deleted file %1$s: %2$s", fileOrDirectory, (deleted) ? "Success" : "Failed");
        }
        
    }
    
    /**
     * Gets the external file location that will hold the actual file in question.
     * @param context The context with which we are accessing this information
     * @param fileName The file name we are requesting file for
     * @return The File that was created within the file system
     * @throws IOException If an error occurred while trying to create the file.
     */
    private static File getExternalFile(final Context context, final String fileName) throws IOException {
        final File sdcard = context.getExternalFilesDir(null);
        final String directoryLocation = String.format(EXTERNAL_FILE_DIRECTORY_TEMPLATE, context.getApplicationInfo().packageName);
        final File directory = new File(sdcard, directoryLocation);
        // The result is ignored. mkdirs also returns false when the directory already exists.
        directory.mkdirs();
        final File file = new File(directory, fileName);
        // createNewFile returns false without error when the file already exists. The existing
        // file is then reused and overwritten by the caller's output stream.
        file.createNewFile();
        return file;
    }
    
    /**
     * Writes the data from the InputStream to the underlying FileOutputStream.
     * @param context the activity context that we used to access the file system
     * @param fileName the name of the file we would like to write
     * @param inputStream the data we would like to write to the file
     * @param writeAndOpen whether or not we should open the file for subsequent processing
     * @return the fileinputstream if writeAndOpen is true otherwise null
     * @throws IOException if an IO problem occurs during the write operation or the open operation
     */
    private static FileInputStream writeExternalFile(final Context context, final String fileName,
            final InputStream inputStream, final boolean writeAndOpen) throws IOException {
        final File externalFile = getExternalFile(context, fileName);
        
        // The stream is opened here but closed by writeFile, which always closes it.
        final FileOutputStream fileOutputStream = new FileOutputStream(externalFile);
        writeFile(context, externalFile.getAbsolutePath(), inputStream, fileOutputStream, writeAndOpen);
        
        // The file is reopened only after writeFile has flushed and closed the output, so the
        // reader sees all of the written data. The caller must close the returned stream.
        return (writeAndOpen) ? new FileInputStream(externalFile) : null;
    }
    
    /**
     * Writes the data from the InputStream to the underlying FileOutputStream.
     * @param context the activity context that we used to access the file system
     * @param fileName the name of the file we would like to write
     * @param inputStream the data we would like to write to the file
     * @param fileCreationMode the mode used to create the file as defined by MODE_PRIVATE etc.
     * @param writeAndOpen whether or not we should open the file for subsequent processing
     * @return the file input stream if writeAndOpen is true otherwise null
     * @throws IOException if an IO problem occurs during the write operation or the open operation
     */
    private static FileInputStream writeInternalFile(final Context context, final String fileName,
            final InputStream inputStream, final int fileCreationMode, final boolean writeAndOpen) throws IOException {
        // The stream is handed to writeFile, which closes it whether or not the copy succeeds.
        final FileOutputStream fileOutputStream = context.openFileOutput(fileName, fileCreationMode);
        writeFile(context, fileName, inputStream, fileOutputStream, writeAndOpen);
        
        // The file is opened for reading only after the output has been closed. The caller owns
        // the returned stream.
        return (writeAndOpen) ? context.openFileInput(fileName) : null;
    }
    
    /**
     * Writes the data from the InputStream to the underlying FileOutputStream.
     * @param context the activity context that we used to access the file system
     * @param fileName the name of the file we would like to write
     * @param inputStream the data we would like to write to the file
     * @param fileOutputStream the open stream used to write out the data
     * @param writeAndOpen whether or not we should open the file for subsequent processing
     * @throws IOException if an IO problem occurs during the write operation or the open operation
     */
    private static void writeFile(final Context context, final String fileName, final InputStream inputStream,
            final FileOutputStream fileOutputStream, final boolean writeAndOpen) throws IOException {
        // inputStream is read to the end but not closed; the caller keeps ownership of it.
        try {
            final byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
        } finally {
            if (fileOutputStream != null) {
                try {
                    // The output stream is always closed here, even on a read or write failure, so
                    // callers must not use it afterwards.
                    fileOutputStream.close();
                } catch (final IOException e1) {
                    LogManager.errorWithToast(LOG_TAG, context, "Error closing FileOutputStream", e1);
                }
            }
        }
    }
    
    /**
     * Serializes an object to a file
     * @param context the context of the running application
     * @param filename the name of the file
     * @param object the object to serialize
     * @throws IOException
     */
    public static void serializeToPrivateFile(final Context context, final String filename, final Object object)
            throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE overwrites any object serialized earlier under this filename.
            fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            SerializationUtils.serializeTo(fileOutputStream, object);
            // The stream is flushed before the finally block closes it. A close failure is only
            // logged.
            fileOutputStream.flush();
        } catch (final IOException e1) {
            throw e1;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (final IOException e1) {
                    LogManager.errorWithToast(LOG_TAG, context, "Error closing FileOutputStream", e1);
                }
            }
        }
    }
    
    /**
     * Deserializes an object from a private file
     * @param context the context of the running application
     * @param filename the name of the file
     * @return the object backed by the serialized data
     * @throws IOException
     * @throws FileNotFoundException
     * @throws ClassNotFoundException 
     */
    public static Object deserializeFromPrivateFile(final Context context, final String filename) throws IOException,
            ClassNotFoundException, FileNotFoundException {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = context.openFileInput(filename);
            // The stream is closed in the finally block after deserialize returns or throws. Each
            // exception reaches the caller unchanged.
            return SerializationUtils.deserialize(fileInputStream);
        } catch (final FileNotFoundException e1) {
            throw e1;
        } catch (final ClassNotFoundException e1) {
            throw e1;
        } catch (final IOException e1) {
            throw e1;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (final IOException e1) {
                    LogManager.errorWithToast(LOG_TAG, context, "Error closing FileInputStream", e1);
                }
            }
        }
    }
    
    /**
     * Saves an image bitmap to internal storage
     * @param context The context with which to access the application content
     * @param imageToSave The bitmap to save
     * @param fileName The file name within the save directory to save the image
     * @return The file location of the resulting image or null on exception
     */
    public String saveImageToInternalStorage(final Context context, final Bitmap imageToSave, final String fileName) {
        final File fileWithinMyDir = context.getFilesDir();
        // The path is built to match where openFileOutput places fileName under getFilesDir(). It
        // is set to null on an IOException.
        String returnLocation = fileWithinMyDir.getAbsolutePath() + "/" + fileName;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value of 90 is ignored by compress.
            imageToSave.compress(Bitmap.CompressFormat.PNG, 90, fos);
            
            fos.close();
            // The reference is cleared after an explicit close so the finally block does not close
            // the stream a second time.
            fos = null;
        } catch (final IOException e) {
            e.printStackTrace();
            // A null return tells the caller that the image was not saved.
            returnLocation = null;
        } finally {
            
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
                
            } catch (final IOException e) {
                e.printStackTrace();
            }
            
        }
        
        return returnLocation;
    }
}
