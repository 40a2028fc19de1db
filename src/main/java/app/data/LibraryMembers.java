/*
 * Gives reflective read, write and call access to non-public members, searching from the object's
 * runtime class up through its superclasses. A field lookup stops at the first class that declares
 * the name, so a subclass field hides one of the same name higher up. Every reflective failure,
 * including an exception thrown by the called method, surfaces as an unchecked
 * IllegalStateException.
 */
package app.data;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches private members of library classes for the app's dispatch runnables (ActionRunnable,
 * UiDispatchRunnable and the like), which act on library objects whose fields and methods are not public.
 */
public final class LibraryMembers {

    private LibraryMembers() {
    }

    public static Object get(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method of that name and number of parameters. */
    public static Object call(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Matches only by name and parameter count and takes the first hit;
                // getDeclaredMethods has no set order, so the name and count must pick out one
                // method per class.
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        // invoke unboxes primitive arguments and boxes a primitive result; a void
                        // method gives null.
                        return method.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + name + " in " + target.getClass());
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
