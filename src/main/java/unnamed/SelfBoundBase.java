package unnamed;

/**
 * Base of a class that names itself as T, so that T is always the subclass.
 */
public abstract class SelfBoundBase<T extends SelfBoundBase<T>> {
}
