/*
 * Stores one object, fixed at construction and readable within the package.
 */
package app.labyrinth;

/**
 * Holds the object a wrapper stands for.
 */
class WrappedObject<T> {
    final T wrappedObject;

    WrappedObject(T object) {
        this.wrappedObject = object;
    }
}
