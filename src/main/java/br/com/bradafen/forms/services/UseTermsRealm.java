/*
 * Stores terms-of-use records in a Realm database and converts them to and from TermsOfUseDTO
 * objects. Every public query filters on appCompanyId, so that column acts as the lookup key,
 * while id is the primary key. newOrUpdate first reads any existing row for the company, then
 * deletes all rows with that appCompanyId in one transaction. It then writes the new DTO in a
 * second transaction through saveDtoToRealm and dtToRealm. Reads go through realmToDTO, so callers
 * receive plain DTOs built field by field rather than Realm objects.
 */
package br.com.bradafen.forms.services;

import br.com.bradafen.model.TermsOfUseDTO;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.parceler.Parcel;

/**
 * The Parceler annotation lets instances be wrapped into Android Parcels alongside their Realm
 * role.
 */
@Parcel
public class UseTermsRealm extends RealmObject {

    /**
     * Primary key: insertOrUpdate in saveDtoToRealm replaces an existing row with the same id
     * instead of failing.
     */
    @PrimaryKey
    private String id;

    public boolean accept;

    public String acceptAt;

    public String alertAcceptButtonText;

    public String alertCheckText;

    public String alertAcceptLaterButtonText;

    public String alertLinkText;

    public String alertTitleText;

    public String alertLevel;

    public boolean alertUnusableAppLabel;

    public String version;

    public String link;

    /**
     * Column that every query here filters on; it is not the primary key, so several rows may
     * share one value.
     */
    public String appCompanyId;

    public String appId;

    public String alertIcon;

    /**
     * Neither mapping method touches userId, so a row stored through newOrUpdate carries whatever
     * userId this instance held.
     */
    public String userId;

    // Realm
    public UseTermsRealm() {
    }

    /**
     * Deletes every row whose appCompanyId equals the argument, not the row with that id. It
     * returns true whenever no exception was raised, including when nothing matched, and returns
     * false after printing any failure.
     */
    public static boolean deleteById(Realm realm, String sHbCode) {
        boolean bStatus = false;

        try {
            RealmQuery<UseTermsRealm> query = realm.where(UseTermsRealm.class);
            query.equalTo("appCompanyId", sHbCode);

            final RealmResults<UseTermsRealm> results = query.findAll();
            // The query runs outside the transaction, but removing rows is a write, so the
            // deletion happens inside executeTransaction, which begins and commits around the
            // lambda.
            realm.executeTransaction(realm1 -> results.deleteAllFromRealm());
            bStatus = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bStatus;
    }

    /**
     * Copies each DTO field except userId onto this instance and returns this, so the object
     * passed to insertOrUpdate is the instance newOrUpdate was called on. The DTO id must already
     * be set, because it becomes the primary key.
     */
    private UseTermsRealm dtToRealm(TermsOfUseDTO oDto) {
        realmSet$id(oDto.getId());
        realmSet$accept(oDto.isAccept());
        realmSet$acceptAt(oDto.getAcceptAt());
        realmSet$alertAcceptButtonText(oDto.getAlertAcceptButtonText());
        realmSet$alertCheckText(oDto.getAlertCheckText());
        realmSet$alertAcceptLaterButtonText(oDto.getAlertAcceptLaterButtonText());
        realmSet$alertLinkText(oDto.getAlertLinkText());
        realmSet$alertTitleText(oDto.getAlertTitleText());
        realmSet$alertLevel(oDto.getAlertLevel());
        realmSet$alertUnusableAppLabel(oDto.isAlertUnusableAppLabel());
        realmSet$version(oDto.getVersion());
        realmSet$link(oDto.getLink());
        realmSet$appCompanyId(oDto.getAppCompanyId());
        realmSet$appId(oDto.getAppId());
        realmSet$alertIcon(oDto.getAlertIcon());
        return this;
    }

    /**
     * Returns the first row matching hbCode as a DTO, or null when nothing matches or the query
     * throws. With several matches, which row is first follows Realm's result order, since no sort
     * is applied.
     */
    public static TermsOfUseDTO getByAppCompanyId(Realm realm, String hbCode) {
        TermsOfUseDTO oTermsOfUseDto = null;

        try {
            RealmQuery<UseTermsRealm> query = realm.where(UseTermsRealm.class);
            query.equalTo("appCompanyId", hbCode);
            final RealmResults<UseTermsRealm> results = query.findAll();

            if (results.size() > 0) {
                UseTermsRealm oRealm = results.get(0);
                oTermsOfUseDto = realmToDTO(oRealm);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return oTermsOfUseDto;
    }

    /**
     * Runs inside the transaction opened by newOrUpdate. A null or empty id is replaced on the DTO
     * itself with a random UUID, so the caller's object sees the generated id afterwards. Then
     * insertOrUpdate writes the row, overwriting any row with that id.
     */
    private void saveDtoToRealm(TermsOfUseDTO oDto, TermsOfUseDTO oOriginalDto, Realm realm) {

        if (oDto.getId() == null || oDto.getId().isEmpty()) {
            oDto.setId(UUID.randomUUID().toString());
        }

        UseTermsRealm oTermsRealm = dtToRealm(oDto);
        realm.insertOrUpdate(oTermsRealm);

        if (oOriginalDto != null && !oDto.id.equalsIgnoreCase(oOriginalDto.id))
            ;
    }

    /**
     * Converts every row whose appCompanyId equals the argument into a DTO, in result order. It
     * returns an empty list, never null, when nothing matches or the query throws. A failure
     * partway through keeps the DTOs already added.
     */
    public static List<TermsOfUseDTO> listAll(Realm realm, String hbCodes) {

        List<TermsOfUseDTO> localHbCodes = new ArrayList<>();
        try {
            RealmQuery<UseTermsRealm> query = realm.where(UseTermsRealm.class);
            query.equalTo("appCompanyId", hbCodes);
            final RealmResults<UseTermsRealm> results = query.findAll();

            if (results.size() > 0) {
                for (int i = 0; i < results.size(); i++) {
                    UseTermsRealm oRealm = results.get(i);
                    localHbCodes.add(realmToDTO(oRealm));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localHbCodes;
    }

    /**
     * Joins integers with a bar after each one, e.g. [3, 7] gives "3|7|"; a null or empty list
     * gives an empty string.
     */
    private String processRepeatValeu(ArrayList<Integer> list) {
        StringBuilder sValores = new StringBuilder();
        try {
            if (list != null && list.size() > 0) {
                for (int i : list) {
                    sValores.append(i + "|");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sValores.toString();
    }

    /**
     * Builds a DTO from a stored row through the getters; id goes in through the constructor, and
     * userId is not copied.
     */
    private static TermsOfUseDTO realmToDTO(UseTermsRealm o) {
        TermsOfUseDTO oDTO = new TermsOfUseDTO(o.realmGet$id());
        oDTO.setAlertAcceptLaterButtonText(o.realmGet$alertAcceptLaterButtonText());
        oDTO.setAlertAcceptButtonText(o.realmGet$alertAcceptButtonText());
        oDTO.setAccept(o.realmGet$accept());
        oDTO.setAlertLinkText(o.realmGet$alertLinkText());
        oDTO.setAlertTitleText(o.realmGet$alertTitleText());
        oDTO.setAcceptAt(o.realmGet$acceptAt());
        oDTO.setAlertCheckText(o.realmGet$alertCheckText());
        oDTO.setAcceptAt(o.realmGet$acceptAt());
        oDTO.setAlertLevel(o.realmGet$alertLevel());
        oDTO.setAlertUnusableAppLabel(o.realmGet$alertUnusableAppLabel());
        oDTO.setVersion(o.realmGet$version());
        oDTO.setLink(o.realmGet$link());
        oDTO.setAppCompanyId(o.realmGet$appCompanyId());
        oDTO.setAppId(o.realmGet$appId());
        oDTO.setAlertIcon(o.realmGet$alertIcon());
        return oDTO;
    }

    /**
     * Number of rows with this appCompanyId, or -1 when realm is null or the query throws one of
     * the two caught exceptions; other exceptions propagate. The long count is narrowed to int
     * with a plain cast.
     */
    public int count(Realm realm, String hbCode) {

        int iCount = -1;
        long lTotal = 0;

        try {

            if (realm != null) {
                RealmQuery<UseTermsRealm> query = realm.where(UseTermsRealm.class);
                query.equalTo("appCompanyId", hbCode);
                lTotal = query.count();
                iCount = (int) lTotal;
            }
        } catch (RealmPrimaryKeyConstraintException e) {
            e.printStackTrace();
            return iCount;
        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
            return iCount;
        }
        return iCount;
    }

    /**
     * Replaces a company's terms. It looks up an existing row by the DTO's appCompanyId, deletes
     * all rows with that appCompanyId, then saves the DTO. It does nothing when realm or the DTO
     * is null. The delete and the save run in separate transactions, so they are not committed
     * together.
     */
    public void newOrUpdate(Realm realm, TermsOfUseDTO aDtObj) {
        try {

            if (realm != null && aDtObj != null) {

                TermsOfUseDTO appCompanyDTO = getByAppCompanyId(realm, aDtObj.getAppCompanyId());
                if (appCompanyDTO != null) {
                    // Deleting by appCompanyId rather than by id means a DTO with a fresh UUID
                    // still replaces the old row instead of adding a second one.
                    deleteById(realm, appCompanyDTO.getAppCompanyId());
                }
                // appCompanyDTO goes to saveDtoToRealm as the original DTO and is null when the
                // company had no row.
                realm.executeTransaction(realm1 -> saveDtoToRealm(aDtObj, appCompanyDTO, realm1));

            }

        } catch (RealmPrimaryKeyConstraintException e) {
            e.printStackTrace();
        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the list overload: splits on the bar and parses each piece, e.g. "3|7|" gives [3,
     * 7], because split drops trailing empty strings. A non-numeric or empty inner piece stops
     * parsing there, and the integers parsed before it are kept.
     */
    private static ArrayList<Integer> processRepeatValeu(String sRepeatValue) {

        ArrayList<Integer> alValeus = new ArrayList<Integer>();
        String[] sValeus;

        try {

            if (sRepeatValue != null && !sRepeatValue.isEmpty()) {
                sValeus = sRepeatValue.split("\\|");

                for (String sValor : sValeus) {
                    int iValor = Integer.parseInt(sValor);
                    alValeus.add(iValor);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alValeus;
    }

    /**
     * Accessors named realmGet$ and realmSet$ are what the mapping methods call; each one reads or
     * writes its matching field directly.
     */
    public boolean realmGet$accept() {
        return accept;
    }

    public String realmGet$acceptAt() {
        return acceptAt;
    }

    public String realmGet$alertAcceptButtonText() {
        return alertAcceptButtonText;
    }

    public String realmGet$alertAcceptLaterButtonText() {
        return alertAcceptLaterButtonText;
    }

    public String realmGet$alertCheckText() {
        return alertCheckText;
    }

    public String realmGet$alertIcon() {
        return alertIcon;
    }

    public String realmGet$alertLevel() {
        return alertLevel;
    }

    public String realmGet$alertLinkText() {
        return alertLinkText;
    }

    public String realmGet$alertTitleText() {
        return alertTitleText;
    }

    public boolean realmGet$alertUnusableAppLabel() {
        return alertUnusableAppLabel;
    }

    public String realmGet$appCompanyId() {
        return appCompanyId;
    }

    public String realmGet$appId() {
        return appId;
    }

    public String realmGet$id() {
        return id;
    }

    public String realmGet$link() {
        return link;
    }

    public String realmGet$userId() {
        return userId;
    }

    public String realmGet$version() {
        return version;
    }

    public void realmSet$accept(boolean accept) {
        this.accept = accept;
    }

    public void realmSet$acceptAt(String acceptAt) {
        this.acceptAt = acceptAt;
    }

    public void realmSet$alertAcceptButtonText(String alertAcceptButtonText) {
        this.alertAcceptButtonText = alertAcceptButtonText;
    }

    public void realmSet$alertAcceptLaterButtonText(String alertAcceptLaterButtonText) {
        this.alertAcceptLaterButtonText = alertAcceptLaterButtonText;
    }

    public void realmSet$alertCheckText(String alertCheckText) {
        this.alertCheckText = alertCheckText;
    }

    public void realmSet$alertIcon(String alertIcon) {
        this.alertIcon = alertIcon;
    }

    public void realmSet$alertLevel(String alertLevel) {
        this.alertLevel = alertLevel;
    }

    public void realmSet$alertLinkText(String alertLinkText) {
        this.alertLinkText = alertLinkText;
    }

    public void realmSet$alertTitleText(String alertTitleText) {
        this.alertTitleText = alertTitleText;
    }

    public void realmSet$alertUnusableAppLabel(boolean alertUnusableAppLabel) {
        this.alertUnusableAppLabel = alertUnusableAppLabel;
    }

    public void realmSet$appCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void realmSet$appId(String appId) {
        this.appId = appId;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$link(String link) {
        this.link = link;
    }

    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    public void realmSet$version(String version) {
        this.version = version;
    }
}
