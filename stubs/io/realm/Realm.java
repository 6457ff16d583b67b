// Stand-in for Realm (io.realm): an in-memory Realm. Every RealmConfiguration file name maps to one store held
// for the life of the process, so each getInstance call sees the same data. Objects are stored as copies made
// by reflection over their fields (linked objects and RealmLists are copied into their own classes too), the
// primary key (@PrimaryKey) is honoured on every write, one write transaction per store runs at a time and
// is rolled back on cancel, and change listeners are called after each commit.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static Context applicationContext;

    final Store store;
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    /** The stored objects of one Realm file, by class, the state of its write transaction and the instances with listeners. */
    static final class Store {
        final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        final List<Realm> listening = new CopyOnWriteArrayList<>();
        Thread writer;
        /** Counts the commits, so that results taken before one query again. */
        volatile int version;
        Map<Class<?>, List<RealmModel>> savedTables;
        Map<RealmModel, RealmModel> savedValues;

        List<RealmModel> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store;
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.realmFileName, name -> new Store());
        }
        // Each call gives a new instance with its own closed flag and listeners. The library
        // reuses one reference-counted instance per thread and configuration, which closes only
        // when every getInstance has been matched by a close.
        return new Realm(store);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        synchronized (store) {
            if (store.writer == Thread.currentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            while (store.writer != null) {
                try {
                    store.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
            store.writer = Thread.currentThread();
            store.savedTables = new HashMap<>();
            store.savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : store.tables.entrySet()) {
                store.savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmModel object : table.getValue()) {
                    RealmModel saved = newInstance(object.getClass());
                    copyFields(object, saved);
                    store.savedValues.put(object, saved);
                }
            }
        }
    }

    public void commitTransaction() {
        synchronized (store) {
            checkInTransaction();
            endTransaction();
            store.version++;
        }
        // Listeners run right here, on the committing thread, for every listening instance of the
        // store, including this one. The library delivers change notifications later through each
        // instance's own looper thread.
        for (Realm realm : store.listening) {
            for (RealmChangeListener<Realm> listener : realm.listeners) {
                listener.onChange(realm);
            }
        }
    }

    public void cancelTransaction() {
        synchronized (store) {
            checkInTransaction();
            store.tables.clear();
            store.tables.putAll(store.savedTables);
            for (Map.Entry<RealmModel, RealmModel> saved : store.savedValues.entrySet()) {
                copyFields(saved.getValue(), saved.getKey());
            }
            endTransaction();
        }
    }

    public boolean isInTransaction() {
        synchronized (store) {
            return store.writer == Thread.currentThread();
        }
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        copyToRealm(objects);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        synchronized (store) {
            checkInTransaction();
            return copy(object, false, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object != null && primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        synchronized (store) {
            checkInTransaction();
            return copy(object, true, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // This works on any thread. The library throws when the calling thread has no Looper.
        checkOpen();
        listeners.add(listener);
        if (!store.listening.contains(this)) {
            store.listening.add(this);
        }
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    @Override
    public void close() {
        closed = true;
        listeners.clear();
        store.listening.remove(this);
    }

    public boolean isClosed() {
        return closed;
    }

    // --- the in-memory store ---

    /** The stored objects of a class that pass the filter, in insertion order. */
    <E> List<E> rows(Class<E> clazz) {
        synchronized (store) {
            List<E> rows = new ArrayList<>();
            for (RealmModel object : store.table(clazz)) {
                rows.add(clazz.cast(object));
            }
            return rows;
        }
    }

    /** Removes a stored object from the store that holds it; with lenient, an object no longer stored is skipped. */
    static void deleteManaged(Object object, boolean lenient) {
        List<Store> stores;
        synchronized (STORES) {
            stores = new ArrayList<>(STORES.values());
        }
        for (Store store : stores) {
            synchronized (store) {
                List<RealmModel> table = store.tables.get(object.getClass());
                int index = table == null ? -1 : indexOf(table, object);
                if (index >= 0) {
                    if (store.writer != Thread.currentThread()) {
                        throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
                    }
                    table.remove(index);
                    return;
                }
            }
        }
        if (!lenient) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
    }

    static void deleteManaged(Object object) {
        deleteManaged(object, false);
    }

    @SuppressWarnings("unchecked")
    private <E> E copy(E object, boolean update, Map<Object, Object> copied) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (copied.containsKey(object)) {
            return (E) copied.get(object);
        }
        List<RealmModel> table = store.table(object.getClass());
        if (indexOf(table, object) >= 0) {
            return object;
        }
        E target = null;
        Field primaryKey = primaryKey(object.getClass());
        if (primaryKey != null) {
            Object key = get(primaryKey, object);
            for (RealmModel stored : table) {
                if (Objects.equals(get(primaryKey, stored), key)) {
                    if (!update) {
                        throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
                    }
                    target = (E) stored;
                }
            }
        }
        boolean added = target == null;
        if (added) {
            target = (E) newInstance(object.getClass());
        }
        copied.put(object, target);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                value = copy(value, update, copied);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? copy(element, update, copied) : element);
                }
                value = list;
            }
            set(field, target, value);
        }
        if (added) {
            table.add((RealmModel) target);
        }
        // The returned object is the stored instance itself, so setting its fields changes stored
        // data at once, inside a transaction or not. The library's managed objects throw when
        // written outside a write transaction.
        return target;
    }

    /**
     * Only the closed flag is checked. The library also throws when an instance is used from a
     * thread other than the one that opened it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (store.writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void endTransaction() {
        store.writer = null;
        store.savedTables = null;
        store.savedValues = null;
        store.notifyAll();
    }

    private static int indexOf(List<?> table, Object object) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    // --- reflection over the fields Realm stores ---

    /** The stored fields of a model class: every non-static, non-transient field not marked @Ignore. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Ignore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The value of a stored field, by its name in the model class. */
    static Object fieldValue(Object object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return get(field, object);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + object.getClass().getSimpleName() + "'.");
    }

    private static void copyFields(Object from, Object to) {
        for (Field field : fields(from.getClass())) {
            Object value = get(field, from);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                list.addAll((RealmList<?>) value);
                value = list;
            }
            set(field, to, value);
        }
    }

    private static RealmModel newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmModel) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
