/*
 * Rewrites compiled classes in place so that old support-library names become AndroidX names. main
 * builds one Remapper over NAMES and walks each folder given as an argument. Every .class file
 * found goes through ASM's ClassReader, a ClassRemapper and a ClassWriter, and the result is
 * written back over the same file.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Rewrites the class files under each given folder from the old support library's names to AndroidX, as
 * Gradle's jetifier does: expandablerecyclerview 2.1.1 is built on android.support.v7 RecyclerView.
 * Run: java -cp asm.jar:asm-commons.jar src/build/Jetify.java target/classes/com/bignerdranch
 */
public class Jetify {
    /**
     * Pairs of internal-name prefixes, old first and new second. The first entry has no trailing
     * slash, so nested classes match as well: android/support/v7/widget/RecyclerView$Adapter
     * becomes androidx/recyclerview/widget/RecyclerView$Adapter.
     */
    static final String[][] NAMES = {
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : NAMES) {
                    if (name.startsWith(pair[0])) {
                        return pair[1] + name.substring(pair[0].length());
                    }
                }
                // When no prefix matches, the name is returned unchanged.
                return name;
            }
        };
        for (String dir : args) {
            List<Path> classes;
            try (Stream<Path> files = Files.walk(Paths.get(dir))) {
                // All paths are collected, and the walk's stream is closed, before any file is
                // rewritten.
                classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : classes) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                // With flags 0, ASM computes neither frames nor max stack sizes; the ones read
                // from the class are copied through, with their type names remapped.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                // Running the tool again changes no names, because mapped names never start with
                // an old prefix.
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
