import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Writes a resource package named "android" holding every attr, color, dimen, drawable, string, bool and id that
 * android-all's android.R has and Debian's framework-res.apk (API 29) lacks, each at its real id with a dummy value,
 * so that aapt 1 can compile the newer AndroidX resources (shared/BUILD-FACTS.md).
 */
public class FrameworkExt {
    public static void main(String[] a) throws Exception {
        URLClassLoader cl = new URLClassLoader(new URL[]{new File(a[0]).toURI().toURL()}, null);
        Set<String> have = new HashSet<>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", a[1]).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                int i = l.indexOf(" android:");
                if (i >= 0 && l.contains("spec resource")) {
                    have.add(l.substring(i + 9, l.indexOf(':', i + 9)).trim());
                }
            }
        }
        p.waitFor();
        Path out = Paths.get(a[2]);
        Files.createDirectories(out.resolve("res/values"));
        Files.writeString(out.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        StringBuilder v = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        for (String type : new String[]{"attr", "color", "dimen", "drawable", "string", "bool", "id"}) {
            Class<?> c = Class.forName("android.R$" + type, false, cl);
            // Most fields of a type share one type byte; the few in another chunk (such as attr_private) are left out.
            Map<Integer, Integer> bytes = new HashMap<>();
            for (Field f : c.getFields()) {
                if (f.getType() == int.class) bytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
            }
            int typeByte = Collections.max(bytes.entrySet(), Map.Entry.comparingByValue()).getKey();
            for (Field f : c.getFields()) {
                if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                String name = f.getName();
                if (have.contains(type + "/" + name)) continue;
                int id = f.getInt(null);
                if (((id >> 16) & 0xff) != typeByte) continue;
                String value;
                switch (type) {
                    case "attr": value = "<attr name=\"" + name + "\" format=\"reference|color|dimension|float|integer|string|boolean|enum|flags\"/>"; break;
                    case "color": value = "<color name=\"" + name + "\">#ff000000</color>"; break;
                    case "dimen": value = "<dimen name=\"" + name + "\">0dp</dimen>"; break;
                    case "drawable": value = "<drawable name=\"" + name + "\">#00000000</drawable>"; break;
                    case "string": value = "<string name=\"" + name + "\">x</string>"; break;
                    case "bool": value = "<bool name=\"" + name + "\">false</bool>"; break;
                    default: value = "<item type=\"id\" name=\"" + name + "\"/>";
                }
                v.append("  ").append(value).append('\n');
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
            }
        }
        Files.writeString(out.resolve("res/values/values.xml"), v.append("</resources>\n"));
        Files.writeString(out.resolve("res/values/public.xml"), pub.append("</resources>\n"));
    }
}
