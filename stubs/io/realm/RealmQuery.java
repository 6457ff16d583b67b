// Stand-in for Realm (io.realm): a query over the stored objects of one class. Conditions are joined by AND;
// or() starts another group of conditions, and an object matches when every condition of one group holds
// (AND binds before OR, as in Realm).
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<List<List<Predicate<Object>>>> enclosing = new ArrayDeque<>();
    private List<List<Predicate<Object>>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return where(fieldName, v -> casing == Case.INSENSITIVE
                ? v != null && value != null && v.toString().equalsIgnoreCase(value)
                : Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return where(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return where(fieldName, v -> v != null && ((Date) v).before(value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return where(fieldName, v -> v != null && (casing == Case.INSENSITIVE
                ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : v.toString().contains(value)));
    }

    public RealmQuery<E> or() {
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<>());
        return this;
    }

    /** Conditions up to endGroup() form one condition of the enclosing group. */
    public RealmQuery<E> beginGroup() {
        enclosing.push(groups);
        groups = new ArrayList<>();
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups;
        groups = enclosing.pop();
        groups.get(groups.size() - 1).add(object -> matches(group, object));
        return this;
    }

    public long count() {
        return findAll().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.store, this::found);
    }

    private List<E> found() {
        List<E> found = new ArrayList<>();
        for (E object : realm.rows(clazz)) {
            if (matches(groups, object)) {
                found.add(object);
            }
        }
        return found;
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public Number max(String fieldName) {
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) Realm.fieldValue(object, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> condition) {
        groups.get(groups.size() - 1).add(object -> condition.test(Realm.fieldValue(object, fieldName)));
        return this;
    }

    private static boolean matches(List<List<Predicate<Object>>> groups, Object object) {
        for (List<Predicate<Object>> group : groups) {
            boolean all = true;
            for (Predicate<Object> condition : group) {
                all &= condition.test(object);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any stored Number matches by its long value, so a stored 1.9 matches 1; Realm instead
     * rejects a query whose value type does not match the field's type.
     */
    private static boolean same(Object stored, Number value) {
        if (stored instanceof Number && value != null) {
            return ((Number) stored).longValue() == value.longValue();
        }
        return Objects.equals(stored, value);
    }
}
