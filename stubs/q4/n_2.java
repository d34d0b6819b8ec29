/*
 * Holds one non-null element; any index but zero throws.
 */
package q4;

import java.util.AbstractList;
import java.util.Objects;

/**
 * Stand-in for an immutable list library's one-item list.
 */
public final class n_2<E> extends AbstractList<E> {
    private final E element;

    private n_2(E element) {
        this.element = Objects.requireNonNull(element);
    }

    public static <E> n_2<E> y(E element) {
        return new n_2<>(element);
    }

    @Override
    public E get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("index " + index + " of 1");
        }
        return element;
    }

    @Override
    public int size() {
        return 1;
    }
}
