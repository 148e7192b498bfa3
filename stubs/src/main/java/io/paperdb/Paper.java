// Stand-in for Paper (io.paperdb), a key-value object store that no registry here serves. Only
// what the app calls: init(Context) and book(), the default book (see Book), kept in the app's
// files folder.
package io.paperdb;

import android.content.Context;
import java.io.File;

public class Paper {

    private static Book defaultBook;

    public static void init(Context context) {
        defaultBook = new Book(new File(context.getFilesDir(), "io.paperdb"));
    }

    public static Book book() {
        if (defaultBook == null) {
            throw new IllegalStateException("Paper.init(context) must be called first");
        }
        return defaultBook;
    }
}
