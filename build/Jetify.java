// For the build (build/prepare.sh): some served AARs (SmartRefreshLayout 2.x, BGARefreshLayout 1.1.7, Logger) were
// compiled against the old support library and count on Android's Jetifier to point them at AndroidX. This does the
// same for the class names they use: it rewrites the class files' constant pools under the folder given, in place.
// Usage: java build/Jetify.java <classes folder>
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Jetify {
    static final Map<String, String> CLASSES = new LinkedHashMap<>();
    static final String[][] PACKAGES = {{"android/support/annotation/", "androidx/annotation/"}};

    static {
        String[][] m = {
            {"v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
            {"v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
            {"v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"},
            {"v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
            {"v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
            {"v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
            {"v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
            {"v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
            {"v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
            {"v4/app/FragmentTransaction", "androidx/fragment/app/FragmentTransaction"},
            {"v4/app/FragmentPagerAdapter", "androidx/fragment/app/FragmentPagerAdapter"},
            {"v4/app/FragmentStatePagerAdapter", "androidx/fragment/app/FragmentStatePagerAdapter"},
            {"design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        };
        for (String[] e : m) {
            CLASSES.put("android/support/" + e[0], e[1]);
        }
    }

    public static void main(String[] args) throws IOException {
        byte[] mark = "android/support/".getBytes(StandardCharsets.US_ASCII);
        List<Path> files;
        try (Stream<Path> s = Files.walk(Paths.get(args[0]))) {
            files = s.filter(p -> p.toString().endsWith(".class") && !p.toString().contains("/android/support/")
                    && !p.toString().contains("/androidx/")).collect(Collectors.toList());
        }
        int changed = 0;
        for (Path p : files) {
            byte[] b = Files.readAllBytes(p);
            if (indexOf(b, mark) < 0) {
                continue;
            }
            byte[] out = rewrite(b);
            if (out != null) {
                Files.write(p, out);
                changed++;
            }
        }
        System.out.println("Jetify: " + changed + " class files pointed at AndroidX");
    }

    static int indexOf(byte[] b, byte[] m) {
        outer:
        for (int i = 0; i + m.length <= b.length; i++) {
            for (int j = 0; j < m.length; j++) {
                if (b[i + j] != m[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The class file with its Utf8 constants mapped, or null when nothing changed. */
    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String s = in.readUTF();
                    String t = map(s);
                    changed |= !t.equals(s);
                    out.writeUTF(t);
                    break;
                }
                case 3: case 4: out.writeInt(in.readInt()); break;
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        if (!changed) {
            return null;
        }
        byte[] rest = new byte[in.available()];
        in.readFully(rest);
        out.write(rest);
        return bytes.toByteArray();
    }

    /** Maps each support class name in s whose next character ends the name (not a letter, digit or _; $ starts a nested class). */
    static String map(String s) {
        if (!s.contains("android/support/")) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            int k = s.indexOf("android/support/", i);
            if (k < 0) {
                sb.append(s, i, s.length());
                break;
            }
            sb.append(s, i, k);
            String hit = null;
            String to = null;
            for (Map.Entry<String, String> e : CLASSES.entrySet()) {
                String from = e.getKey();
                int end = k + from.length();
                if (s.startsWith(from, k) && (end == s.length() || !(Character.isLetterOrDigit(s.charAt(end)) || s.charAt(end) == '_'))
                        && (hit == null || from.length() > hit.length())) {
                    hit = from;
                    to = e.getValue();
                }
            }
            for (String[] pk : PACKAGES) {
                if (hit == null && s.startsWith(pk[0], k)) {
                    hit = pk[0];
                    to = pk[1];
                }
            }
            if (hit == null) {
                sb.append("android/support/");
                i = k + "android/support/".length();
            } else {
                sb.append(to);
                i = k + hit.length();
            }
        }
        return sb.toString();
    }
}
