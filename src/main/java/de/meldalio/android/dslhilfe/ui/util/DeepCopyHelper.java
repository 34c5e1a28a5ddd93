/*
 * Deep-copies an object by writing it into an in-memory byte array with Java serialization and
 * reading it back, so everything reachable from it must be Serializable or writeObject throws; the
 * caller casts the returned Object.
 */
package de.meldalio.android.dslhilfe.ui.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * For generating deep copys of objects, sets must implement Serializable
 */
public class DeepCopyHelper {

    public static Object deepCopy(Object o) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(o);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }
}
