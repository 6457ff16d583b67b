/*
 * Stores received messages as rows in a Realm database and turns them into MensagemDTO objects for
 * the caller. Static helpers count, page, filter, delete and find the newest of the stored
 * MensagemRealm rows. Lists and the newest-row lookup sort by dtCreated, newest first. The
 * instance methods markAsRead, markAsReceved and markAsReadExame each open a write transaction and
 * update the stored row whose id matches the object held in the mensagemRealm field.
 * getLastMessage hands its result back through the shared static field last. Each public getter
 * and setter goes through a realmGet$/realmSet$ pair, so the same code works on a plain object and
 * on a Realm-managed one.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.ws.MensagemDTO;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.br_com_bradafen_model_realmobjects_MensagemRealmRealmProxyInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Realm model for one message. Every non-static field below is part of the stored schema,
 * including the package-private mensagemRealm, isImage and inserido, since each has a
 * realmGet$/realmSet$ pair. The static field last is not stored.
 */
public class MensagemRealm extends RealmObject implements RealmModel,
        br_com_bradafen_model_realmobjects_MensagemRealmRealmProxyInterface {

    /**
     * Every lookup, update and delete in this class matches rows on this value with equalTo. No
     * primary key is declared here, so when an id repeats, findFirst in the update methods picks
     * one of the matching rows.
     */
    private String id;
    private String patientName;
    private String senderName;
    private String senderCrm;
    private String receiverCrm;
    private String receiverName;
    private String receiverTelephoneNumber;
    private String messageTitle;
    private String messageContent;
    private String executerName;
    private String executerCrm;
    private String accessionNumber;
    private String movingNumber;
    private String examName;
    private String examUnit;
    private String examDescription;
    private String dtExam;
    private String movingType;
    /**
     * dtReceived and dtRead hold whatever string markAsReceved and markAsRead are given; no format
     * is applied to them here.
     */
    private String dtReceived;
    private String dtRead;
    private String dtNowShow;
    private String medicalRecordNumber;
    private String dtPhoneContact;
    private boolean isNoShow;
    private boolean isPushSent;
    private boolean isPhoneContact;
    private String url;
    private String telephoneNumber;
    /**
     * dtCreated is the only Date used for ordering. getLista, getListaFiltro and getLastMessage
     * sort on it in descending order, and getDTO renders it as text.
     */
    private Date dtCreated;
    private Date dtMedicalReportAccessed;
    private Date dtMedicalReportImageAccessed;

    private MessagePriorityRealm messagePriorityRealm;
    /**
     * The row that the mark* methods update. They read this object's id, not the id of the object
     * they are called on, so it must be set first. If it is null, getId throws inside their try
     * blocks, and the exception is printed and swallowed with nothing changed.
     */
    MensagemRealm mensagemRealm;
    /**
     * markAsReadExame overwrites this before each use, and the transaction callback reads it back.
     */
    String isImage;
    boolean inserido;

    public MensagemRealm(){}

    /**
     * Only the id is copied from the DTO; all other fields keep their defaults (null or false).
     */
    public MensagemRealm(MensagemDTO mensagemDTO) {
        this.id = mensagemDTO.getId();

        SimpleDateFormat formatDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    }

    /**
     * Formats in UTC and always appends ".000Z". For example, 14:05:09
     * UTC becomes "...T14:05:09.000Z" whatever the default zone is. Milliseconds
     * are dropped. Any exception is swallowed and null is returned.
     */
    public static String coverterDataHoraUTC(Date dataHora) {

        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // formatted in UTC, with a fixed ".000Z" suffix
            return format.format(dataHora) + ".000Z";

        } catch (Exception ex){

            String erro = ex.toString();

        }
        return null;
    }

    /**
     * Builds a DTO from the argument, not from this object. Only id and dtCreated are copied. The
     * list helpers call it on each row with the row itself.
     */
    public MensagemDTO getDTO(MensagemRealm mensagemRealm) {
        MensagemDTO mensagemDTO = new MensagemDTO();

        mensagemDTO.setId(mensagemRealm.getId());

        // The pattern has no zone or locale set, so the text follows the device's default time
        // zone. A creation time of 14:05:09 comes out as day/month/year followed by " 14:05:09".
        SimpleDateFormat formatDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        if (mensagemRealm.getDtCreated() != null) {
            mensagemDTO.setDtCreated(formatDataHora.format(mensagemRealm.getDtCreated()));
        } else {
            // A row with no creation date gets an empty string instead of null, so the DTO's date
            // is never null.
            mensagemDTO.setDtCreated("");
        }

        return mensagemDTO;
    }

    /**
     * Runs a synchronous write transaction that sets dtRead on the stored row matched by
     * mensagemRealm's id. If no row matches, nothing changes. Any exception inside the callback is
     * printed and not rethrown, so the caller cannot tell an update from a no-op.
     */
    public void markAsRead(Realm realm, final String date) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try{
                    RealmQuery<MensagemRealm> query = realm.where(MensagemRealm.class);
                    query.equalTo("id", mensagemRealm.getId());
                    MensagemRealm mensagem = query.findFirst();
                    if (mensagem != null) {
                        mensagem.setDtRead(date);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Same flow as markAsRead, but writes dateReceved into dtReceived.
     */
    public void markAsReceved(Realm realm, final String dateReceved) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try{
                    RealmQuery<MensagemRealm> query = realm.where(MensagemRealm.class);
                    query.equalTo("id", mensagemRealm.getId());
                    MensagemRealm mensagem = query.findFirst();
                    if (mensagem != null) {
                        mensagem.setDtReceived(dateReceved);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The map must contain an "image" key with a non-null value. Otherwise toString throws before
     * any transaction starts, and that exception reaches the caller.
     */
    public void markAsReadExame(Realm realm,HashMap mensagemExame) {

        isImage = mensagemExame.get("image").toString();

        // The Date values written below are read from this object's own
        // dtMedicalReportImageAccessed and dtMedicalReportAccessed fields, so they must be set on
        // it before the call.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try{
                    RealmQuery<MensagemRealm> query = realm.where(MensagemRealm.class);
                    query.equalTo("id", mensagemRealm.getId());
                    MensagemRealm mensagem = query.findFirst();
                    if (mensagem != null) {
                        // Only the exact, case-sensitive text "yes" selects the image timestamp.
                        // Any other value, for example "Yes" or "no", updates
                        // dtMedicalReportAccessed instead.
                        if (isImage.equals("yes")) {
                            mensagem.setDtMedicalReportImageAccessed(dtMedicalReportImageAccessed);
                        }else{
                            mensagem.setDtMedicalReportAccessed(dtMedicalReportAccessed);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    // true when no message with the given id is stored
    public boolean checkIfExists(Realm realm, String id) {
        RealmQuery<MensagemRealm> query = realm.where(MensagemRealm.class);
        query.equalTo("id", id);
        return query.count() == 0;
    }

    /**
     * A null realm makes this a no-op.
     */
    public static void removeByIdFromRealm(Realm realm, String id) {

        if (realm != null) {

            // The lookup runs before the transaction, and the captured row is deleted inside it.
            // An unknown id leaves results null, so the transaction commits with no change.
            RealmQuery<MensagemRealm> query = realm.where(MensagemRealm.class);
            query.equalTo("id", id);
            final MensagemRealm results = query.findFirst();

            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realmDatabase) {
                        if (results != null) {
                            results.deleteFromRealm();
                        }
                    }
                });
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every stored MensagemRealm in one transaction. A null realm does nothing. An empty
     * store commits an empty transaction.
     */
    public static void removeAllFromRealm(Realm realm) {
        if (realm != null) {
            RealmQuery<MensagemRealm> query = realm.where(MensagemRealm.class);
            // The results are captured outside the callback and deleted inside it, because
            // deletion needs an open write transaction.
            final RealmResults<MensagemRealm> results = query.findAll();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        results.deleteAllFromRealm();
                    }
                });
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * realm must not be null. The result is the size of a findAll over every row.
     */
    public static int totalMensagem(Realm realm) {

        RealmQuery<MensagemRealm> query = realm.where(MensagemRealm.class);

        return query.findAll().size();
    }
    /**
     * Shared by all callers of getLastMessage, which returns it after the transaction. When no
     * rows are stored, it keeps whatever value an earlier call left in it.
     */
    static String last = "";
    /**
     * Finds the newest row by sorting on dtCreated in descending order and taking index 0. Its
     * date goes through coverterDataHoraUTC, so an earlier example of 14:05:09 UTC yields the
     * "...T14:05:09.000Z" form. This read runs inside a write transaction, and exceptions in it
     * are printed and swallowed.
     */
    public static String getLastMessage(Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try{
                    RealmResults<MensagemRealm> results = realm.where(MensagemRealm.class).findAll();

                    RealmResults<MensagemRealm> results1 = results.sort("dtCreated", Sort.DESCENDING);

                    if(results1.size()>0) {
                        // If the newest row's dtCreated is null, the formatter throws inside
                        // coverterDataHoraUTC, which returns null, and null is stored in last.
                        last = coverterDataHoraUTC(results1.get(0).getDtCreated());
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
        return last;
    }

    /**
     * Inserts the whole list in a single transaction. An exception from the insert leaves
     * executeTransaction and reaches the caller; otherwise the method returns false.
     */
    public boolean saveObject(Realm realm,final ArrayList<MensagemRealm> lista) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // Realm's insert writes copies of the objects without returning managed instances,
                // so the objects in lista stay unmanaged afterwards.
                realm.insert(lista);
            }
        });
        return false;
    }

    /**
     * Returns one page of DTOs, newest first. start is a 1-based page number, countSize is the
     * page size, and totalCount caps the end index.
     */
    public static List<MensagemDTO> getLista(Realm realm, int start, int totalCount, int countSize) {
        final List<MensagemDTO> listaMensagemDTO = new ArrayList<>();
        List<MensagemRealm> lista = new ArrayList<>();
        try {
            RealmResults<MensagemRealm> orderedRealmResults = realm.where(MensagemRealm.class).findAll();

            // The slice runs from countSize*(start-1), floored at 0, up to min(start*countSize,
            // totalCount). With countSize 10 and totalCount 25, start 2 takes indices 10 to 19,
            // and start 3 takes 20 to 24. If totalCount is larger than the number of stored rows,
            // subList throws IndexOutOfBoundsException. That exception is caught, and the empty
            // list built above is returned.
            lista = orderedRealmResults.sort("dtCreated", Sort.DESCENDING).subList(Math.max((countSize * (start-1)), 0), Math.min(start*countSize, totalCount));
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        for (MensagemRealm mensagemRealm : lista){
            listaMensagemDTO.add(mensagemRealm.getDTO(mensagemRealm));
        }

        return listaMensagemDTO;
    }

    /**
     * Returns every row whose title or content contains buscar, ignoring case, sorted newest
     * first. countSize is not read.
     */
    public static List<MensagemDTO> getListaFiltro(Realm realm, int countSize, String buscar) {
        final List<MensagemDTO> listaMensagemDTO = new ArrayList<>();
        List<MensagemRealm> lista = new ArrayList<>();
        try {
            RealmQuery<MensagemRealm> realmResults = realm.where(MensagemRealm.class);
            realmResults.contains("messageTitle", buscar, Case.INSENSITIVE);
            // or() joins the two contains conditions, so a match in either field is enough.
            realmResults.or();
            realmResults.contains("messageContent", buscar, Case.INSENSITIVE);

            RealmResults<MensagemRealm> orderedRealmResults  = realmResults.findAll();

            lista = orderedRealmResults.sort("dtCreated", Sort.DESCENDING);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        for (MensagemRealm mensagemRealm : lista){
            listaMensagemDTO.add(mensagemRealm.getDTO(mensagemRealm));
        }

        return listaMensagemDTO;
    }

    /**
     * Each accessor goes through its realmGet$/realmSet$ method instead of the field. On a managed
     * object, the Realm proxy's version of that method reads or writes the stored value, so
     * reading the field directly would skip it.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getPatientName() {
        return realmGet$patientName();
    }

    public void setPatientName(String patientName) {
        realmSet$patientName(patientName);
    }

    public String getSenderName() {
        return realmGet$senderName();
    }

    public void setSenderName(String senderName) {
        realmSet$senderName(senderName);
    }

    public String getSenderCrm() {
        return realmGet$senderCrm();
    }

    public void setSenderCrm(String senderCrm) {
        realmSet$senderCrm(senderCrm);
    }

    public String getReceiverCrm() {
        return realmGet$receiverCrm();
    }

    public void setReceiverCrm(String receiverCrm) {
        realmSet$receiverCrm(receiverCrm);
    }

    public String getReceiverName() {
        return realmGet$receiverName();
    }

    public void setReceiverName(String receiverName) {
        realmSet$receiverName(receiverName);
    }

    public String getMessageTitle() {
        return realmGet$messageTitle();
    }

    public void setMessageTitle(String messageTitle) {
        realmSet$messageTitle(messageTitle);
    }

    public String getMessageContent() {
        return realmGet$messageContent();
    }

    public void setMessageContent(String messageContent) {
        realmSet$messageContent(messageContent);
    }

    public String getExecuterName() {
        return realmGet$executerName();
    }

    public void setExecuterName(String executerName) {
        realmSet$executerName(executerName);
    }

    public String getExecuterCrm() {
        return realmGet$executerCrm();
    }

    public void setExecuterCrm(String executerCrm) {
        realmSet$executerCrm(executerCrm);
    }

    public String getAccessionNumber() {
        return realmGet$accessionNumber();
    }

    public void setAccessionNumber(String accessionNumber) {
        realmSet$accessionNumber(accessionNumber);
    }

    public String getMovingNumber() {
        return realmGet$movingNumber();
    }

    public void setMovingNumber(String movingNumber) {
        realmSet$movingNumber(movingNumber);
    }

    public String getExamName() {
        return realmGet$examName();
    }

    public void setExamName(String examName) {
        realmSet$examName(examName);
    }

    public String getExamUnit() {
        return realmGet$examUnit();
    }

    public void setExamUnit(String examUnit) {
        realmSet$examUnit(examUnit);
    }

    public String getExamDescription() {
        return realmGet$examDescription();
    }

    public void setExamDescription(String examDescription) {
        realmSet$examDescription(examDescription);
    }

    public String getDtExam() {
        return realmGet$dtExam();
    }

    public void setDtExam(String dtExam) {
        realmSet$dtExam(dtExam);
    }

    public String getMovingType() {
        return realmGet$movingType();
    }

    public void setMovingType(String movingType) {
        realmSet$movingType(movingType);
    }

    public String getDtReceived() {
        return realmGet$dtReceived();
    }

    public void setDtReceived(String dtReceived) {
        realmSet$dtReceived(dtReceived);
    }

    public String getDtRead() {
        return realmGet$dtRead();
    }

    public void setDtRead(String dtRead) {
        realmSet$dtRead(dtRead);
    }

    public String getDtNowShow() {
        return realmGet$dtNowShow();
    }

    public void setDtNowShow(String dtNowShow) {
        realmSet$dtNowShow(dtNowShow);
    }

    public String getMedicalRecordNumber() {
        return realmGet$medicalRecordNumber();
    }

    public void setMedicalRecordNumber(String medicalRecordNumber) {
        realmSet$medicalRecordNumber(medicalRecordNumber);
    }

    public String getDtPhoneContact() {
        return realmGet$dtPhoneContact();
    }

    public void setDtPhoneContact(String dtPhoneContact) {
        realmSet$dtPhoneContact(dtPhoneContact);
    }

    public boolean isNoShow() {
        return realmGet$isNoShow();
    }

    public void setNoShow(boolean noShow) {
        realmSet$isNoShow(noShow);
    }

    public boolean isPushSent() {
        return realmGet$isPushSent();
    }

    public void setPushSent(boolean pushSent) {
        realmSet$isPushSent(pushSent);
    }

    public boolean isPhoneContact() {
        return realmGet$isPhoneContact();
    }

    public void setPhoneContact(boolean phoneContact) {
        realmSet$isPhoneContact(phoneContact);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public MessagePriorityRealm getMessagePriorityRealm() {
        return realmGet$messagePriorityRealm();
    }

    public void setMessagePriorityRealm(MessagePriorityRealm messagePriorityRealm) {
        realmSet$messagePriorityRealm(messagePriorityRealm);
    }

    public String getTelephoneNumber() {
        return realmGet$telephoneNumber();
    }

    public void setTelephoneNumber(String telephoneNumber) {
        realmSet$telephoneNumber(telephoneNumber);
    }

    public String getReceiverTelephoneNumber() {
        return realmGet$receiverTelephoneNumber();
    }

    public void setReceiverTelephoneNumber(String receiverTelephoneNumber) {
        realmSet$receiverTelephoneNumber(receiverTelephoneNumber);
    }

    public Date getDtCreated() {
        return realmGet$dtCreated();
    }

    public void setDtCreated(Date dtCreated) {
        realmSet$dtCreated(dtCreated);
    }

    public Date getDtMedicalReportAccessed() {
        return realmGet$dtMedicalReportAccessed();
    }

    public void setDtMedicalReportAccessed(Date dtMedicalReportAccessed) {
        realmSet$dtMedicalReportAccessed(dtMedicalReportAccessed);
    }

    public Date getDtMedicalReportImageAccessed() {
        return realmGet$dtMedicalReportImageAccessed();
    }

    public void setDtMedicalReportImageAccessed(Date dtMedicalReportImageAccessed) {
        realmSet$dtMedicalReportImageAccessed(dtMedicalReportImageAccessed);
    }

    public MensagemRealm getMensagemRealm() {
        return realmGet$mensagemRealm();
    }

    public void setMensagemRealm(MensagemRealm mensagemRealm) {
        realmSet$mensagemRealm(mensagemRealm);
    }


    /**
     * These implement the Realm proxy interface. On an unmanaged object they read and write the
     * plain Java field.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$patientName() {
        return patientName;
    }

    @Override
    public void realmSet$patientName(String patientName) {
        this.patientName = patientName;
    }

    @Override
    public String realmGet$senderName() {
        return senderName;
    }

    @Override
    public void realmSet$senderName(String senderName) {
        this.senderName = senderName;
    }

    @Override
    public String realmGet$senderCrm() {
        return senderCrm;
    }

    @Override
    public void realmSet$senderCrm(String senderCrm) {
        this.senderCrm = senderCrm;
    }

    @Override
    public String realmGet$receiverCrm() {
        return receiverCrm;
    }

    @Override
    public void realmSet$receiverCrm(String receiverCrm) {
        this.receiverCrm = receiverCrm;
    }

    @Override
    public String realmGet$receiverName() {
        return receiverName;
    }

    @Override
    public void realmSet$receiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    @Override
    public String realmGet$receiverTelephoneNumber() {
        return receiverTelephoneNumber;
    }

    @Override
    public void realmSet$receiverTelephoneNumber(String receiverTelephoneNumber) {
        this.receiverTelephoneNumber = receiverTelephoneNumber;
    }

    @Override
    public String realmGet$messageTitle() {
        return messageTitle;
    }

    @Override
    public void realmSet$messageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    @Override
    public String realmGet$messageContent() {
        return messageContent;
    }

    @Override
    public void realmSet$messageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    @Override
    public String realmGet$executerName() {
        return executerName;
    }

    @Override
    public void realmSet$executerName(String executerName) {
        this.executerName = executerName;
    }

    @Override
    public String realmGet$executerCrm() {
        return executerCrm;
    }

    @Override
    public void realmSet$executerCrm(String executerCrm) {
        this.executerCrm = executerCrm;
    }

    @Override
    public String realmGet$accessionNumber() {
        return accessionNumber;
    }

    @Override
    public void realmSet$accessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    @Override
    public String realmGet$movingNumber() {
        return movingNumber;
    }

    @Override
    public void realmSet$movingNumber(String movingNumber) {
        this.movingNumber = movingNumber;
    }

    @Override
    public String realmGet$examName() {
        return examName;
    }

    @Override
    public void realmSet$examName(String examName) {
        this.examName = examName;
    }

    @Override
    public String realmGet$examUnit() {
        return examUnit;
    }

    @Override
    public void realmSet$examUnit(String examUnit) {
        this.examUnit = examUnit;
    }

    @Override
    public String realmGet$examDescription() {
        return examDescription;
    }

    @Override
    public void realmSet$examDescription(String examDescription) {
        this.examDescription = examDescription;
    }

    @Override
    public String realmGet$dtExam() {
        return dtExam;
    }

    @Override
    public void realmSet$dtExam(String dtExam) {
        this.dtExam = dtExam;
    }

    @Override
    public String realmGet$movingType() {
        return movingType;
    }

    @Override
    public void realmSet$movingType(String movingType) {
        this.movingType = movingType;
    }

    @Override
    public String realmGet$dtReceived() {
        return dtReceived;
    }

    @Override
    public void realmSet$dtReceived(String dtReceived) {
        this.dtReceived = dtReceived;
    }

    @Override
    public String realmGet$dtRead() {
        return dtRead;
    }

    @Override
    public void realmSet$dtRead(String dtRead) {
        this.dtRead = dtRead;
    }

    @Override
    public String realmGet$dtNowShow() {
        return dtNowShow;
    }

    @Override
    public void realmSet$dtNowShow(String dtNowShow) {
        this.dtNowShow = dtNowShow;
    }

    @Override
    public String realmGet$medicalRecordNumber() {
        return medicalRecordNumber;
    }

    @Override
    public void realmSet$medicalRecordNumber(String medicalRecordNumber) {
        this.medicalRecordNumber = medicalRecordNumber;
    }

    @Override
    public String realmGet$dtPhoneContact() {
        return dtPhoneContact;
    }

    @Override
    public void realmSet$dtPhoneContact(String dtPhoneContact) {
        this.dtPhoneContact = dtPhoneContact;
    }

    @Override
    public boolean realmGet$isNoShow() {
        return isNoShow;
    }

    @Override
    public void realmSet$isNoShow(boolean isNoShow) {
        this.isNoShow = isNoShow;
    }

    @Override
    public boolean realmGet$isPushSent() {
        return isPushSent;
    }

    @Override
    public void realmSet$isPushSent(boolean isPushSent) {
        this.isPushSent = isPushSent;
    }

    @Override
    public boolean realmGet$isPhoneContact() {
        return isPhoneContact;
    }

    @Override
    public void realmSet$isPhoneContact(boolean isPhoneContact) {
        this.isPhoneContact = isPhoneContact;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public MessagePriorityRealm realmGet$messagePriorityRealm() {
        return messagePriorityRealm;
    }

    @Override
    public void realmSet$messagePriorityRealm(MessagePriorityRealm messagePriorityRealm) {
        this.messagePriorityRealm = messagePriorityRealm;
    }

    @Override
    public String realmGet$telephoneNumber() {
        return telephoneNumber;
    }

    @Override
    public void realmSet$telephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    @Override
    public Date realmGet$dtCreated() {
        return dtCreated;
    }

    @Override
    public void realmSet$dtCreated(Date dtCreated) {
        this.dtCreated = dtCreated;
    }

    @Override
    public Date realmGet$dtMedicalReportAccessed() {
        return dtMedicalReportAccessed;
    }

    @Override
    public void realmSet$dtMedicalReportAccessed(Date dtMedicalReportAccessed) {
        this.dtMedicalReportAccessed = dtMedicalReportAccessed;
    }

    @Override
    public Date realmGet$dtMedicalReportImageAccessed() {
        return dtMedicalReportImageAccessed;
    }

    @Override
    public void realmSet$dtMedicalReportImageAccessed(Date dtMedicalReportImageAccessed) {
        this.dtMedicalReportImageAccessed = dtMedicalReportImageAccessed;
    }

    @Override
    public MensagemRealm realmGet$mensagemRealm() {
        return mensagemRealm;
    }

    @Override
    public void realmSet$mensagemRealm(MensagemRealm mensagemRealm) {
        this.mensagemRealm = mensagemRealm;
    }

    /**
     * isImage and inserido have no public getter or setter. They are reached only through these
     * methods and by direct field access within this class.
     */
    @Override
    public String realmGet$isImage() {
        return isImage;
    }

    @Override
    public void realmSet$isImage(String isImage) {
        this.isImage = isImage;
    }

    @Override
    public boolean realmGet$inserido() {
        return inserido;
    }

    @Override
    public void realmSet$inserido(boolean inserido) {
        this.inserido = inserido;
    }
}
