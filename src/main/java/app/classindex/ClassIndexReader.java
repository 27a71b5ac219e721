/*
 * Finds classes marked with an annotation by reading text index resources. getAnnotatedClasses
 * picks the calling thread's context class loader. getIndexEntries turns the annotation into a
 * resource path, and readIndexLines collects one class name per line from every resource at that
 * path. loadClasses then resolves each name and keeps only the classes that load. Results are
 * unordered sets, so a name listed in several resources appears once.
 */
package app.classindex;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class ClassIndexReader {
    /**
     * Adds each loadable class to the caller's set. A name is skipped without error when its class
     * or one of its dependencies is missing, so the result can be smaller than the index.
     */
    public static void loadClasses(ClassLoader loader, Set<Class<?>> classes, Iterable<String> indexEntries) {

        for (String className : indexEntries) {
            Class<?> clazz = null;
            try {
                clazz = loader.loadClass(className);
            } catch (ClassNotFoundException ignore) {
                continue;
            } catch (NoClassDefFoundError ignore) {
                continue;
            }
            classes.add(clazz);
        }
    }

    public static Iterable<Class<?>> getAnnotatedClasses
            (final Class<? extends Annotation> annotation) {
        // The context loader belongs to the calling thread, so the result can differ depending on
        // which thread calls this.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return getAnnotatedClassesWithLoader(annotation, loader);
    }

    public static Iterable<Class<?>> getAnnotatedClassesWithLoader
            (Class<? extends Annotation> annotation, ClassLoader loader) {
        Iterable<String> indexEntries = getIndexEntries(annotation, loader);

        Set<Class<?>> classes = new HashSet<Class<?>>();
        loadClasses(loader, classes, indexEntries);

        return classes;
    }

    public static Iterable<String> getIndexEntries(final Class<? extends Annotation> annotation,
                                            final ClassLoader loader) {
        // For an annotation a.b.Marker this yields META-INF/annotations/a.b.Marker; a nested
        // annotation type keeps dots in its canonical name.
        String file = "META-INF/annotations/" + annotation.getCanonicalName();
        return readIndexLines(loader, file);
    }

    public static Iterable<String> readIndexLines(final ClassLoader loader, final String file) {
        final Set<String> set = new HashSet<String>();
        try {
            // getResources returns every resource with this name that the loader can see, for
            // example one per jar, and the lines of all of them are merged into one set.
            final Enumeration<URL> urls = loader.getResources(file);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(url.openStream(), "UTF-8"))) {
                    String className = reader.readLine();
                    while (className != null) {
                        set.add(className);
                        className = reader.readLine();
                    }
                } catch (FileNotFoundException ignore) {
                    // an index resource that cannot be opened is skipped
                }
            }
        } catch (IOException e) {
            // Failure to list resources is rethrown unchecked, so callers need no IOException
            // handling.
            throw new RuntimeException("ClassIndex: Cannot read class index", e);
        }
        return set;
    }

}
