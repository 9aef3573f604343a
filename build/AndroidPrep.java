/*
 * Prepares Android library archives (.aar) for a plain Java build, in one of two modes chosen by
 * the first argument. In test mode it only unpacks the class jars of AARs that appear on the test
 * class path but not on the main one, into target/test-classes. Otherwise it extracts each AAR's
 * res entries into target/aar-res/<index>/res, patching XML through fixXml and then inlineMacros,
 * and unpacks class jars into target/classes. It then runs aapt twice: once to build a tiny
 * lstar.apk, and once to compile the app's resources and write R sources for the app and every AAR
 * package. Extraction and unpacking happen only when target/aar-res does not exist yet, while the
 * list of resource dirs and packages is rebuilt on every run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin: puts the AARs' classes on Maven's class path and makes R with Debian's aapt.
 * main: AndroidPrep main <aar classpath file> <project dir> <framework-res.apk>
 * test: AndroidPrep test <main aar classpath file> <test aar classpath file> <project dir>
 */
public class AndroidPrep {
    /**
     * Pairs of old and new internal-name prefixes, applied in order with plain String.replace to
     * every UTF-8 constant. The last pair is a package prefix, so it renames every class under
     * that package. The others rename single classes and anything starting with them, so a nested
     * name like android/support/v7/widget/RecyclerView$Adapter is renamed too.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/GravityCompat", "androidx/core/view/GravityCompat"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v4/widget/SimpleCursorAdapter", "androidx/cursoradapter/widget/SimpleCursorAdapter"},
            {"android/support/v4/widget/CursorAdapter", "androidx/cursoradapter/widget/CursorAdapter"},
            {"android/support/annotation/", "androidx/annotation/"}};

    public static void main(String[] args) throws Exception {
        // In test mode the args are the main class path file, the test class path file and the
        // project dir. Only AARs absent from the main list are unpacked, since main mode unpacks
        // those into target/classes.
        if (args[0].equals("test")) {
            Path dir = Paths.get(args[3]);
            Set<String> main = new HashSet<>(aars(Paths.get(args[1])));
            for (String aar : aars(Paths.get(args[2]))) {
                if (!main.contains(aar)) unpackClasses(aar, dir.resolve("target/test-classes"));
            }
            return;
        }
        Path dir = Paths.get(args[2]);
        Path target = dir.resolve("target");
        Path classes = target.resolve("classes");
        List<String> aars = aars(Paths.get(args[1]));
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        Path resRoot = target.resolve("aar-res");
        // Extraction and class unpacking run only when target/aar-res is missing. Later runs reuse
        // the files on disk but still scan every AAR to rebuild resDirs and packages, so deleting
        // target/aar-res is what forces a fresh unpack.
        boolean fresh = !Files.exists(resRoot);
        for (int i = 0; i < aars.size(); i++) {
            String aar = aars.get(i);
            // Each AAR gets a directory named by its position in the class path list, e.g. the
            // third AAR goes to target/aar-res/2/res, so same-named resource files from different
            // AARs never overwrite each other.
            Path res = resRoot.resolve(i + "/res");
            try (ZipFile zip = new ZipFile(aar)) {
                // Each AAR must contain AndroidManifest.xml; its package attribute, found by the
                // regex below, names the extra R class aapt generates for this AAR.
                String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                boolean hasRes = false;
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String name = entry.getName();
                    if (!name.startsWith("res/") || entry.isDirectory()) continue;
                    hasRes = true;
                    if (!fresh) continue;
                    // For res/values-v21/values.xml the folder is values-v21; for
                    // res/layout/row.xml it is layout.
                    String folder = name.substring(4, name.lastIndexOf('/'));
                    Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
                    // Folders whose first -v plus digits qualifier is 30 or higher are skipped:
                    // values-v31 is dropped, values-v21 and drawable-v24 are kept, and a folder
                    // with no such qualifier always passes.
                    if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                    byte[] data = zip.getInputStream(entry).readAllBytes();
                    // Only .xml files are rewritten; other resources such as images are copied
                    // byte for byte. Any folder name starting with values gets the values-file
                    // rules in fixXml.
                    if (name.endsWith(".xml")) {
                        data = fixXml(new String(data, StandardCharsets.UTF_8), folder.startsWith("values")).getBytes(StandardCharsets.UTF_8);
                    }
                    Path out = res.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    Files.write(out, data);
                }
                // An AAR adds a -S directory and an --extra-packages entry only when it has at
                // least one res file and its manifest has a package attribute. hasRes is set
                // before the fresh and version checks, so this outcome is the same on fresh and
                // reused runs.
                if (hasRes && m.find()) {
                    resDirs.add(res.toString());
                    packages.add(m.group(1));
                }
            }
            // Class jars are unpacked after this AAR's ZipFile is closed; unpackClasses opens the
            // archive again.
            if (fresh) unpackClasses(aar, classes);
        }
        // Macros are inlined over all AARs at once, after every one is extracted, because a
        // definition in one AAR can be used in another.
        if (fresh) inlineMacros(resRoot);
        // Builds a one-attribute resource package named android that declares lStar with a fixed
        // public id, so the main aapt run can resolve it through -I alongside the framework APK
        // given as args[3].
        Path lstar = target.resolve("lstar");
        Files.createDirectories(lstar.resolve("res/values"));
        Files.writeString(lstar.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
        Files.writeString(lstar.resolve("res/values/public.xml"), "<resources><attr name=\"lStar\" format=\"float\"/>"
                + "<public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/></resources>\n");
        run(dir, "aapt", "package", "-f", "-x", "-M", lstar.resolve("AndroidManifest.xml").toString(),
                "-S", lstar.resolve("res").toString(), "-F", lstar.resolve("lstar.apk").toString());
        // This is the main aapt run, with relative paths resolved against the project dir passed
        // to run. With -m, R.java is written under package folders in target/generated-sources/r,
        // and compiled resources go to target/resources.ap_. The app's own res is listed before
        // every AAR res dir added below.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[3], "-I", lstar.resolve("lstar.apk").toString(),
                "-J", "target/generated-sources/r", "-F", "target/resources.ap_", "-S", "src/main/res"));
        // -A is passed only when the project has an assets folder.
        if (Files.isDirectory(dir.resolve("src/main/assets"))) cmd.addAll(Arrays.asList("-A", "src/main/assets"));
        for (String r : resDirs) cmd.addAll(Arrays.asList("-S", r));
        // Packages are colon-joined in class path order, with duplicates already dropped by the
        // LinkedHashSet, so aapt writes one extra R class per package.
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        // The -J output folder is created first so aapt can write into it.
        Files.createDirectories(target.resolve("generated-sources/r"));
        run(dir, cmd.toArray(new String[0]));
    }

    /**
     * Reads a class path file written as one path-separator-joined line and keeps the .aar entries
     * in order. Jars and other entries are dropped, and an empty file yields an empty list.
     */
    static List<String> aars(Path file) throws IOException {
        String text = Files.readString(file).trim();
        List<String> list = new ArrayList<>();
        for (String p : text.split(File.pathSeparator)) if (p.endsWith(".aar")) list.add(p);
        return list;
    }

    static void unpackClasses(String aar, Path into) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                // Copies the main classes.jar and any jar under libs/. Class files are rewritten
                // to androidx names only for AARs whose path contains swipelayout.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(entry), into, aar.contains("swipelayout"));
                }
            }
        }
    }

    static void unpackJar(InputStream in, Path into, boolean toAndroidx) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        // Directory entries and META-INF are skipped. Files are written over any existing file at
        // the same path, so a later jar wins when two jars hold the same class.
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
            // On a ZipInputStream, readAllBytes stops at the end of the current entry, so each
            // entry's data is read separately.
            byte[] data = jar.readAllBytes();
            if (toAndroidx && entry.getName().endsWith(".class")) data = rewriteConstants(data);
            Path out = into.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            Files.write(out, data);
        }
    }

    /** Maps the old support library names in a class file's UTF-8 constants to their androidx names. */
    static byte[] rewriteConstants(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Magic number, then minor and major version, copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The pool count is one more than the number of slots, so slots run from 1 to count - 1.
        // Rewriting keeps the same count and order, so indexes used in the rest of the file stay
        // valid.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                // Tag 1 is a UTF-8 constant. readUTF and writeUTF use the same length-prefixed
                // modified UTF-8 as class files, so a longer name just gets a larger length
                // prefix. The continue skips the fixed-size copy below.
                case 1:
                    String s = in.readUTF();
                    for (String[] map : SUPPORT_TO_ANDROIDX) s = s.replace(map[0], map[1]);
                    out.writeUTF(s);
                    continue;
                // Long and double constants carry 8 bytes and take two pool slots, so i is
                // advanced an extra time.
                case 5: case 6: size = 8; i++; break;
                // Integer, float, the three member references, name-and-type and the two dynamic
                // kinds each carry 4 bytes after the tag.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                // A method handle is a 1-byte kind plus a 2-byte index.
                case 15: size = 3; break;
                // Class, string, method type, module and package constants carry a single 2-byte
                // index.
                default: size = 2;
            }
            out.write(in.readNBytes(size));
        }
        // Everything after the pool (flags, fields, methods, attributes) is copied unchanged; it
        // refers to constants only by index.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    static String fixXml(String xml, boolean values) {
        // Outside values folders, every attribute value starting with @id/ becomes @+id/. So
        // android:layout_below="@id/title" turns into "@+id/title", and the id is declared where
        // it is referenced.
        if (!values) return xml.replace("\"@id/", "\"@+id/");
        // <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // A percentage dimen such as <dimen name="w">50%</dimen> becomes <item type="dimen"
        // format="fraction" name="w">50%</item>. Dimens with units, like 12dp, do not match and
        // stay as they are.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // The lazy match takes each declare-styleable block on its own. Inside it, the format
        // attribute is dropped from attrs named android:..., whether it comes after the name or
        // before it; other attrs keep their format.
        Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(xml);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String block = m.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
            // quoteReplacement keeps any $ or backslash in the block from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** aapt1 knows no macros: replaces each @macro/x with its value and drops the definitions. */
    static void inlineMacros(Path root) throws IOException {
        Map<String, String> macros = new HashMap<>();
        // Only definitions whose body contains no '<' match. The body is trimmed, so <macro
        // name="m"> 12dp </macro> gives m = 12dp.
        Pattern def = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        // All XML paths are collected first, so definitions from every file are known before any
        // file is rewritten.
        List<Path> files = new ArrayList<>();
        try (var walk = Files.walk(root)) {
            walk.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
        }
        // In this first pass, a name defined more than once keeps the value from the last file in
        // walk order.
        for (Path p : files) {
            Matcher m = def.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        if (macros.isEmpty()) return;
        for (Path p : files) {
            String text = Files.readString(p);
            // Files without the text macro are neither searched for references nor rewritten.
            if (!text.contains("macro")) continue;
            // Definitions are removed first, then references are replaced, so @macro/m becomes
            // 12dp in the text. Every referenced name must have been found in the first pass.
            text = def.matcher(text).replaceAll("");
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.get(m.group(1))));
            m.appendTail(sb);
            // A file is written back whenever it contained the text macro, even if no reference
            // matched.
            Files.writeString(p, sb.toString());
        }
    }

    static void run(Path dir, String... cmd) throws Exception {
        // stderr is merged into stdout so one reader drains all output. Reading to the end before
        // waitFor keeps the child from stalling on a full pipe.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        StringBuilder errors = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                // Lines mentioning ResourceType, and lines starting with four spaces and an
                // opening parenthesis, are dropped; everything else is kept.
                if (!line.contains("ResourceType") && !line.startsWith("    (")) errors.append(line).append('\n');
            }
        }
        // A non-zero exit throws with the first two command words, e.g. "aapt package failed:",
        // followed by the kept output. On success the kept output is printed.
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd[0], cmd[1]) + " failed:\n" + errors);
        System.out.print(errors);
    }
}
