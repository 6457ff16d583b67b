/*
 * Stores QR code entries in Realm, keyed by id and indexed by createAt, and hands them out as
 * QRCodeDTO copies. getLista and getQrCodeById convert each managed row with getQrCode. inserir
 * upserts a whole list in one transaction, and delete removes one row by exact id.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.model.QRCodeDTO;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class QRCodeRealm extends RealmObject implements RealmModel {

    @PrimaryKey
    public String id;
    public String info;

    /**
     * createAt is a String, so both sorts order entries by its text.
     */
    @Index
    public String createAt;

    /**
     * Returns entries newest first by createAt; if an IndexOutOfBoundsException is caught the
     * result is an empty list, while other exceptions reach the caller.
     */
    public List<QRCodeDTO> getLista(Realm realm) {
        List<QRCodeDTO> listaDTO = new ArrayList<QRCodeDTO>();
        List<QRCodeRealm>  query = new ArrayList<QRCodeRealm>();

        try {
            RealmQuery<QRCodeRealm> productRealmRealmQuery = realm.where(QRCodeRealm.class);

            query = productRealmRealmQuery.findAll().sort("createAt", Sort.DESCENDING);
            }catch (IndexOutOfBoundsException ex){
            ex.printStackTrace();
        }

        for (QRCodeRealm qrCodeRealm : query ) {
            QRCodeDTO qrCodeDTO = qrCodeRealm.getQrCode(qrCodeRealm);
            listaDTO.add(qrCodeDTO);
        }

        return listaDTO;
    }

    /**
     * Reads fields from the argument, not from this object, so any instance can convert any row.
     */
    public QRCodeDTO getQrCode(QRCodeRealm realmObject) {
        QRCodeDTO qrCodeDTO = new QRCodeDTO();
        qrCodeDTO.setId(realmObject.id);
        qrCodeDTO.setInfo(realmObject.info);
        qrCodeDTO.setCreateAt(realmObject.createAt);

        return qrCodeDTO;

    }


    public List<QRCodeDTO> getQrCodeById(Realm realm, String id) {
        List<QRCodeDTO> listaDTO = new ArrayList<QRCodeDTO>();
        List<QRCodeRealm>  query = new ArrayList<QRCodeRealm>();

        try {
            RealmQuery<QRCodeRealm> productRealmRealmQuery = realm.where(QRCodeRealm.class);
            // Unlike delete, the id match here ignores case, and results come oldest first.
            productRealmRealmQuery.equalTo("id", id, Case.INSENSITIVE);

            query = productRealmRealmQuery.findAll().sort("createAt", Sort.ASCENDING);;

        }catch (IndexOutOfBoundsException ex){
            ex.printStackTrace();
        }

        for (QRCodeRealm qrCodeRealm : query ) {
            QRCodeDTO qrCodeDTO = qrCodeRealm.getQrCode(qrCodeRealm);
            listaDTO.add(qrCodeDTO);
        }

        return listaDTO;
    }

    public boolean inserir(Realm realm, final  ArrayList<QRCodeRealm> lista) {
        // Only the first element gets a random UUID when its id is null or empty; an empty list
        // throws IndexOutOfBoundsException here.
        if(lista.get(0).id == null || lista.get(0).id.equals("")){

            lista.get(0).id = UUID.randomUUID().toString();
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // Each element is inserted or, when its id already exists, overwritten, all within
                // one transaction.
                realm.copyToRealmOrUpdate(lista);
            }
        });

        return false;
    }

    public void delete(Realm realm, String id) {
        if(realm != null) {

            RealmQuery<QRCodeRealm> query = realm.where(QRCodeRealm.class);
            // Exact, case-sensitive id match; when nothing matches, the transaction still runs and
            // deletes nothing.
            query.equalTo("id", id);
            final QRCodeRealm item = query.findFirst();
            try {

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if(item != null)
                            item.deleteFromRealm();

                    }
                });

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }


        }
    }
}
