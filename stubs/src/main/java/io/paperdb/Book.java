// Stand-in for Paper's Book (io.paperdb), see Paper. Each key is one file in the book's folder,
// holding the value in Java serialization (so values must be Serializable); write(), read() and
// exist() are what the app calls.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Book {

    private final File folder;

    Book(File folder) {
        this.folder = folder;
    }

    public synchronized <T> Book write(String key, T value) {
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new RuntimeException("Could not write " + key, e);
        }
        return this;
    }

    /**
     * @return the value written under the key, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        if (!exist(key)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Could not read " + key, e);
        }
    }

    public synchronized boolean exist(String key) {
        return file(key).isFile();
    }

    private File file(String key) {
        return new File(folder, key + ".pt");
    }
}
