/*
 * Stores alarms in Realm as one row per alarm, keyed by id and tagged with the owning user and
 * company, and converts between these rows and Alarm objects. Writes go through newOrUpdate, which
 * fills this instance from an Alarm via mapAlarmToRealm and upserts it inside a transaction. Reads
 * and deletes filter by user and company; count and deleteById take both from the signed-in user
 * in FrameworkApp.userData and from NewMenuPrincipalActivity.companyInfo. Repeat days are an
 * integer list on Alarm and a pipe-separated string in the row, converted by the two
 * processRepeatValeu overloads.
 */
package br.com.bradafen.forms.services;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.Alarm;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ItemAlarmeRealm extends RealmObject {

    /**
     * Being the primary key, id makes insertOrUpdate replace an existing row with the same id
     * instead of adding a second one.
     */
    @PrimaryKey
    private int id;
    private String label;
    private int hour;
    private int minute;
    /**
     * Each day value is followed by a pipe, so the list [1, 3] is stored as "1|3|".
     */
    private String repeat;// "1|2|3|4|5|6|7";
    /**
     * Separate from the repeat string and set through the boolean setRepeat overload.
     */
    private boolean isRepeat;
    public String userId;
    public String companyId;
    private boolean active;
    private boolean vibrate;
    private boolean challengeDone;
    private int day;
    private int month;
    private int year;

    public ItemAlarmeRealm() {
    }

    /**
     * Counts the rows of the signed-in user and current company, narrowing Realm's long count to
     * int. Returns -1 when realm is null or one of the two caught exceptions is thrown.
     */
    public int count(Realm realm) {
        try {
            if (realm != null) {
                RealmQuery<ItemAlarmeRealm> query = realm.where(ItemAlarmeRealm.class);
                query.equalTo("userId", FrameworkApp.userData.getUserId());
                query.equalTo("companyId", NewMenuPrincipalActivity.companyInfo.getId());
                long count = query.count();
                return (int) count;
            }
        } catch (RealmPrimaryKeyConstraintException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * CRIA OU ATUALIZA O ITEM DO REALM
     */
    public void newOrUpdate(Realm realm, final Alarm item) {
        try {
            if(realm!= null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Built from the identity hash of the boxed current time and used only
                        // when the alarm has no id yet.
                        int ID = (int) System.identityHashCode(System.currentTimeMillis());
                        // -1 marks a new alarm. The generated id is written back into item, so the
                        // caller sees the id that was stored.
                        if(item.getId() == -1) {
                            item.setId(ID);
                            if(item.getLabel().isEmpty()) {
                                // An empty label becomes "Alarme " plus the new id. For example,
                                // id 4711 gives "Alarme 4711".
                                item.setLabel(item.getLabel().isEmpty() ? "Alarme " + ID : item.getLabel());
                            }
                        }
                        // Mapping overwrites this instance's fields with the Alarm's values. The
                        // upsert then replaces any row with the same id, so editing an alarm keeps
                        // a single row.
                        realm.insertOrUpdate(mapAlarmToRealm(ItemAlarmeRealm.this, item, item.companyId));
                    }
                });
            }
        } catch (RealmPrimaryKeyConstraintException e){
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every Alarm field into this instance and returns it. The ArrayList overload of
     * processRepeatValeu turns the repeat list into the stored string. The later boolean setRepeat
     * call goes to isRepeat and leaves that string untouched. userId always comes from the
     * signed-in user, not from dto.
     */
    private ItemAlarmeRealm dtToRealm(Alarm dto, String companyId) {
        setId(dto.getId());
        setLabel(dto.getLabel());
        setHour(dto.getHour());
        setMinute(dto.getMinute());
        setVibrate(dto.isVibrate());
        setRepeat(processRepeatValeu(dto.getRepeat()));
        setActive(dto.isActive());
        setUserId(FrameworkApp.userData.getUserId());
        setCompanyId(companyId);
        setRepeat(dto.isRepeat());
        setDay(dto.getDay());
        setMonth(dto.getMonth());
        setYear(dto.getYear());
        return this;
    }

    public static ItemAlarmeRealm mapAlarmToRealm(ItemAlarmeRealm alarmeRealm, Alarm dto, String companyId) {
        return alarmeRealm.dtToRealm(dto, companyId);
    }

    /**
     * Parses the stored string back into a list. "1|3|" splits into "1" and "3" because split
     * drops the trailing empty piece, which gives [1, 3]. Null or empty input gives an empty list.
     * A non-numeric piece ends parsing and keeps only the values read before it.
     */
    private static ArrayList<Integer> processRepeatValeu (String repeat) {
        ArrayList<Integer> repeatList = new ArrayList<>();
        try {
            if (repeat != null) {
                if (!repeat.isEmpty()) {
                    String[] values = repeat.split("\\|");
                    for (String e : values) {
                        repeatList.add(Integer.parseInt(e));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return repeatList;
    }

    /**
     * Appends each value followed by a pipe, so [1, 3] becomes "1|3|". A null or empty list gives
     * "".
     */
    private String processRepeatValeu (ArrayList<Integer> repeat) {
        StringBuilder requiredUnit = new StringBuilder();
        try {
            if (repeat != null) {
                if (repeat.size() > 0) {
                    for (int e : repeat) {
                        requiredUnit.append(e).append("|");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requiredUnit.toString();
    }

    /**
     * Deletes, inside a transaction, the rows that match id for the signed-in user and current
     * company. Returns true even when no row matched, and false only if an exception was caught.
     */
    public static boolean deleteById(Realm realm, int id) {
        try {
            RealmQuery<ItemAlarmeRealm> query = realm.where(ItemAlarmeRealm.class);
            query.equalTo("id", id);
            query.equalTo("userId", FrameworkApp.userData.getUserId());
            query.equalTo("companyId", NewMenuPrincipalActivity.companyInfo.getId());
            final RealmResults<ItemAlarmeRealm> results = query.findAll();

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.deleteAllFromRealm();
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Converts every row of the given user and company. Returns an empty list when nothing matches
     * or an exception is caught.
     */
    public static List<Alarm> listAll(Realm realm, String userId, String companyId) {
        List<Alarm> dto = new ArrayList<>();
        try {
            RealmQuery<ItemAlarmeRealm> query = realm.where(ItemAlarmeRealm.class);
            query.equalTo("userId", userId);
            query.equalTo("companyId", companyId);
            RealmResults<ItemAlarmeRealm> results = query.findAll();

            if (results.size() > 0) {
                for (int i = 0; i < results.size(); i++) {
                    dto.add(realmToDTO(results.get(i), companyId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dto;

    }

    /**
     * Returns the first row matching id, the signed-in user and companyId, converted to Alarm, or
     * null when none matches or an error occurs.
     */
    public static Alarm getById(Realm realm, int id, String companyId) {
        Alarm dto = null;
        try {
            RealmQuery<ItemAlarmeRealm> query = realm.where(ItemAlarmeRealm.class);
            query.equalTo("id", id);
            query.equalTo("userId", FrameworkApp.userData.getUserId());
            query.equalTo("companyId", companyId);
            RealmResults<ItemAlarmeRealm> results = query.findAll();

            if (results.size() > 0) {
                dto = realmToDTO(results.get(0), companyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dto;

    }

    /**
     * The stored repeat string is parsed back into a list. The Alarm's userId is taken from the
     * current session and its companyId from the argument; two constructor arguments are passed
     * fixed as null and false.
     */
    private static Alarm realmToDTO(ItemAlarmeRealm realm, String companyId) {
        Alarm alarm = new Alarm(realm.getId(),
                realm.isActive(),
                realm.getLabel(),
                realm.getHour(),
                realm.getMinute(),
                null,
                realm.isVibrate(),
                processRepeatValeu(realm.getRepeat()),
                false,
                realm.getCompanyId(),
        realm.isRepeat(),
        realm.getDay(),
        realm.getMonth(),
        realm.getYear());
        alarm.setUserId(FrameworkApp.userData.getUserId());
        alarm.setCompanyId(companyId);
        return alarm;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isChallengeDone() {
        return challengeDone;
    }

    public void setChallengeDone(boolean challengeDone) {
        this.challengeDone = challengeDone;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
