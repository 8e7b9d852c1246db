/*
 * Gives a read-only list iterator over indices 0 to size minus 1, with a subclass supplying each
 * element through getElement. A single cursor, position, sits between elements: next reads at the
 * cursor and then moves it up, previous moves it down and then reads.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator<E> extends UnmodifiableListIterator<E> {
    public final int size;
    public int position;

    public IndexedListIterator(int size, int position) {
        // Any position from 0 to size inclusive is accepted, so iteration may start at the end;
        // anything outside that range throws IndexOutOfBoundsException.
        Preconditions.checkPositionIndex(position, size, "index");
        this.size = size;
        this.position = position;
    }

    public abstract E getElement(int index);

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final E next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Example: with position 2, next returns getElement(2) and leaves position at 3;
            // previous would then return that same element again.
            return this.getElement(this.position++);
        }
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final E previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            return this.getElement(--this.position);
        }
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

}
