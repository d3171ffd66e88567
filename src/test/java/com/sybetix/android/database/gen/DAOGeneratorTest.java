/*
 * Compiles DAOGenerator from source into a temporary folder, runs its main through a class loader,
 * and checks that the fixed output folder holds 136 files, five of them byte for byte the same as
 * the model classes in the source tree. Both folders are removed in the finally block, whether or
 * not the checks pass.
 */
package com.sybetix.android.database.gen;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** J30: DAOGenerator.main, run as the README says, regenerates the model classes the app is built with. */
public class DAOGeneratorTest {

    /**
     * Must match where main writes, since main is given no arguments.
     */
    private static final String OUT = "D://workspace-dev/gadgetoneclientandroid/com.sybetix.android.database/src";

    @Test
    public void mainRegeneratesTheModel() throws Exception {
        Path classes = Files.createTempDirectory("daogen");
        Path model = Paths.get("src/main/java/com/sybetix/android/database/model");
        Path out = Paths.get(OUT);
        Files.createDirectories(out);
        try {
            // Needs a JDK, because getSystemJavaCompiler gives null on a plain JRE; exit code 0
            // means the compile succeeded.
            assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(),
                    "-cp", System.getProperty("java.class.path"), "src/main/java/com/sybetix/android/database/gen/DAOGenerator.java"));
            try (URLClassLoader loader = new URLClassLoader(new URL[]{classes.toUri().toURL()}, getClass().getClassLoader())) {
                Method main = loader.loadClass("com.sybetix.android.database.gen.DAOGenerator").getMethod("main", String[].class);
                // The cast to Object passes the empty array as the single String[] argument
                // instead of spreading it as varargs.
                main.invoke(null, (Object) new String[0]);
            }
            Path generated = out.resolve("com/sybetix/android/database/model");
            try (Stream<Path> files = Files.list(generated)) {
                assertEquals(136, files.count());
            }
            for (String name : new String[]{"Input.java", "InputDao.java", "Document.java", "DaoSession.java", "Contact.java"}) {
                // A byte comparison, so any change in the generated formatting fails, with the
                // file name as the message.
                assertArrayEquals(name, Files.readAllBytes(model.resolve(name)), Files.readAllBytes(generated.resolve(name)));
            }
        } finally {
            delete(Paths.get("D:"));
            delete(classes);
        }
    }

    private static void delete(Path root) throws Exception {
        if (Files.exists(root)) {
            try (Stream<Path> walk = Files.walk(root)) {
                // Reverse order deletes children before their parents, so each folder is empty
                // when its turn comes.
                walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
