// Stand-in for Realm (io.realm): the objects a RealmQuery finds, in store order. As in Realm, the results are
// live: after a commit to their store they query again.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm.Store store;
    private final Supplier<List<E>> query;
    private int version;
    private List<E> rows;

    RealmResults(Realm.Store store, Supplier<List<E>> query) {
        this.store = store;
        this.query = query;
        this.version = store.version;
        this.rows = query.get();
    }

    private List<E> rows() {
        if (version != store.version) {
            version = store.version;
            rows = query.get();
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** As in Realm, a for-each loop goes over the results as they were when it began. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public boolean deleteAllFromRealm() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            return false;
        }
        for (E object : rows) {
            // objects deleted since the query ran are no longer in the results, as in a live RealmResults
            Realm.deleteManaged(object, true);
        }
        rows.clear();
        return true;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        // nulls come first in ascending order, last in descending order
        Comparator<E> comparator = (a, b) -> {
            Comparable x = (Comparable) Realm.fieldValue(a, fieldName);
            Comparable y = (Comparable) Realm.fieldValue(b, fieldName);
            int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            return sortOrder == Sort.DESCENDING ? -order : order;
        };
        return new RealmResults<>(store, () -> {
            List<E> sorted = new ArrayList<>(rows());
            sorted.sort(comparator);
            return sorted;
        });
    }
}
