/*
 * Prepares AAR libraries before compiling. Each main AAR is unpacked under target/aar-res, its
 * jars are unzipped into target/classes, and its res folder and manifest package are recorded if
 * the folder holds any file. Test AARs only get their jars unzipped into target/test-classes.
 * Last, one aapt run packages the app's res with the recorded res folders, writing R sources under
 * generated-sources/aapt and target/resources.ap_. Any aapt exit code but 0 throws.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run at generate-sources: puts the classes of the support library AARs on the class
 * paths (main AARs into target/classes, test AARs into target/test-classes) and runs Debian's aapt
 * over the app's res and each AAR's res, making R and target/resources.ap_.
 * Arguments: the folder holding main/ and test/ AARs, and the build folder (target).
 */
public class PrepareAars {

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        // Scratch folder, named after each AAR file without its extension.
        Path work = target.resolve("aar-res");
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : list(aars.resolve("main"))) {
            Path unpacked = work.resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, unpacked);
            explodeJars(unpacked, target.resolve("classes"));
            Path res = unpacked.resolve("res");
            // An AAR whose res is missing or holds only empty folders adds neither an -S folder
            // nor an extra package.
            if (hasFiles(res)) {
                resDirs.add(res.toString());
                packages.add(manifestPackage(unpacked.resolve("AndroidManifest.xml")));
            }
        }
        for (Path aar : list(aars.resolve("test"))) {
            // The "test-" prefix keeps a test AAR from unpacking into the folder of a main AAR
            // with the same file name.
            Path unpacked = work.resolve("test-" + aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, unpacked);
            explodeJars(unpacked, target.resolve("test-classes"));
        }
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // The app's own res comes first, so its resources take precedence over same-named ones in
        // AARs. --auto-add-overlay lets the later folders add resources the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // --extra-packages, joined with colons, has aapt also write an R class under each recorded
        // AAR package, so library code finds its ids.
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to this build's console. waitFor blocks until aapt exits.
        int exit = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (exit != 0) {
            throw new IllegalStateException("aapt failed with exit code " + exit);
        }
    }

    /**
     * A missing folder gives an empty list, so a missing main/ or test/ skips that step. Sorting
     * by path fixes the order of -S folders and of jars overwriting each other in a shared classes
     * folder.
     */
    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    private static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return false;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Walks all subfolders, so res/values/x.xml counts.
            return s.anyMatch(Files::isRegularFile);
        }
    }

    private static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." attribute in the raw manifest text and throws if none is
        // found.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }

    /** Unzips classes.jar and libs/*.jar of an unpacked AAR into the classes folder. */
    private static void explodeJars(Path unpacked, Path classes) throws IOException {
        // classes.jar is unzipped before the libs jars, so a class present in both ends up as the
        // libs copy, since unzip replaces existing files.
        List<Path> jars = new ArrayList<>();
        if (Files.exists(unpacked.resolve("classes.jar"))) {
            jars.add(unpacked.resolve("classes.jar"));
        }
        Path libs = unpacked.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            unzip(jar, classes);
        }
    }

    private static void unzip(Path zip, Path into) throws IOException {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parent folders are created per file, because a zip may list a file without a
                    // separate entry for its folder.
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry's bytes, since ZipInputStream ends each read
                    // at the entry's end.
                    Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
